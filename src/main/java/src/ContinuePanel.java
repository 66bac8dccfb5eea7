package src;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * "Continue / Skip" overlay drawn over the ad image.
 * Both buttons clear the lost and won flags, add 100 to the score and put the
 * game back into its menu state; Continue also opens the ad when one is available.
 */
public final class ContinuePanel {
    private Image continueImage; // "Continue" button graphic
    private Image skipImage;     // "Skip" button graphic
    /**
     * loadImages uses these for the button sizes. paintButtons and handlePointer read the copies
     * taken at the last paint.
     */
    private int height = mainFunda.SCREEN_HEIGHT;  // screen height (refreshed on paint)
    private int width = mainFunda.SCREEN_WIDTH;    // screen width (refreshed on paint)
    private Sucker app;          // MIDlet reference
    private GameCanvas game;     // gameplay canvas reference

    public ContinuePanel(Sucker app, GameCanvas game) {
        this.app = app;
        this.game = game;
    }

    /** Loads the Continue and Skip button images. */
    public final void loadImages() {
        try {
            // Each button is a quarter of the screen width by an eighth of its height, e.g. 60 x
            // 40 on 240 x 320. Any load failure is swallowed and leaves the images null.
            this.continueImage = mainFunda.reImage(Image.createImage("/images/continue.png"),
                    (int) (0.25D * width), (int) (0.125D * height));
            this.skipImage = mainFunda.reImage(Image.createImage("/images/skip.png"),
                    (int) (0.25D * width), (int) (0.125D * height));
        } catch (Exception e) {
        }
    }

    /** Draws the overlay: black outline, ad image, and bottom buttons. */
    public final void paintButtons(Graphics g) {

        height = mainFunda.SCREEN_HEIGHT;
        width = mainFunda.SCREEN_WIDTH;
        g.setColor(0, 0, 0);
        g.drawRect(0, 0, width, height);

        if (app.vservAdBanner.adReady || Sucker.adImgV != null) {
            g.drawImage(Sucker.adImgV, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        g.drawImage(continueImage, 0, height, Graphics.BOTTOM | Graphics.LEFT);
        g.drawImage(skipImage, width, height, Graphics.BOTTOM | Graphics.RIGHT);

    }

    /** Handles keypad input for the Continue/Skip panel. */
    public final void handleKey(int keyCode) {

        // Only the two soft keys act; all other keys are ignored.
        switch (keyCode) {
            case mainFunda.LEFT_SOFT_KEY:
                continueGame();
                break;
            case mainFunda.RIGHT_SOFT_KEY:
                skip();
                break;
        }
    }

    /** Handles pointer events - the Skip button area skips, anywhere else continues. */
    public final void handlePointer(int x, int y) {
        // Only the bottom-right rectangle the size of the Skip image skips. Taps on the Continue
        // button, the ad image or anywhere else all continue.
        if (x > width - skipImage.getWidth() && y > height - skipImage.getHeight()) {
            skip();
        } else {
            this.continueGame();
        }
    }

    /** Skips the ad - adds 100 to score and returns to menu. */
    private void skip() {
        game.lost = false;
        game.won = false;
        // Skip and Continue give the same 100-point bonus and leave the same flags.
        game.score += 100;
        game.state = game.STATE_MENU;
    }

    /** Opens the ad when one is available, then adds 100 to score and returns to menu. */
    private void continueGame() {

        if (app.vservAdBanner.adReady || Sucker.adImgV != null) {
            app.vservAdBanner.openAd();
        }
        game.lost = false;
        game.won = false;
        game.score += 100;
        game.state = game.STATE_MENU;
    }
}
