package src;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shown once at startup: displays the logo over the background, then a splash
 * image, then transitions to the main menu.
 */
public final class SplashScreen extends Canvas {
    private Sucker app;                 // reference to the MIDlet
    private int height = mainFunda.SCREEN_HEIGHT;   // canvas height (set in sizeChanged)
    private int width = mainFunda.SCREEN_WIDTH;     // canvas width (set in sizeChanged)
    private Image splashImage;          // full-screen splash graphic
    private Image logoImage;            // logo drawn over the background
    /**
     * Total frames are 1000 / AppTimerSpeed * 8, with the integer division done first. For
     * example, at speed 40 that is 25 * 8 = 200 frames, with the image switching at 100.
     */
    private int splashDuration = 8;     // display length in units of 1000 / Sucker.AppTimerSpeed frames
    private int elapsed = 0;            // paint frames shown so far

    protected final void sizeChanged(int w, int h) {
        // The w and h arguments are ignored. Other screens read the shared size written here.
        // Image load failures are swallowed and leave the images null.
        mainFunda.SCREEN_WIDTH = this.width = getWidth();
        mainFunda.SCREEN_HEIGHT = this.height = getHeight();
        try {
            this.splashImage = mainFunda.reImage(Image.createImage("/images/splash.png"), width, height);
            this.logoImage = mainFunda.reImage(Image.createImage("/images/logo.png"),
                    width - width / 4, 50);
        } catch (Exception e) {
        }
    }

    public SplashScreen(Sucker app) {
        this.app = app;
        this.setFullScreenMode(true);
        // Called directly so the images exist before the first paint.
        this.sizeChanged(this.getWidth(), this.getHeight());
    }

    public final void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, width, height);

        // First half: show background + logo. Second half: show splash image.
        if (elapsed < 1000 / Sucker.AppTimerSpeed * splashDuration / 2) {
            g.setColor(25, 25, 25);
            g.drawImage(MainMenuCanvas.background, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(logoImage, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            g.drawImage(splashImage, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        }

        // elapsed counts paints, not time. Once the limit is reached, every further paint calls
        // showMenu again.
        if (elapsed < 1000 / Sucker.AppTimerSpeed * splashDuration) {
            ++elapsed;
        } else {
            app.showMenu();
        }
    }
}
