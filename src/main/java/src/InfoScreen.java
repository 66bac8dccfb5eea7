package src;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text panel for the Credits, Instructions and Disclaimer screens of the
 * main menu.
 */
public final class InfoScreen {
    private MainMenuCanvas owner;           // reference to the main menu
    /**
     * The size is captured once here. Later changes to the shared screen size do not move the text
     * or the back-arrow hit area.
     */
    private int height = mainFunda.SCREEN_HEIGHT;     // screen height
    private int width = mainFunda.SCREEN_WIDTH;       // screen width
    private Font font; // text font for content lines
    private int topMargin;    // vertical offset for the first content line

    public InfoScreen(MainMenuCanvas mainMenu) {
        // A small monospace font keeps each fixed text row within a narrow screen.
        this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // Pixels between the top banner and the first text row.
        this.topMargin = 5;
        this.owner = mainMenu;
    }

    /** Draws the Credits screen: app name, version and developer. */
    public final void paintCredits(Graphics g) {
        g.setColor(255, 255, 255);
        g.setFont(this.font);
        // Row 1 sits one font height down, and row n sits at n * (font height + 1), so the first
        // gap is one pixel wider. For example, with a 12-pixel font and banner height B, rows fall
        // at B+17, B+31, B+44 and B+57.
        g.drawString("Space Battle", width / 2, MainMenuCanvas.bannerHeight + topMargin + this.font.getHeight(), Graphics.TOP | Graphics.HCENTER);

        g.drawString("Ver. 1.0", width / 2, MainMenuCanvas.bannerHeight + topMargin + 2 * (this.font.getHeight() + 1), Graphics.TOP | Graphics.HCENTER);

        g.drawString("Developed By:", width / 2, MainMenuCanvas.bannerHeight + topMargin + 3 * (this.font.getHeight() + 1), Graphics.TOP | Graphics.HCENTER);
        g.drawString("PIXEL FORGE", width / 2, MainMenuCanvas.bannerHeight + topMargin + 4 * (this.font.getHeight() + 1), Graphics.TOP | Graphics.HCENTER);
    }

    /** Draws the Instructions screen: key/touch controls. */
    public final void paintInstructions(Graphics g) {

        g.setColor(255, 255, 255);
        g.setFont(this.font);
        g.drawString("Touch/Press Up/2 to Move", width / 2, MainMenuCanvas.bannerHeight + topMargin + this.font.getHeight(), Graphics.TOP | Graphics.HCENTER);

        g.drawString("Touch/Press Down/8 to Move", width / 2, MainMenuCanvas.bannerHeight + topMargin + 2 * (this.font.getHeight() + 1), Graphics.TOP | Graphics.HCENTER);

        g.drawString("Touch/Press Left/4 to Move", width / 2, MainMenuCanvas.bannerHeight + topMargin + 3 * (this.font.getHeight() + 1), Graphics.TOP | Graphics.HCENTER);

        g.drawString("Touch/Press Right/6 to Move", width / 2, MainMenuCanvas.bannerHeight + topMargin + 4 * (this.font.getHeight() + 1), Graphics.TOP | Graphics.HCENTER);

        g.drawString("Touch/Press fire to Fire", width / 2, MainMenuCanvas.bannerHeight + topMargin + 5 * (this.font.getHeight() + 1), Graphics.TOP | Graphics.HCENTER);

    }

    /** Draws the Disclaimer screen: a 4-line disclaimer text. */
    public final void paintDisclaimer(Graphics g) {

        g.setColor(255, 255, 255);
        g.setFont(this.font);
        g.drawString("We are making games", width / 2, MainMenuCanvas.bannerHeight + topMargin + this.font.getHeight(), Graphics.TOP | Graphics.HCENTER);

        g.drawString("for entertainment purposes ", width / 2, MainMenuCanvas.bannerHeight + topMargin + 2 * (this.font.getHeight() + 1), Graphics.TOP | Graphics.HCENTER);

        g.drawString("only.We are Not responsible", width / 2, MainMenuCanvas.bannerHeight + topMargin + 3 * (this.font.getHeight() + 1), Graphics.TOP | Graphics.HCENTER);

        g.drawString("for any data within .", width / 2, MainMenuCanvas.bannerHeight + topMargin + 4 * (this.font.getHeight() + 1), Graphics.TOP | Graphics.HCENTER);

    }

    /**
     * Handles pointer events while an info screen is displayed.
     * Bottom-right back arrow returns to the main menu; taps on the top or
     * bottom banner are passed to the main menu when that option is enabled.
     */
    public final void handlePointer(int x, int y) {
        // This is tested first, so the back arrow wins where it overlaps the bottom banner.
        // Returning also puts the cursor on the play item and resets subState to 0.
        if (x > width - owner.backImage.getWidth() && y > height - owner.backImage.getHeight()) {
            owner.currentState = owner.stateMenu;
            owner.cursor = owner.playItem;
            owner.subState = 0;
        } else if (y < MainMenuCanvas.bannerHeight && MainMenuCanvas.enabledBanners[0]) {
            // enabledBanners[0] gates the top strip and [1] the bottom strip. Taps anywhere else
            // do nothing.
            owner.openWebsite();
        } else if (y >= height - MainMenuCanvas.bannerHeight && MainMenuCanvas.enabledBanners[1]) {
            owner.openWebsiteFromBottomBanner();
        }
    }
}
