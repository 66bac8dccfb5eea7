/*
 * Player sprite moved by game actions inside an area given by setArea, kept clear of the banner
 * strips at the top and bottom. startBoost raises the step from 4 to 6 pixels, and updateBoost,
 * called once per tick, restores it after 15 ticks. setArea must run before placement or movement,
 * since both read the area size.
 */
package src;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Represents the player's ship.
 */
public final class PlayerShip extends Sprite {

    private boolean boosting = false;
    private int boostTicks = 0;
    private int speed = 4;
    private int width;
    private int height;
    private int areaWidth;
    private int areaHeight;

    public PlayerShip(Image image, int width, int height) {
        super(image, width, height);
        this.width = width;
        this.height = height;
        defineReferencePixel(width / 2, height / 2);
    }

    public final void setArea(int width, int height) {
        this.areaWidth = width;
        this.areaHeight = height;
    }

    /**
     * Sits 5 pixels above the lowest y that DOWN allows; e.g. area height 320, ship 20 and banner
     * 30 give y 265 against a limit of 270.
     */
    public final void placeAtBottom(boolean bottom) {
        setPosition(areaWidth / 2, areaHeight - height - 5 - MainMenuCanvas.bannerHeight);
    }

    public final void moveByKey(int gameAction) {
        if (gameAction == Canvas.UP) {
            move(0, -speed);
            // Clamping after the move keeps the top edge at or below the top banner.
            if (getY() < MainMenuCanvas.bannerHeight) {
                setPosition(getX(), MainMenuCanvas.bannerHeight);
            }
        }
        if (gameAction == Canvas.DOWN) {
            move(0, speed);
            if (getY() > areaHeight - height - MainMenuCanvas.bannerHeight) {
                setPosition(getX(), areaHeight - height - MainMenuCanvas.bannerHeight);
            }
        }
        if (gameAction == Canvas.LEFT) {
            move(-speed, 0);
            if (getX() < 0) {
                setPosition(0, getY());
            }
        }
        if (gameAction == Canvas.RIGHT) {
            move(speed, 0);
            if (getX() > areaWidth - width) {
                setPosition(areaWidth - width, getY());
            }
        }
    }

    /**
     * Resetting the counter makes a boost during a boost restart its full 15-tick window.
     */
    public final void startBoost() {
        speed = 6;
        boosting = true;
        boostTicks = 0;
    }

    public final void updateBoost() {
        if (boosting) {
            boostTicks++;
        }
        if (boostTicks == 15) {
            speed = 4;
            boosting = false;
            boostTicks = 0;
        }
    }

    public final void resetBoost() {
        boosting = false;
        speed = 4;
        boostTicks = 0;
        placeAtBottom(true);
    }
}
