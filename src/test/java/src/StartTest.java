/*
 * Follows start-up from the start wrapper to the splash, which the test paints at two elapsed
 * values, and then to the main menu.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest {
    @Test
    public void startWrapperBuildsTheGameAndTheSplashShowsLogoThenSplashThenMenu() throws Exception {
        Sucker midlet = Phone.start();
        SplashScreen splash = Phone.await(SplashScreen.class);
        assertEquals(0, Sucker.currentScreen);
        assertNotNull("banner ad requested at start", Sucker.adImgV);
        assertNotNull(Phone.get(midlet, "gameScreen"));

        Image shot = Image.createImage(240, 320);
        // At elapsed 0, the logo sits in the middle on the bg colour. At 20, the splash image
        // covers both sample points.
        Phone.set(splash, "elapsed", 0);
        splash.paint(shot.getGraphics());
        assertEquals(Phone.colour("logo"), Phone.pixel(shot, 120, 160));
        assertEquals(Phone.colour("bg"), Phone.pixel(shot, 5, 5));

        Phone.set(splash, "elapsed", 20);
        splash.paint(shot.getGraphics());
        assertEquals(Phone.colour("splash"), Phone.pixel(shot, 120, 160));
        assertEquals(Phone.colour("splash"), Phone.pixel(shot, 5, 5));

        // The menu must come more than 3 seconds after the splash was first seen.
        long shown = System.currentTimeMillis();
        Phone.await(MainMenuCanvas.class);
        assertEquals(1, Sucker.currentScreen);
        assertTrue("the splash image stays about 4 seconds", System.currentTimeMillis() - shown > 3000);
    }
}
