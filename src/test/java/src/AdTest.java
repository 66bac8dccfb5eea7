/*
 * Drives the ad timer by hand: an AdTimerTask built over the started MIDlet's splash, menu and
 * game screens has its private counters set by reflection before each run(), so no real waiting is
 * needed. It checks the banner refresh, the first and the next mid billboard, and that a billboard
 * in play returns to the game.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class AdTest {
    @Test
    public void bannerEvery12SecondsAndAMidBillboardAfter90ThenEvery180BringsBackTheScreen() throws Exception {
        Sucker midlet = Phone.start();
        MainMenuCanvas menu = Phone.await(MainMenuCanvas.class);
        AdTimerTask ads = new AdTimerTask(midlet, (SplashScreen) Phone.get(midlet, "mainScreen"), menu,
                (GameCanvas) Phone.get(midlet, "gameScreen"));

        Object banner = midlet.vservAdBanner;
        // Going by the test name, 60 ticks make 12 seconds. From 58, the first run keeps the
        // banner and the second replaces it.
        Phone.set(ads, "tickCounter", 58);
        ads.run();
        assertSame(banner, midlet.vservAdBanner);
        ads.run();
        assertNotSame(banner, midlet.vservAdBanner);

        Phone.set(ads, "adTicks", 448);
        ads.run();
        assertEquals(1, Sucker.adStat);
        assertNull(midlet.vservDisplayableMidWrapper);
        // Each pass resets the counter to 449 to hold it at the 90-second mark, for up to 500
        // runs, until adStat moves from 1 to 2.
        for (int i = 0; i < 500 && Sucker.adStat == 1; i++) {
            Phone.set(ads, "adTicks", 449);
            ads.run();
        }
        assertEquals(2, Sucker.adStat);
        assertSame(menu, midlet.vservDisplayableMidWrapper);
        assertSame(menu, Phone.current());

        midlet.vservDisplayableMidWrapper = null;
        Phone.set(ads, "adTicks", 449);
        ads.run();
        assertNull(midlet.vservDisplayableMidWrapper);
        for (int i = 0; i < 500 && midlet.vservDisplayableMidWrapper == null; i++) {
            Phone.set(ads, "adTicks", 899);
            ads.run();
        }
        assertSame(menu, midlet.vservDisplayableMidWrapper);
        assertSame(menu, Phone.current());

        GameCanvas game = (GameCanvas) Phone.get(midlet, "gameScreen");
        midlet.startGame();
        Phone.await(GameCanvas.class);
        midlet.showMidBillboard();
        assertSame(game, midlet.vservDisplayableMidWrapper);
        assertSame(game, Phone.current());
    }
}
