package src;

import java.util.Random;
import java.util.TimerTask;

/**
 * Periodic task scheduled by the {@link Sucker} MIDlet. Each tick repaints the
 * splash canvas, refreshes the menu and game, and decides when to request a
 * new ad or show a mid-game billboard.
 */
public final class AdTimerTask extends TimerTask {
    private SplashScreen splash;       // splash/loading screen
    private MainMenuCanvas menu;       // main menu
    private GameCanvas game;           // gameplay canvas
    private int adInterval;            // ticks between ad requests
    /**
     * Starting at 5 means the first banner request comes adInterval - 5 ticks after scheduling.
     * Later requests come every adInterval ticks.
     */
    private int tickCounter = 5;       // ticks since the last ad request
    private Sucker sucker;             // parent MIDlet (for ad calls)
    private int adTicks = 0;           // ticks since the last billboard check
    private int adThreshold;           // ticks between billboard checks

    public AdTimerTask(Sucker sucker, SplashScreen splash,
                       MainMenuCanvas menu, GameCanvas game) {
        this.splash = splash;
        this.menu = menu;
        this.game = game;
        this.sucker = sucker;
        // Both limits are tick counts for a fixed span. For example, with AppTimerSpeed 100,
        // adInterval is 120 ticks and adThreshold is 900.
        this.adInterval = 12000 / Sucker.AppTimerSpeed;
        this.adThreshold = 90000 / Sucker.AppTimerSpeed;
    }

    /** Randomly decide whether to show an ad (roll of 1-99 strictly between 20 and 50). */
    private static boolean rollAdChance() {
        Random random = new Random();
        int roll = 1 + Math.abs(random.nextInt()) % 99;
        System.out.println("to DO :" + roll);
        // Passes for rolls 21 to 49, which is 29 of the 99 possible values.
        if (roll > 20 && roll < 50) {
            return true;
        }
        return false;
    }

    public final void run() {
        // Repaint the splash canvas and refresh the menu and game
        splash.repaint();
        splash.serviceRepaints();
        menu.refresh();
        game.refresh();

        tickCounter++;
        if (adInterval == tickCounter) {
            tickCounter = 0;
            sucker.requestBannerAd();
        }

        if (Sucker.billboardsEnabled) {
            adTicks++;

            // First billboard check
            if (adTicks >= adThreshold && Sucker.adStat == 1) {
                // Reset before rolling, so a failed roll waits another full adThreshold. While
                // adThreshold is positive, this also keeps the adStat 2 check below from firing in
                // the same tick.
                adTicks = 0;
                if (rollAdChance()) {
                    showMidAd();
                }
            }

            // Later billboard checks
            if (adTicks >= adThreshold && Sucker.adStat == 2) {
                adTicks = 0;
                if (rollAdChance()) {
                    showMidAd();
                }
            }
        }
    }

    /** Show mid-game ad and advance to the next ad phase. */
    private void showMidAd() {
        sucker.showMidBillboard();
        Sucker.adStat = 2;
        // Later checks wait twice as long, e.g. 1800 instead of 900 ticks at AppTimerSpeed 100.
        adThreshold = 180000 / Sucker.AppTimerSpeed;
    }
}
