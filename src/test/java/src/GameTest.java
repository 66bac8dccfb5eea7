/*
 * Plays the shared MIDlet's game screen by hand. Each test starts a new game and stops its frame
 * timer with Phone.freeze. It then calls update(), keyPressed and pointerPressed itself, reading
 * and setting private fields by reflection. Freezing comes before any setup, so the timer's own
 * updates can't race the test. Paints go into 240x320 off-screen images, and their pixels are
 * compared with the single colour of a named image.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest {
    static Sucker midlet;
    GameCanvas game;
    PlayerShip player;
    PlayerBullet[] bullets;
    EnemyShip[] enemies;
    TurretSprite turret;
    BomberSprite bomber;
    FallingSprite bonus;

    @BeforeClass
    public static void start() throws Exception {
        midlet = Phone.start();
        Phone.await(MainMenuCanvas.class);
    }

    /**
     * A new game, its timer stopped from updating, the field cleared, the middle lane chosen and
     * the score off the multiples of 500 where the game stops for Continue/Skip.
     */
    @Before
    public void play() throws Exception {
        midlet.startGame();
        game = Phone.await(GameCanvas.class);
        Phone.freeze(game);
        player = (PlayerShip) Phone.get(game, "player");
        bullets = (PlayerBullet[]) Phone.get(game, "bullets");
        enemies = (EnemyShip[]) Phone.get(game, "enemies");
        turret = (TurretSprite) Phone.get(game, "turret");
        bomber = (BomberSprite) Phone.get(game, "bomber");
        bonus = (FallingSprite) Phone.get(game, "bonus");
        clearField();
        // Lane 1 is the middle lane, which fire shoots from.
        Phone.set(game, "lane", 1);
        game.score = 100;
    }

    /**
     * Resets the field to a known start: no enemies, bullets, turret, bomber or bonus, the ship at
     * the bottom, 2 lives and the full 40 energy.
     */
    private void clearField() throws Exception {
        for (int i = 0; i < enemies.length; i++) {
            enemies[i].deactivate();
        }
        for (int i = 0; i < bullets.length; i++) {
            bullets[i].deactivate(false);
        }
        turret.reset();
        bomber.reset();
        bonus.setActive(false);
        player.placeAtBottom(true);
        Phone.set(game, "lives", 2);
        Phone.set(game, "energy", 40);
    }

    private int lives() throws Exception {
        return ((Integer) Phone.get(game, "lives")).intValue();
    }

    private int energy() throws Exception {
        return ((Integer) Phone.get(game, "energy")).intValue();
    }

    /**
     * stage is static, so it is read from the class.
     */
    private static int stage() throws Exception {
        return ((Integer) Phone.get(GameCanvas.class, "stage")).intValue();
    }

    /** Paints the game as it plays (the pause flag cleared for the paint), then stops its timer again. */
    private Image shot() throws Exception {
        Image shot = Image.createImage(240, 320);
        game.showPauseMenu = false;
        game.paint(shot.getGraphics());
        Phone.freeze(game);
        return shot;
    }

    private int activeBullets() {
        int active = 0;
        for (int i = 0; i < bullets.length; i++) {
            if (bullets[i].isActive()) {
                active++;
            }
        }
        return active;
    }

    @Test
    public void playShowsTheIntroThenFireStartsPlayWithScrollingBackgroundAndHud() throws Exception {
        // The -7 key leaves for the menu. Choosing Play again must reset the score and lives
        // spoiled there.
        game.keyPressed(-7);
        MainMenuCanvas menu = Phone.await(MainMenuCanvas.class);
        game.score = 300;
        Phone.set(game, "lives", 0);
        menu.keyPressed(-5);
        Phone.await(GameCanvas.class);
        assertEquals(0, game.score);
        assertEquals(2, lives());
        // Stage 2 paints the intro, and fire moves the game to stage 1, play.
        assertEquals(2, stage());
        Image intro = Image.createImage(240, 320);
        game.paint(intro.getGraphics());
        assertEquals(Phone.colour("intro"), Phone.pixel(intro, 120, 160));

        game.keyPressed(-5);
        assertEquals(1, stage());
        int scrollY = ((Integer) Phone.get(game, "scrollY")).intValue();
        // Waits up to about 6 seconds (600 sleeps of 10 ms) for the running timer to move scrollY.
        for (int i = 0; i < 600 && scrollY == ((Integer) Phone.get(game, "scrollY")).intValue(); i++) {
            Thread.sleep(10);
        }
        assertTrue("background scrolls", scrollY != ((Integer) Phone.get(game, "scrollY")).intValue());

        Phone.freeze(game);
        clearField();
        game.score = 100;
        // State 1 is plain play, and a score of 100 keeps the paint off the Continue/Skip stop.
        game.state = 1;
        Image hud = shot();
        // Expected samples for 2 lives, 40 energy and score 100: the energy bar, red at (10, 55),
        // a life icon at x 72 and x 82, and five digits 8 pixels apart from x 203, each with
        // background 3 pixels to its right.
        assertEquals(Phone.colour("energy_bar"), Phone.pixel(hud, 2, 52));
        assertEquals(0xFF0000, Phone.pixel(hud, 10, 55));
        assertEquals(Phone.colour("life"), Phone.pixel(hud, 72, 55));
        assertEquals(Phone.colour("life"), Phone.pixel(hud, 82, 55));
        for (int digit = 0; digit < 5; digit++) {
            assertEquals(Phone.colour("num"), Phone.pixel(hud, 203 + 8 * digit, 55));
            assertEquals(Phone.colour("back_img2"), Phone.pixel(hud, 206 + 8 * digit, 55));
        }

        game.keyPressed(-7);
        Phone.await(MainMenuCanvas.class);
    }

    @Test
    public void keysAndTapsMoveTheShipInsideThePlayAreaAndFireUpToThreeBullets() throws Exception {
        Phone.set(GameCanvas.class, "stage", 1);
        player.setPosition(100, 150);
        // Keys 50, 56, 52 and 54 move the ship up, down, left and right by 4 pixels: 150 to 146
        // and back, then 100 to 96 and back.
        game.keyPressed(50);
        assertEquals(146, player.getY());
        game.keyPressed(56);
        assertEquals(150, player.getY());
        game.keyPressed(52);
        assertEquals(96, player.getX());
        game.keyPressed(54);
        assertEquals(100, player.getX());

        // At the limits the ship stays put: x 0 and y 50 at the top left, x 192 and y 222 at the
        // bottom right.
        player.setPosition(0, 50);
        game.keyPressed(52);
        game.keyPressed(50);
        assertEquals(0, player.getX());
        assertEquals(50, player.getY());
        player.setPosition(192, 222);
        game.keyPressed(54);
        game.keyPressed(56);
        assertEquals(192, player.getX());
        assertEquals(222, player.getY());

        player.setPosition(100, 150);
        // Taps at x 10 and x 230 move the ship 4 pixels left and right, and taps at y 60 and y 250
        // move it up and down. The freeze after each tap lets a running update finish before the
        // position is read.
        game.pointerPressed(10, 160);
        Phone.freeze(game);
        assertEquals(96, player.getX());
        game.pointerPressed(230, 160);
        Phone.freeze(game);
        assertEquals(100, player.getX());
        game.pointerPressed(120, 60);
        Phone.freeze(game);
        assertEquals(146, player.getY());
        // Three bullets are out now, and the fire key adds none, so three is the most at once.
        assertEquals(3, activeBullets());
        game.pointerPressed(120, 250);
        Phone.freeze(game);
        assertEquals(150, player.getY());
        game.keyPressed(-5);
        Phone.freeze(game);
        assertEquals(3, activeBullets());
    }

    @Test
    public void enemiesSpawnFallAndShootHitsScoreAndShotsAndCollisionsCost() throws Exception {
        // With frameCount at 14, the next update spawns an enemy. After clearField, the loop can
        // only find that one.
        Phone.set(game, "frameCount", 14);
        game.update();
        EnemyShip spawned = null;
        for (int i = 0; i < enemies.length; i++) {
            if (enemies[i].isActive()) {
                spawned = enemies[i];
            }
        }
        int y = spawned.getY();
        game.update();
        // Enemies fall 2 pixels per update, and this one must start firing within 150 updates.
        assertEquals(y + 2, spawned.getY());
        for (int i = 0; i < 150 && !spawned.firing; i++) {
            game.update();
        }
        assertTrue(spawned.firing);

        clearField();
        enemies[0].spawn(true);
        enemies[0].setPosition(20, 100);
        // The bullet at (25, 110) overlaps the enemy at (20, 100). The hit removes both and adds
        // 100, taking the score from 100 to 200.
        bullets[0].fireAt(25, 110);
        game.update();
        assertEquals(200, game.score);
        assertFalse(enemies[0].isActive());
        assertFalse(bullets[0].isActive());

        enemies[1].firing = true;
        // An enemy bullet on the ship costs 8 energy (40 to 32) and no life.
        enemies[1].bullet.setPosition(player.getX() + 10, player.getY());
        game.update();
        assertEquals(32, energy());
        assertEquals(2, lives());

        // Running into an enemy costs a life (2 to 1) and refills energy to 40. Its bullet is
        // parked at y 400, below the 320-row screen, so it can't also hit.
        enemies[2].spawn(true);
        enemies[2].setPosition(player.getX(), player.getY());
        enemies[2].firing = true;
        enemies[2].bullet.setPosition(0, 400);
        game.update();
        assertEquals(1, lives());
        assertEquals(40, energy());

        // A turret bullet and a bomber bullet in one update cost 8 each, so energy drops from 40
        // to 24.
        turret.leftBulletActive = true;
        turret.leftBullet.setPosition(player.getX() + 20, player.getY());
        bomber.rightBulletActive = true;
        bomber.rightBullet.setPosition(player.getX() + 20, player.getY());
        game.update();
        assertEquals(24, energy());

        // At 8 energy, one more hit empties it, which takes a life (1 to 0) and refills energy to
        // 40.
        Phone.set(game, "energy", 8);
        enemies[3].firing = true;
        enemies[3].bullet.setPosition(player.getX() + 10, player.getY());
        game.update();
        assertEquals(0, lives());
        assertEquals(40, energy());
    }

    @Test
    public void turretAndBomberFireAndFallAfterFourHitsFor400() throws Exception {
        turret.setActive(true);
        bomber.setActive(true);
        boolean turretFired = false;
        boolean bomberFired = false;
        // Each sprite gets up to 300 updates to have both its left and right bullets out at once.
        for (int i = 0; i < 300 && !(turretFired && bomberFired); i++) {
            game.update();
            turretFired |= turret.leftBulletActive && turret.rightBulletActive;
            bomberFired |= bomber.leftBulletActive && bomber.rightBulletActive;
        }
        assertTrue(turretFired);
        assertTrue(bomberFired);

        clearField();
        game.score = 0;
        turret.setActive(true);
        // Bullets at (110, 30) land on the turret at (100, 14). Three hits leave it up, and the
        // fourth removes it for 400 (0 to 400). The bomber then adds 400 more, for 800.
        turret.setPosition(100, 14);
        hit(110, 30, 3);
        assertTrue(turret.isActive());
        hit(110, 30, 1);
        assertFalse(turret.isActive());
        assertEquals(400, game.score);

        bullets[0].deactivate(false);
        bomber.setActive(true);
        bomber.setPosition(100, 56);
        hit(110, 70, 3);
        assertTrue(bomber.isActive());
        hit(110, 70, 1);
        assertFalse(bomber.isActive());
        assertEquals(800, game.score);
    }

    /**
     * Fires bullets[0] at (x, y) and runs one update, as many times as asked.
     */
    private void hit(int x, int y, int times) {
        for (int i = 0; i < times; i++) {
            bullets[0].fireAt(x, y);
            game.update();
        }
    }

    @Test
    public void turretAndBomberAppearOnlyInTheirScoreWindows() throws Exception {
        // Edges come in pairs, the lowest then the highest score at which each sprite shows: the
        // turret at 1000-1400, 2000-2400 and 6000-6400, the bomber at 3100-3500, 8000-8500 and
        // 9000-9500.
        int[] turretEdges = {1000, 1400, 2000, 2400, 6000, 6400};
        int[] bomberEdges = {3100, 3500, 8000, 8500, 9000, 9500};
        for (int i = 0; i < 6; i++) {
            // Even indexes are lower edges, checked one below, and odd indexes are upper edges,
            // checked one above. For example, 999 and 1401 show neither sprite.
            int outside = i % 2 == 0 ? -1 : 1;
            assertAppears(turretEdges[i], true, false);
            assertAppears(turretEdges[i] + outside, false, false);
            assertAppears(bomberEdges[i], false, true);
            assertAppears(bomberEdges[i] + outside, false, false);
        }
    }

    private void assertAppears(int score, boolean turretShown, boolean bomberShown) {
        // Both sprites are reset so that one shown at an earlier score doesn't count. A single
        // update then decides what shows.
        turret.reset();
        bomber.reset();
        game.score = score;
        game.update();
        assertEquals("turret at " + score, turretShown, turret.isActive());
        assertEquals("bomber at " + score, bomberShown, bomber.isActive());
    }

    @Test
    public void bonusGivesABoostForFifteenUpdatesOrALifeUpTo3OrEnergyUpTo40() throws Exception {
        // Frame 1 adds a life (2 to 3), and a second catch at 3 leaves it there.
        catchBonus(1);
        assertEquals(3, lives());
        catchBonus(1);
        assertEquals(3, lives());

        // Frame 2 adds 16 energy (16 to 32), and the next catch is capped at 40 instead of 48.
        Phone.set(game, "energy", 16);
        catchBonus(2);
        assertEquals(32, energy());
        catchBonus(2);
        assertEquals(40, energy());

        player.setPosition(100, 150);
        // Frame 0 speeds the ship. The catching update and 14 more keep a 6-pixel step (100 to
        // 94), and one more update brings back the 4-pixel step (94 to 90).
        catchBonus(0);
        for (int i = 0; i < 14; i++) {
            game.update();
        }
        game.keyPressed(52);
        assertEquals(94, player.getX());
        game.update();
        game.keyPressed(52);
        assertEquals(90, player.getX());
    }

    private void catchBonus(int kind) {
        bonus.setActive(true);
        bonus.frame = kind;
        // Placed on the ship, the bonus is caught by the next update, which must remove it.
        bonus.setPosition(player.getX(), player.getY());
        game.update();
        assertFalse(bonus.isActive());
    }

    @Test
    public void score10000ShowsTheWinImageAndLivesBelowZeroTheFailImage() throws Exception {
        // hidden, the game is painted by this test alone, which takes the ad image away for its paints
        midlet.showMenu();
        Phone.await(MainMenuCanvas.class);
        // At stage 1 with 9900 points, one enemy hit adds 100 and reaches the winning 10000.
        Phone.set(GameCanvas.class, "stage", 1);
        game.score = 9900;
        enemies[0].spawn(true);
        enemies[0].setPosition(20, 100);
        bullets[0].fireAt(25, 110);
        game.update();
        assertTrue(game.won);
        assertEquals(Phone.colour("win"), endScreen());

        game.won = false;
        game.score = 100;
        // With 0 lives, a collision takes lives below zero, which loses the game.
        Phone.set(game, "lives", 0);
        enemies[1].spawn(true);
        enemies[1].setPosition(player.getX(), player.getY());
        game.update();
        assertTrue(game.lost);
        assertEquals(Phone.colour("fail"), endScreen());
    }

    /** The middle of the end screen, painted without the ad image (whose Continue/Skip overlay would cover it). */
    private int endScreen() throws Exception {
        // The image is restored in finally, so a failed assertion doesn't leave later tests
        // without it.
        Image ad = Sucker.adImgV;
        Sucker.adImgV = null;
        try {
            return Phone.pixel(shot(), 120, 160);
        } finally {
            Sucker.adImgV = ad;
        }
    }

    @Test
    public void pauseButtonBannerTapsMiddleTapBackArrowAndBannerLanes() throws Exception {
        Phone.set(GameCanvas.class, "stage", 1);
        Phone.set(game, "toggleState", 0);
        game.pointerPressed(10, 310);
        assertTrue(game.showPauseMenu);
        Image paused = Image.createImage(240, 320);
        game.paint(paused.getGraphics());
        assertEquals(Phone.colour("pause"), Phone.pixel(paused, 120, 160));
        game.pointerPressed(10, 310);
        assertFalse(game.showPauseMenu);

        // Taps on the top banner (y 20) and the bottom banner (y 300) pause the game, and the top
        // one also hides the banner. A tap in the middle resumes.
        game.pointerPressed(120, 20);
        assertTrue(game.showPauseMenu);
        assertFalse(midlet.vservAdBanner.shown);
        game.pointerPressed(120, 160);
        assertFalse(game.showPauseMenu);
        game.pointerPressed(120, 300);
        assertTrue(game.showPauseMenu);
        game.pointerPressed(120, 160);
        assertFalse(game.showPauseMenu);

        // Up then fire picks the top banner lane, which pauses the game, and the paint marks the
        // lane at (5, 51). Down then fire resumes.
        game.keyPressed(-1);
        game.keyPressed(-5);
        assertTrue(game.showPauseMenu);
        Image lane = Image.createImage(240, 320);
        game.paint(lane.getGraphics());
        assertEquals(Phone.colour("selection"), Phone.pixel(lane, 5, 51));
        game.keyPressed(-2);
        game.keyPressed(-5);
        assertFalse(game.showPauseMenu);

        // without an ad there are no banner lanes: up and down keep the middle lane, where fire shoots
        Image ad = Sucker.adImgV;
        Sucker.adImgV = null;
        try {
            Phone.freeze(game);
            clearField();
            game.keyPressed(-1);
            game.keyPressed(-5);
            game.keyPressed(-2);
            game.keyPressed(-5);
            Phone.freeze(game);
            // The two fires from the middle lane leave two bullets out.
            assertEquals(2, activeBullets());
        } finally {
            Sucker.adImgV = ad;
        }

        // The back arrow at (230, 310) returns to the menu.
        game.pointerPressed(230, 310);
        Phone.await(MainMenuCanvas.class);
    }

    @Test
    public void continueOpensTheAdSkipDoesNotBothClearTheEndAndAdd100() throws Exception {
        // Takes the banner engine's place so that each opened ad is counted.
        Phone.CountingAds ads = new Phone.CountingAds(midlet);
        midlet.vservAdBanner = ads;
        Phone.set(GameCanvas.class, "stage", 1);
        // 650 is not a multiple of 500, so a paint keeps state 1. Once the game is marked won, the
        // paint shows the Continue/Skip overlay, state 2.
        game.score = 650;
        shot();
        assertEquals(1, game.state);

        game.won = true;
        Image overlay = shot();
        assertEquals(2, game.state);
        assertEquals(0xFFFFFF, Phone.pixel(overlay, 120, 160));
        assertEquals(Phone.colour("continue"), Phone.pixel(overlay, 45, 300));
        assertEquals(Phone.colour("skip"), Phone.pixel(overlay, 185, 300));
        // The -6 key, Continue, opens the ad once, adds 100, clears won and returns to state 1.
        game.keyPressed(-6);
        assertEquals(1, ads.opened);
        assertEquals(750, game.score);
        assertFalse(game.won);
        assertEquals(1, game.state);

        game.score = 1000;
        game.lost = true;
        shot();
        assertEquals(2, game.state);
        // The -7 key, Skip, opens no ad but still adds 100 and clears lost.
        game.keyPressed(-7);
        assertEquals(1, ads.opened);
        assertEquals(1100, game.score);
        assertFalse(game.lost);
        assertEquals(1, game.state);

        // At 1500 and 2000, both multiples of 500, the overlay comes without won or lost. A tap at
        // (230, 300) skips, and one at (100, 200) continues and opens the second ad.
        game.score = 1500;
        shot();
        game.pointerPressed(230, 300);
        assertEquals(1, ads.opened);
        assertEquals(1600, game.score);
        game.score = 2000;
        shot();
        game.pointerPressed(100, 200);
        assertEquals(2, ads.opened);
        assertEquals(2100, game.score);
    }
}
