/*
 * Drives the main menu with key codes and taps on the 240x320 screen, checking the cursor, the
 * Options pages and what the banners open. Before each test, the menu is awaited and backed out of
 * any page with the -7 key. An emulator message listener fills a queue, so a platformRequest can
 * be checked by its text.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class MenuTest {
    static Sucker midlet;
    /**
     * Static so the listener added once and every test share it. A test clears it before waiting
     * on it.
     */
    static final BlockingQueue<String> messages = new LinkedBlockingQueue<String>();
    MainMenuCanvas menu;

    @BeforeClass
    public static void start() {
        midlet = Phone.start();
        // the emulator reports each platformRequest as a message
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                messages.add(text);
            }
        });
    }

    @Before
    public void showMenu() throws Exception {
        menu = Phone.await(MainMenuCanvas.class);
        menu.keyPressed(-7);
    }

    // item rows at 240x320: 40 high with a gap of 5, from y 73
    private void tapRow(int row) {
        // For example, row 2 is tapped at y 73 + 45 + 20 = 138, the middle of its 40-pixel row.
        menu.pointerPressed(120, 73 + 45 * (row - 1) + 20);
    }

    @Test
    public void cursorWrapsOverBannersAndItemsAndPlayOrOptionsAct() throws Exception {
        // Starting from Play at 1, positions 0 and 4 are the banners and 1 to 3 are the items, and
        // up and down wrap between 0 and 4.
        int[] up = {0, 4, 3, 2, 1};
        for (int i = 0; i < up.length; i++) {
            menu.keyPressed(-1);
            assertEquals(up[i], menu.cursor);
        }
        int[] down = {2, 3, 4, 0, 1};
        for (int i = 0; i < down.length; i++) {
            menu.keyPressed(-2);
            assertEquals(down[i], menu.cursor);
        }

        menu.keyPressed(-5);
        GameCanvas game = Phone.await(GameCanvas.class);
        assertEquals(2, Sucker.currentScreen);
        game.keyPressed(-7);
        menu = Phone.await(MainMenuCanvas.class);
        assertEquals(1, menu.cursor);

        tapRow(2);
        assertEquals(2, menu.currentState);
        assertEquals(0, menu.subState);
    }

    @Test
    public void optionsItemsOpenInfoPagesAndSoftKeyOrBackArrowReturn() throws Exception {
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        assertEquals(2, menu.currentState);

        Image options = Image.createImage(240, 320);
        menu.paint(options.getGraphics());
        menu.keyPressed(-5);
        assertEquals(1, menu.subState);
        Image credits = Image.createImage(240, 320);
        menu.paint(credits.getGraphics());
        // Counting near-white pixels tells the credits page from the bare Options page without
        // reading its text.
        assertTrue("credits text drawn", whitePixels(credits) > whitePixels(options));

        tapRow(2);
        assertEquals(2, menu.subState);
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        assertEquals(3, menu.subState);

        menu.keyPressed(-7);
        assertEquals(1, menu.currentState);

        tapRow(2);
        assertEquals(2, menu.currentState);
        // The press and the release are both sent at the bottom-right corner, as a real tap would
        // send them.
        menu.pointerPressed(235, 315);
        menu.pointerReleased(235, 315);
        assertEquals(1, menu.currentState);
        assertEquals(0, menu.subState);
    }

    /** Pixels between the banners that are near white, as the info text is. */
    private static int whitePixels(Image shot) {
        int count = 0;
        for (int y = 50; y < 270; y++) {
            for (int x = 0; x < 240; x++) {
                int rgb = Phone.pixel(shot, x, y);
                // Phone.pixel has already masked off the alpha, so the shift by 16 leaves only
                // red.
                if ((rgb >> 16) > 0xC0 && (rgb >> 8 & 0xFF) > 0xC0 && (rgb & 0xFF) > 0xC0) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void tapJustAboveTheBottomBannerOnOptionsDoesNotThrow() {
        tapRow(2);
        // y 268 is just above the bottom banner. The row-1 tap afterwards shows the page still
        // answers.
        menu.pointerPressed(200, 268);
        menu.pointerPressed(20, 268);
        tapRow(1);
        assertEquals(1, menu.subState);
    }

    @Test
    public void bannersOpenTheAdWhenClickableElseTheWebsite() throws Exception {
        messages.clear();
        menu.pointerPressed(120, 20);
        assertTrue(messages.poll(10, TimeUnit.SECONDS).contains("http://www.gamesite.example"));
        // Three downs from Play reach the bottom banner at 4.
        menu.keyPressed(-2);
        menu.keyPressed(-2);
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        assertTrue(messages.poll(10, TimeUnit.SECONDS).contains("http://www.gamesite.example"));

        Phone.CountingAds clickable = new Phone.CountingAds(midlet);
        clickable.adClickable = true;
        midlet.vservAdBanner = clickable;
        menu.pointerPressed(120, 300);
        menu.keyPressed(-1);
        menu.keyPressed(-5);
        assertEquals(2, clickable.opened);

        // taps in the empty space just above and just below the items open nothing
        menu.pointerPressed(120, 60);
        // y 60 is above row 1, which starts at 73, and y 228 is below row 3, which ends at 203.
        menu.pointerPressed(120, 228);
        assertEquals(1, Sucker.currentScreen);
        assertEquals(2, clickable.opened);
    }
}
