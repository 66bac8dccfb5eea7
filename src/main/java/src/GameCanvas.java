/*
 * Runs the playing screen of a vertical shooter on a MIDP canvas. The constructor scales and loads
 * every image and builds the player, three bullets, a turret, a bomber, eight enemy ships and a
 * falling bonus. It then resets the round and starts a Timer whose task receives this canvas.
 * update advances one tick of game logic (spawning, scrolling, collisions, lives, energy, score)
 * and raises won or lost; paint draws the matching frame and ends by asking for the next repaint.
 * keyPressed and pointerPressed move the player, fire, pick one of three lanes (top banner, play,
 * bottom banner) and open or close the pause overlay. While state is STATE_PAUSED, drawing and
 * input go to a ContinuePanel built with this canvas, and the ad image in Sucker decides whether
 * lanes and that panel come into play.
 */
package src;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameCanvas extends Canvas
{

    /**
     * Created once in the constructor; the null check there keeps a second Timer from being
     * started.
     */
    private Timer frameTimer = null;
    /**
     * Starting screen size comes from the shared mainFunda values; the constructor replaces height
     * with getHeight(), and paint compares width with mainFunda.SCREEN_WIDTH to detect a resize.
     */
    private int width = mainFunda.SCREEN_WIDTH;
    private int height = mainFunda.SCREEN_HEIGHT;
    /**
     * Timer period in milliseconds, taken from the canvas height during field initialisation: a
     * 320-pixel-high canvas gives 320 / 32 = 10 ms per tick.
     */
    private int tickDelay = getHeight() / 32;
    private ContinuePanel pauseScreen;
    private static int STATE_PLAYING = 1;
    private static int STATE_INTRO = 2;
    /**
     * stage (intro or playing) is static, so every GameCanvas instance shares it; STATE_INTRO
     * shows the intro image until the first OK key or touch.
     */
    private static int stage = STATE_INTRO;
    /**
     * Lane indexes: 0 is the top banner, 1 the play lane where OK fires, 2 the bottom banner; lane
     * cycles between minLane and maxLane.
     */
    private int middleLane = 1;
    private int topLane = 0;
    private int startLane = middleLane;
    private int bottomLane = middleLane + 1;
    private int minLane;
    private int maxLane;
    private boolean[] laneEnabled = new boolean[]{true, true}; // Enabled state
    private int lane = startLane; // logical lane index
    /**
     * state decides who handles input and drawing: STATE_MENU (1) is normal play in this class,
     * and STATE_PAUSED (2) hands both to pauseScreen. The field is public, so code outside this
     * class can change it.
     */
    public int STATE_MENU = 1;
    private int STATE_PAUSED = 2;
    public int state = STATE_MENU;
    private static Image introImage;
    private Image digitSheet;
    private Image energyBar;
    private Image backgroundImage;
    private Image backgroundImage2;
    private Image backgroundImage3;
    private Image exploredImage;
    private Image lifeImage;
    private Image[] digitImages;
    private PlayerShip player;
    /**
     * Three player bullets; OK fires the first inactive one, so at most three are in flight at
     * once.
     */
    private PlayerBullet[] bullets = new PlayerBullet[3];
    private TurretSprite turret;
    private BomberSprite bomber;
    /**
     * Eight small enemies, two per image; update tries to activate a random one every 15 ticks.
     */
    private EnemyShip[] enemies = new EnemyShip[8];
    private int frameCount;
    /**
     * Vertical offset of the scrolling background; update adds one per tick and wraps it once it
     * reaches height.
     */
    private int scrollY;
    public int score = 0;
    /**
     * Lives start at 2, and the bonus caps them at 3; the round is lost at -1, so play goes on at
     * 0 with no life icon shown.
     */
    private int lives = 2;
    private Random random;
    private int index;
    private int innerIndex;
    /**
     * showPauseMenu draws the pause overlay in place of the game; won and lost are raised by
     * update and make paint draw the result screen.
     */
    public boolean showPauseMenu = false;
    public boolean won = false;
    public boolean lost = false;
    /**
     * Width in pixels of the red energy fill, 0..40: each hit takes 8, a bonus adds 16, and at 0 a
     * life is spent and the bar refills.
     */
    private int energy = 40;
    private FallingSprite bonus;
    /**
     * Set when a hit happens; paint draws exploredImage at effectX/effectY once and then clears
     * the flag, so the effect lasts a single frame.
     */
    private boolean effectActive;

    private int effectY;
    private Image winImage;
    private Image failImage;
    private Image resumeImage;
    private Sprite resumeSprite;
    /**
     * Frame shown by resumeSprite: 0 while the game runs, 1 while the pause overlay is up.
     */
    private int spriteFrame = 0;

    private Image pauseImage;
    private Image playerImage;
    private Image bulletImage;
    private Image enemy1Image;
    private Image enemy2Image;
    private Image enemy3Image;
    private Image enemy4Image;
    private Image enemy5Image;
    private Image enemy6Image;
    private Image bonusImage;
    /**
     * Holds 0 or 1; each tap on the bottom-left resume button flips it and shows or hides the
     * pause overlay to match.
     */
    private int toggleState = 0;

    /**
     * midlet is stored first and passed, with this canvas, to the ContinuePanel. loadImages must
     * run before reset, because reset calls into the sprites it builds and reads backgroundImage.
     */
    public GameCanvas(Sucker midlet)
    {

        this.midlet = midlet;
        setFullScreenMode(true);
        pauseScreen = new ContinuePanel(midlet, this);

        // The selectable lanes depend on whether an ad banner is shown
        if(Sucker.adImgV != null){

                // Left side enabled
                minLane = laneEnabled[0] ? 0 : 1;

                // Right side enabled
                maxLane = laneEnabled[1] ? middleLane + 1 : middleLane;

        }else{
            // With no banner present at construction the range is 0..1, so bottomLane (2) stays
            // out of reach even if a banner appears later.
            minLane = 0;
            maxLane = middleLane;
        }
        // Replaces the mainFunda height with the canvas's own height, read after full-screen mode
        // is requested.
        height = getHeight();
        random = new Random();
        spriteFrame = 0;

        loadImages();
        reset();

        // The first run comes after tickDelay ms and then repeats every tickDelay ms; the task is
        // given this canvas.
        if (frameTimer == null) {
            frameTimer = new Timer();
            frameTimer.schedule(new UpdateTask(this), tickDelay, tickDelay);
        }



    }

    /**
     * Only records the new size in mainFunda; on the next paint width no longer matches
     * SCREEN_WIDTH, so paint takes the new size and reloads all images.
     */
    protected final void sizeChanged(int width, int height) {
        setFullScreenMode(true);


        mainFunda.SCREEN_WIDTH = width;
        mainFunda.SCREEN_HEIGHT = height;
    }

    /**
     * Starts a fresh round: intro stage, play state, score 0, 2 lives, full energy, all enemies
     * and bullets off, bonus off. lane and toggleState keep their current values.
     */
    public final void reset() {
        int index;
        stage = STATE_INTRO;
        state = STATE_MENU;

        showPauseMenu = false;
        won = false;
        lost = false;
        score = 0;
        // Places the background so its bottom edge sits at the screen bottom; update then scrolls
        // it down from here.
        scrollY = height - backgroundImage.getHeight();
        player.resetBoost();

        turret.reset();
        bomber.reset();


        for (index = 0; index < enemies.length; index++) {
            enemies[index].deactivate();
        }


        for (index = 0; index < bullets.length; index++) {
            bullets[index].deactivate(false);
        }

        lives = 2;
        energy = 40;

        frameCount = 0;
        bonusTimer = 0;
        effectActive = false;
        effectX = 0;
        effectY = 0;

        bonus.setActive(false);
        spriteFrame = 0;
    }

    /**
     * Loads each image scaled to a fraction of the current width and height, then builds new
     * sprite objects from them, so a second call (as paint makes after a resize) replaces the
     * player, bullets, bosses, enemies and bonus. At 240x320 the player becomes (int)(0.2*240) by
     * (int)(0.15*320) = 48x48.
     */
    private void loadImages() {
        int index;

        try {

            // The numbered prints write progress markers to the console between loads.
            System.out.println("1");
            playerImage = mainFunda.reImage(Image.createImage("/images/player.png"), (int) (0.2 * width), (int) (0.15 * height));
            System.out.println("2");
            bulletImage = mainFunda.reImage(Image.createImage("/images/bullet.png"), (int) (0.04583333333333333 * width), (int) (0.09375 * height));
            System.out.println("3");
            enemy1Image = mainFunda.reImage(Image.createImage("/images/e1.png"), (int) (0.3541666666666667 * width), (int) (0.15625 * height));
            System.out.println("4");
            enemy2Image = mainFunda.reImage(Image.createImage("/images/e2.png"), (int) (0.375 * width), (int) (0.15625 * height));
            System.out.println("5");
            enemy3Image = mainFunda.reImage(Image.createImage("/images/e3.png"), (int) (0.125 * width), (int) (0.09375 * height));
            System.out.println("6");
            enemy4Image = mainFunda.reImage(Image.createImage("/images/e4.png"), (int) (0.125 * width), (int) (0.09375 * height));
            System.out.println("7");
            enemy5Image = mainFunda.reImage(Image.createImage("/images/e5.png"), (int) (0.125 * width), (int) (0.09375 * height));
            System.out.println("8");
            enemy6Image = mainFunda.reImage(Image.createImage("/images/e6.png"), (int) (0.125 * width), (int) (0.09375 * height));
            System.out.println("9");
            // The bonus image is used unscaled; below it is split into three frames, each a third
            // of its height.
            bonusImage = Image.createImage("/images/bonus.png");
            System.out.println("10");
        } catch (IOException exception) {
            exception.printStackTrace();
        }

        player = new PlayerShip(playerImage, playerImage.getWidth(), playerImage.getHeight());


        player.setFrame(0);
        player.setArea(width, height);

        bullets[0] = new PlayerBullet(bulletImage, bulletImage.getWidth(),
                bulletImage.getHeight());
        bullets[1] = new PlayerBullet(bulletImage, bulletImage.getWidth(),
                bulletImage.getHeight());
        bullets[2] = new PlayerBullet(bulletImage, bulletImage.getWidth(),
                bulletImage.getHeight());


        turret = new TurretSprite(enemy1Image, enemy1Image.getWidth(),
                enemy1Image.getHeight());
        turret.setBounds(width, height);

        bomber = new BomberSprite(enemy2Image, enemy2Image.getWidth(),
                enemy2Image.getHeight());
        bomber.setBounds(width, height);

        // Each of the four small-enemy images backs two ships, at indexes i and i + 4.
        enemies[0] = new EnemyShip(enemy3Image, enemy3Image.getWidth(),
                enemy3Image.getHeight());
        enemies[4] = new EnemyShip(enemy3Image, enemy3Image.getWidth(),
                enemy3Image.getHeight());

        enemies[1] = new EnemyShip(enemy4Image, enemy4Image.getWidth(),
                enemy4Image.getHeight());
        enemies[5] = new EnemyShip(enemy4Image, enemy4Image.getWidth(),
                enemy4Image.getHeight());

        enemies[2] = new EnemyShip(enemy5Image, enemy5Image.getWidth(),
                enemy5Image.getHeight());
        enemies[6] = new EnemyShip(enemy5Image, enemy5Image.getWidth(),
                enemy5Image.getHeight());

        enemies[3] = new EnemyShip(enemy6Image, enemy6Image.getWidth(),
                enemy6Image.getHeight());
        enemies[7] = new EnemyShip(enemy6Image, enemy6Image.getWidth(),
                enemy6Image.getHeight());

        // The frame height is a third of the image, giving three frames; update reads the caught
        // frame to choose boost, extra life or energy.
        bonus = new FallingSprite(bonusImage, bonusImage.getWidth(),
                bonusImage.getHeight() / 3);

        bonus.setBounds(width, height);

        for (index = 0; index < enemies.length; index++) {
            enemies[index].setArea(width, height);
        }

        try {

            System.out.println("11");
            energyBar = mainFunda.reImage(Image.createImage("/images/energy_bar.png"), (int) (0.22916666666666663 * width), (int) (0.03125 * height));
            System.out.println("12");
            // All three backgrounds load from the same resource, scaled to the full screen.
            backgroundImage = mainFunda.reImage(Image.createImage("/images/back_img2.png"), width, height);


            System.out.println("13");
            backgroundImage2 = mainFunda.reImage(Image.createImage("/images/back_img2.png"), width, height);
            System.out.println("14");
            backgroundImage3 = mainFunda.reImage(Image.createImage("/images/back_img2.png"), width, height);
            System.out.println("15");
            exploredImage = mainFunda.reImage(Image.createImage("/images/explored.png"), (int) (0.1 * width), (int) (0.084375 * height));
            System.out.println("16");
            lifeImage = mainFunda.reImage(Image.createImage("/images/life.png"), (int) (0.04166666666666666 * width), (int) (0.03125 * height));
            System.out.println("11");
            digitImages = new Image[10];
            System.out.println("11");
            // The digit strip holds ten glyphs stacked from 0 at the top to 9 at the bottom.
            digitSheet = mainFunda.reImage(Image.createImage("/images/num.png"), (int) (0.029166666666666664 * width), (int) (0.34375 * height));
            // Cut the vertical digit strip into one image per digit
            for (index = 0; index <= 9; index++) {

                // At height 320 the strip is (int)(0.34375*320) = 110 px tall, so each digit image
                // is 11 px. Digit 3 is copied by drawing the strip at y = -33, which brings its
                // fourth slice to the top of the small image.
                digitImages[index] = Image.createImage(digitSheet.getWidth(), digitSheet.getHeight() / 10);

                Graphics g = digitImages[index].getGraphics();

                g.drawImage(digitSheet, 0, -index * (digitSheet.getHeight() / 10), Graphics.TOP
                        | Graphics.LEFT);
            }
            System.out.println("17");
            winImage = mainFunda.reImage(Image.createImage("/images/win.png"), (int) (0.5333333333333333 * width), (int) (0.465625 * height));
            System.out.println("18");
            failImage = mainFunda.reImage(Image.createImage("/images/fail.png"), (int) (0.4041666666666666 * width), (int) (0.075 * height));
            System.out.println("19");
            introImage = mainFunda.reImage(Image.createImage("/images/intro.png"), width, height);
            System.out.println("20");
            resumeImage = mainFunda.reImage(Image.createImage("/images/resume.png"), (int) (0.25 * width), (int) (0.09375 * height));
            System.out.println("21");
            pauseImage = mainFunda.reImage(Image.createImage("/images/pause.png"), (int) (0.375 * width), (int) (0.09375 * height));
            System.out.println("22");

        } catch (IOException exception) {
            exception.printStackTrace();
        }
        System.out.println("resumeState");

        // The resume image holds two frames side by side, each half its width; spriteFrame picks
        // the one shown.
        resumeSprite = new Sprite(resumeImage, resumeImage.getWidth() / 2, resumeImage.getHeight());

        // Reloads the pause panel's images as well, so a resize refreshes them together with
        // these.
        pauseScreen.loadImages();
    }

    /**
     * In play state keys drive the game, and in paused state every key goes to pauseScreen; any
     * other state value ignores keys.
     */
    protected final void keyPressed(int aKey) {
        int index;
        if (state == STATE_MENU) {
            switch (aKey) {
                case mainFunda.RIGHT_SOFT_KEY: {
                    midlet.showMenu();
                    break;
                }
                // OK first leaves the intro and then acts by lane. On a banner lane with an ad
                // present it hides the ad and opens the pause overlay; on the play lane it fires
                // and closes the overlay.
                case mainFunda.OK_KEY: {

                    if (stage == STATE_INTRO) {
                        stage = STATE_PLAYING;
                    }
                    if (lane == topLane) {
                        if (Sucker.adImgV != null) {
                            showPauseMenu = true;
                            hideAd();
                        }
                    } else if (lane == bottomLane) {
                        if (Sucker.adImgV != null) {
                            showPauseMenu = true;
                            if (midlet.vservAdBanner.shown) {
                                midlet.vservAdBanner.hide();
                            }
                        }
                    } else {
                        for (index = 0; index < bullets.length; index++) {
                            if (!bullets[index].isActive()) {
                                // Fires from 6 px left of the player's reference x, at the
                                // player's y; when all three bullets are active nothing fires.
                                bullets[index].fireAt(player.getRefPixelX() - 6,
                                        player.getY());
                                break;
                            }
                        }
                        showPauseMenu = false;
                    }
                    break;
                }
                case mainFunda.DOWN_KEY:
                    // No banner lane to select while no ad is shown (the lanes are set before the first ad)
                    if (Sucker.adImgV == null) {
                        break;
                    }
                    // Steps down through minLane..maxLane and wraps to the first: with range 0..2,
                    // lane 2 goes to 0.
                    lane++;
                    if (lane > maxLane) {
                        lane = minLane;
                    }
                    break;
                case mainFunda.UP_KEY:
                    if (Sucker.adImgV == null) {
                        break;
                    }
                    // Steps up and wraps to the last: with range 0..2, lane 0 goes to 2.
                    lane--;
                    if (lane < minLane) {
                        lane = maxLane;
                    }
                    break;
                // Number keys 2, 4, 6 and 8 move the player using the Canvas direction constants.
                case KEY_NUM2: {
                    player.moveByKey(UP);
                    break;
                }
                case KEY_NUM4: {
                    player.moveByKey(LEFT);
                    break;
                }
                case KEY_NUM6: {
                    player.moveByKey(RIGHT);
                    break;
                }
                case KEY_NUM8: {
                    player.moveByKey(DOWN);
                    break;
                }
            }
        } else {
            if (state == STATE_PAUSED) {
                pauseScreen.handleKey(aKey);
            }
        }
    }

    /**
     * In play state a touch is tested against several screen regions in turn, and more than one
     * may act on the same touch. The touch that leaves the intro is also handled as a gameplay
     * touch.
     */
    protected final void pointerPressed(int x, int y) {
        if (state == STATE_MENU) {
            if (stage == STATE_INTRO) {
                stage = STATE_PLAYING;
            }

            if (stage == STATE_PLAYING) {

                // Any touch inside the screen acts as OK, so on the play lane every tap fires a
                // bullet before the region checks below run.
                if (x > 0 && x < getWidth() && y > 0 && y < getHeight()) {
                    keyPressed(mainFunda.OK_KEY);
                }
                // The middle band of the screen splits into left and right halves. At 240x320 a
                // touch at (60,160) has x < 119 and 80 < y < 240, so the player moves left.
                if (x > 0 && x < getWidth() / 2 - 1 && y > getHeight() / 4 && y < getHeight() * 3 / 4) {
                    player.moveByKey(LEFT);
                }
                if (x > getWidth() / 2 + 1 && x < getWidth() && y > getHeight() / 4 && y < getHeight() * 3 / 4) {
                    player.moveByKey(RIGHT);
                }
                // The top and bottom quarters, within the middle half of the width, move the
                // player up and down.
                if (x > getWidth() / 4 && x < getWidth() * 3 / 4 && y > 0 && y < getHeight() / 4) {
                    player.moveByKey(UP);
                }
                if (x > getWidth() / 4 && x < getWidth() * 3 / 4 && y > getHeight() * 3 / 4 && y < getHeight()) {
                    player.moveByKey(DOWN);
                }
                // A touch on the back button in the bottom-right corner returns to the menu.
                if (x > width - MainMenuCanvas.backImage.getWidth() && y > height - MainMenuCanvas.backImage.getHeight()) {
                    midlet.showMenu();
                }


            }
            // A touch in the bottom banner strip, between the resume button and the back button,
            // hides the ad and pauses.
            if (x > (resumeImage.getWidth() / 2) && x < (width - MainMenuCanvas.backImage.getWidth()) && y > (height - MainMenuCanvas.bannerHeight)) {
                hideAd();
                showPauseMenu = true;
            }
            // Any touch in the top banner strip also hides the ad and pauses.
            if (x > 0 && y < MainMenuCanvas.bannerHeight) {
                hideAd();

                showPauseMenu = true;
            }

            // The resume/pause button toggles the pause state
            if (x > 0 && x < (resumeImage.getWidth() / 2) && y > (height - MainMenuCanvas.bannerHeight)) {
                if (toggleState == 0) {

                    toggleState = 1;
                    showPauseMenu = true;

                } else if (toggleState == 1) {
                    toggleState = 0;

                    showPauseMenu = false;

                }


            }
            // This runs after the checks above, so a tap in the middle band closes the overlay
            // whatever opened it, while taps in the banner strips leave it open.
            if (showPauseMenu) {
                if (x > 0 && y > MainMenuCanvas.bannerHeight && y < (height - MainMenuCanvas.bannerHeight)) {
                    showPauseMenu = false;
                    stage = STATE_PLAYING;
                }


            }


        }

        if (state == STATE_PAUSED) {
            pauseScreen.handlePointer(x, y);
        }
    }

    /**
     * Drops the pause overlay without changing state or toggleState.
     */
    public final void clearPauseRequest() {
        showPauseMenu = false;
    }

    /**
     * Hides the banner only when it reports being shown.
     */
    private void hideAd() {
        if (midlet.vservAdBanner.shown) {
            midlet.vservAdBanner.hide();
        }
    }

    /**
     * Draws the resume/pause button at the bottom-left with the current spriteFrame, and the back
     * button right-aligned on the bottom edge.
     */
    private void paintBottomBar(Graphics g) {
        resumeSprite.setFrame(spriteFrame);
        resumeSprite.setPosition(0, height - resumeSprite.getHeight());
        resumeSprite.paint(g);
        g.drawImage(MainMenuCanvas.backImage, width, height - MainMenuCanvas.backImage.getHeight(), Graphics.TOP | Graphics.RIGHT);


    }

    /**
     * Draws one frame for the current state and stage, then calls repaint(), so paints keep being
     * requested one after another.
     */
    protected final void paint(Graphics graphics) {
        int index;
        // Picks up a size change recorded by sizeChanged: takes the new size and rebuilds all
        // images and sprites before drawing.
        if (width != mainFunda.SCREEN_WIDTH) {
            width = mainFunda.SCREEN_WIDTH;
            height = mainFunda.SCREEN_HEIGHT;
            loadImages();
        }
        if (state == STATE_MENU) {
            if (stage == STATE_INTRO) {
                graphics.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            } else {
                stage = STATE_PLAYING;
            }


            if (stage == STATE_PLAYING) {
                if (!showPauseMenu) {

                    spriteFrame = 0;
                    // At every multiple of 500 points, score 0 included, control passes to the
                    // pause panel when an ad is present; with an ad, the first play frame
                    // therefore already switches to STATE_PAUSED.
                    if (score % 500 == 0 && (Sucker.adImgV != null)) {
                        state = STATE_PAUSED;
                    }
                    // The background follows the score band: up to 4000, 4001..7000 and
                    // 7001..10100 each draw their own image field.
                    if (score <= 4000) {
                        graphics.drawImage(backgroundImage, 0, scrollY, 0);
                        // While the first copy has moved down but not off-screen, a second copy
                        // one image-height above it fills the gap: at height 320 and scrollY 100
                        // the copies sit at 100 and -220.
                        if (scrollY > 0 && scrollY < height) {
                            graphics.drawImage(backgroundImage, 0, scrollY
                                    - backgroundImage2.getHeight(), 0);
                        }
                    }
                    if (score > 4000 && score <= 7000) {
                        graphics.drawImage(backgroundImage2, 0, scrollY, 0);
                        if (scrollY > 0 && scrollY < height) {
                            graphics.drawImage(backgroundImage2, 0, scrollY
                                    - backgroundImage2.getHeight(), 0);
                        }
                    }
                    if (score > 7000 && score <= 10100) {
                        graphics.drawImage(backgroundImage3, 0, scrollY, 0);
                        if (scrollY > 0 && scrollY < height) {
                            graphics.drawImage(backgroundImage3, 0, scrollY
                                    - backgroundImage2.getHeight(), 0);
                        }
                    }
                    player.paint(graphics);
                    for (index = 0; index < bullets.length; index++) {
                        bullets[index].drawIfActive(graphics);

                    }

                    turret.paintAll(graphics);
                    bomber.paintAll(graphics);

                    for (index = 0; index < enemies.length; index++) {
                        enemies[index].paintAll(graphics);
                    }

                    bonus.drawIfActive(graphics);


                    // The red fill is energy pixels wide, so 40 fills the bar and each hit
                    // shortens it by 8.
                    graphics.drawImage(energyBar, 0, MainMenuCanvas.bannerHeight, Graphics.TOP | Graphics.LEFT);

                    graphics.setColor(0xFF0000);

                    graphics.fillRect(8, MainMenuCanvas.bannerHeight + 3, energy, 4);

                    if (effectActive) {
                        graphics.drawImage(exploredImage, effectX, effectY, Graphics.TOP | Graphics.LEFT);
                        effectActive = false;
                    }
                    // Draws one icon per life, up to three, starting at x = 60 plus one icon
                    // width; with 0 lives no icon is drawn.
                    switch (lives) {
                        case 3:
                            graphics.drawImage(lifeImage, 60 + lifeImage.getWidth(), MainMenuCanvas.bannerHeight, Graphics.TOP | Graphics.LEFT);
                            graphics.drawImage(lifeImage, 60 + (2 * lifeImage.getWidth()), MainMenuCanvas.bannerHeight, Graphics.TOP | Graphics.LEFT);
                            graphics.drawImage(lifeImage, 60 + (3 * lifeImage.getWidth()), MainMenuCanvas.bannerHeight, Graphics.TOP | Graphics.LEFT);
                            break;
                        case 2:
                            graphics.drawImage(lifeImage, 60 + lifeImage.getWidth(), MainMenuCanvas.bannerHeight, Graphics.TOP | Graphics.LEFT);
                            graphics.drawImage(lifeImage, 60 + (2 * lifeImage.getWidth()), MainMenuCanvas.bannerHeight, Graphics.TOP | Graphics.LEFT);
                            break;
                        case 1:
                            graphics.drawImage(lifeImage, 60 + lifeImage.getWidth(), MainMenuCanvas.bannerHeight, Graphics.TOP | Graphics.LEFT);
                            break;
                    }

                    /**
                     * display score to screen...
                     */
                    int digit = (score / 10000);
                    // Five digits from ten-thousands down to units, drawn 8 px apart from width-40
                    // to width-8; a score of 10300 shows 1, 0, 3, 0, 0.
                    graphics.drawImage(digitImages[digit], width - 35 - 5, MainMenuCanvas.bannerHeight, Graphics.TOP | Graphics.LEFT);

                    digit = (score % 10000) / 1000;
                    graphics.drawImage(digitImages[digit], width - 35 + 7 - 4, MainMenuCanvas.bannerHeight, Graphics.TOP | Graphics.LEFT);

                    digit = (score % 1000) / 100;
                    graphics.drawImage(digitImages[digit], width - 35 + 14 - 3, MainMenuCanvas.bannerHeight, Graphics.TOP | Graphics.LEFT);

                    digit = (score % 100) / 10;
                    graphics.drawImage(digitImages[digit], width - 35 + 21 - 2, MainMenuCanvas.bannerHeight, Graphics.TOP | Graphics.LEFT);

                    digit = (score % 10);
                    graphics.drawImage(digitImages[digit], width - 35 + 28 - 1, MainMenuCanvas.bannerHeight, Graphics.TOP | Graphics.LEFT);

                    /* to check if player has won the game...*/

                    if (won || lost) {
                        // With an ad present, the end screen also passes control to the pause
                        // panel; this frame still draws the white screen with the win or fail
                        // image.
                        if (Sucker.adImgV != null) {
                            state = STATE_PAUSED;
                        }
                        graphics.setColor(255, 255, 255);
                        graphics.fillRect(0, 0, width, height);
                        if (won) {
                            graphics.drawImage(winImage, width / 2, height / 2, Graphics.VCENTER | Graphics.HCENTER);

                        }
                        if (lost) {
                            graphics.drawImage(failImage, width / 2, height / 2, Graphics.VCENTER | Graphics.HCENTER);

                        }
                    }

                } else if (showPauseMenu && !lost && !won) {
                    // Shows the second frame of the resume button while the overlay is up.
                    spriteFrame = 1;


                    graphics.drawImage(pauseImage, width / 2, height / 2, Graphics.VCENTER | Graphics.HCENTER);

                }


                /**
                 * Top Ad Span
                 */
                if (Sucker.adImgV != null) {
                    // The top banner is anchored by its bottom edge at bannerHeight, so it fills
                    // the strip from y 0; the bottom banner hangs from height minus bannerHeight.
                    graphics.drawImage(Sucker.adImgV, 0, MainMenuCanvas.bannerHeight,
                            Graphics.BOTTOM | Graphics.LEFT);
                }

                /**
                 * Bottom Ad Span
                 */
                if (Sucker.adImgV != null) {
                    graphics.drawImage(Sucker.adImgV, 0, height - MainMenuCanvas.bannerHeight, Graphics.TOP | Graphics.LEFT);
                }






                /**
                 * Selection highlight of the chosen lane
                 */


                if (lane == topLane) {
                    // Marks the selected banner lane; nothing is drawn for the play lane.
                    graphics.drawImage(MainMenuCanvas.selectionImage, 0, MainMenuCanvas.bannerHeight, Graphics.TOP | Graphics.LEFT);
                } else if (lane == bottomLane) {

                    graphics.drawImage(MainMenuCanvas.selectionImage, 0, height - MainMenuCanvas.bannerHeight, Graphics.BOTTOM | Graphics.LEFT);
                }







                paintBottomBar(graphics);
            }
        }

        // The pause panel's buttons are drawn over the game frame, and the bottom bar is drawn
        // again on top of them.
        if (state == STATE_PAUSED) {
            pauseScreen.paintButtons(graphics);
        }
        paintBottomBar(graphics);


        repaint();
    }

    /**
     * Requests a repaint, and through serviceRepaints waits until pending paints have finished
     * before returning.
     */
    public final void refresh() {
        repaint();
        serviceRepaints();
    }

    /**
     * One game tick: spawn, scroll, move sprites, bonus pickup, bullets, boss activation, boss and
     * bullet collisions, enemy collisions, then the energy, loss and win checks. Only this method
     * raises won and lost; paint reads them.
     */
    public final void update() {
        int index;

        frameCount++;
        /*
         * Spawns enemies and bonuses, scrolls the background and handles collisions...
         */
        if (frameCount % 15 == 0) {
            // Masking the sign bit keeps nextInt() non-negative, so % 8 gives an index from 0 to
            // 7; if that enemy is already active, no enemy spawns this time.
            index = (random.nextInt() & 0x7FFFFFFF) % 8;
            if (!enemies[index].isActive()) {
                enemies[index].spawn(true);
            }
        }
        bonusTimer++;

        // Every fifth tick an inactive bonus is switched back on.
        if (bonusTimer % 5 == 0) {

            if (!bonus.isActive()) {
                bonus.setActive(true);
            }
        }

        scrollY++;
        // Once the background has slid a full screen down, it jumps back to its start position,
        // which makes the scroll endless.
        if (scrollY == height) {
            scrollY = height - backgroundImage.getHeight();
        }

        for (index = 0; index < enemies.length; index++) {
            enemies[index].updateEnemy();
        }

        bonus.update();
        player.updateBoost();

        if (bonus.isActive()) {
            if (player.collidesWith(bonus, false)) {
                bonus.setActive(false);
                // The caught frame picks the effect: 0 starts a boost, 1 adds a life up to 3, 2
                // adds 16 energy up to 40 (from 32 the result is 40, not 48).
                switch (bonus.frame) {
                    case 0:
                        player.startBoost();
                        break;
                    case 1:
                        lives++;
                        if (lives > 3) {
                            lives = 3;
                        }
                        break;
                    case 2:
                        energy += 16;
                        if (energy > 40) {
                            energy = 40;
                        }
                        break;
                }
            }
        }

        for (index = 0; index < bullets.length; index++) {
            bullets[index].updatePosition();
        }

        // Whenever the score lies in 1000..1400, 2000..2400 or 6000..6400 and the turret is not
        // active, the turret is switched on.
        if (((score <= 1400 && score >= 1000) || (score <= 2400 && score >= 2000) || (score <= 6400 && score >= 6000)) && !turret.isActive()) {
            turret.setActive(true);
        }

        // Whenever the score lies in 3100..3500, 8000..8500 or 9000..9500 and the bomber is not
        // active, the bomber is switched on.
        if (((score <= 3500 && score >= 3100) || (score <= 8500 && score >= 8000) || (score <= 9500 && score >= 9000)) && !bomber.isActive()) {
            bomber.setActive(true);
        }

        /**
         *
         * left turret...
         */
        turret.updateTracking(player.getRefPixelX());

        // Ramming a boss costs a life, refills energy and puts the player back at the bottom.
        if (player.collidesWith(turret, false)) {
            lives--;
            energy = 40;
            player.placeAtBottom(true);
        }

        /**
         *
         * Right bomber...
         */
        bomber.update();

        if (player.collidesWith(bomber, false)) {
            lives--;
            energy = 40;
            player.placeAtBottom(true);

        }

        // A boss bullet that hits is switched off at once, so it takes only 8 energy; the hit
        // effect is placed at the player.
        if (turret.leftBulletActive) {
            if (player.collidesWith(turret.leftBullet, false)) {
                turret.leftBulletActive = false;
                effectActive = true;
                effectX = player.getX();
                effectY = player.getY();
                energy -= 8;
            }
        }

        if (turret.rightBulletActive) {
            if (player.collidesWith(turret.rightBullet, false)) {
                turret.rightBulletActive = false;
                effectActive = true;
                effectX = player.getX();
                effectY = player.getY();
                energy -= 8;
            }

        }
        if (bomber.leftBulletActive) {
            if (player.collidesWith(bomber.leftBullet, true)) {
                bomber.leftBulletActive = false;
                effectActive = true;
                effectX = player.getX();
                effectY = player.getY();
                energy -= 8;
            }
        }
        if (bomber.rightBulletActive) {
            if (player.collidesWith(bomber.rightBullet, true)) {
                bomber.rightBulletActive = false;
                effectActive = true;
                effectX = player.getX();
                effectY = player.getY();
                energy -= 8;
            }
        }

        // Each active player bullet touching an active boss takes one from hitsLeft; when that
        // count reaches 0 the boss is switched off and 400 points are scored.
        for (index = 0; index < bullets.length; index++) {
            if (turret.isActive()) {
                if (bullets[index].isActive()) {
                    if (bullets[index].collidesWith(turret, false)) {
                        effectActive = true;
                        effectX = bullets[index].getRefPixelX();
                        effectY = bullets[index].getRefPixelY();
                        turret.hitsLeft--;
                        if (turret.hitsLeft == 0) {
                            turret.setActive(false);
                            score += 400;
                        }
                    }
                }
            }

            if (bomber.isActive()) {
                if (bullets[index].isActive()) {
                    if (bullets[index].collidesWith(bomber, false)) {
                        effectActive = true;
                        effectX = bullets[index].getRefPixelX();
                        effectY = bullets[index].getRefPixelY();
                        bomber.hitsLeft--;
                        if (bomber.hitsLeft == 0) {
                            bomber.setActive(false);
                            score += 400;
                        }
                    }
                }
            }
        }

        for (index = 0; index < enemies.length; index++) {
            for (innerIndex = 0; innerIndex < bullets.length; innerIndex++) {
                if (enemies[index].isActive()) {
                    if (bullets[innerIndex].isActive()) {
                        // A bullet hitting an enemy calls spawn(false) on that enemy, retires the
                        // bullet and scores 100.
                        if (bullets[innerIndex].collidesWith(enemies[index], false)) {
                            effectActive = true;
                            effectX = enemies[index].getX();
                            effectY = enemies[index].getY();
                            enemies[index].spawn(false);
                            bullets[innerIndex].deactivate(false);

                            score += 100;
                        }
                    }
                }
            }

            if (enemies[index].isActive()) {
                // Colliding with an enemy costs a life, refills energy and puts the player back at
                // the bottom.
                if (player.collidesWith(enemies[index], false)) {
                    enemies[index].spawn(false);
                    effectActive = true;
                    effectX = enemies[index].getX();
                    effectY = enemies[index].getY();
                    lives--;
                    energy = 40;
                    player.placeAtBottom(true);
                }
            }

            // An enemy's shot that hits the player ends that shot and takes 8 energy.
            if (enemies[index].firing) {
                if (player.collidesWith(enemies[index].bullet, false)) {
                    effectActive = true;
                    effectX = player.getX();
                    effectY = player.getY();
                    enemies[index].firing = false;
                    energy -= 8;
                }
            }

        }

        // Energy starts at 40 and changes only in multiples of 8, capped at 40, so it stays a
        // multiple of 8; at exactly 0 one life is traded for a full bar.
        if (energy == 0) {
            lives--;
            energy = 40;
        }

        // Reaching -1 lives ends the round as a loss.
        if (lives == -1) {
            lost = true;
        }
        // Reaching 10000 points wins the round; paint then shows winImage.
        if (score >= 10000) {
            won = true;
        }
    }

    /**
     * x position of the one-frame hit effect, paired with effectY.
     */
    private int effectX;
    /**
     * Counts ticks since reset and switches the bonus back on every fifth tick.
     */
    private int bonusTimer;
    /**
     * The owning MIDlet: it supplies showMenu and the banner, and it is passed to the
     * ContinuePanel.
     */
    private Sucker midlet;

}
