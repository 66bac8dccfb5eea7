package src;

import java.util.TimerTask;

// Handles the periodic update loop for the game.

final class UpdateTask extends TimerTask {

    // Reference to the game canvas for updating and rendering
    private GameCanvas game;

    // Constructor with reference to the game canvas
    public UpdateTask(GameCanvas game) {
        this.game = game;
    }

    // Main run method for the timer task
    public final void run() {
        // Update game logic if pause menu is not shown
        if (!game.showPauseMenu) {
            // Skipped while the pause menu is up. The refresh below still runs, so the screen
            // keeps redrawing.
            game.update();
        }

        // Refresh the game screen to update graphics
        game.refresh();
    }
}
