package src;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Represents an enemy ship that can move and shoot bullets.
 * Extends from {@link Sprite} to get basic sprite functionality.
 */
public final class EnemyShip extends Sprite {

	private boolean active; // Flag to check if the enemy is active
	public boolean firing; // Flag to check if the enemy is firing a bullet
	private Random random; // Random generator for spawn positions and firing
	private Image bulletImage; // Image for the bullet

	public Sprite bullet; // Bullet sprite for enemy fire

	private int bulletOffsetX; // Horizontal offset for bullet spawn position
	private int bulletOffsetY; // Vertical offset for bullet spawn position
	private int width; // Width of the enemy ship
	private int height; // Height of the enemy ship
	private int areaWidth; // Width of the game area where the enemy can move
	private int areaHeight; // Height of the game area where the enemy can move

	/**
	 * Constructor for the EnemyShip class.
	 *
	 * @param image
	 *            The image used to represent the enemy ship.
	 * @param width
	 *            The width of the enemy ship.
	 * @param height
	 *            The height of the enemy ship.
	 */
	public EnemyShip(Image image, int width, int height) {
		super(image, width, height);
		this.width = width;
		this.height = height;
		// The centred reference pixel only affects ref-pixel calls and transforms. setPosition,
		// getX and getY still use the top-left corner.
		this.defineReferencePixel(width / 2, height / 2);
		random = new Random();

		// Load the bullet image and initialize the bullet sprite
		try {
			bulletImage = Image.createImage("/images/bullet3456.png");
		} catch (IOException e) {
			e.printStackTrace();
		}

		bullet = new Sprite(bulletImage, bulletImage.getWidth(),
				bulletImage.getHeight());
		// Centres the bullet under the ship, e.g. (24 - 4) / 2 = 10 for a 24-pixel ship and a
		// 4-pixel bullet. The Y offset starts it at the ship's bottom edge.
		bulletOffsetX = (width - bulletImage.getWidth()) / 2; // Set the bullet
																// spawn
																// position's
																// horizontal
																// offset
		bulletOffsetY = height; // Set the bullet spawn position's vertical
								// offset
	}

	/**
	 * Renders both the enemy ship and the bullet if it's firing.
	 *
	 * @param g
	 *            The graphics context to draw the enemy ship and bullet.
	 */
	public final void paintAll(Graphics g) {
		if (active) {
			this.paint(g); // Paint the enemy ship
		}

		if (firing) {
			bullet.paint(g); // Paint the bullet if firing
		}
	}

	/**
	 * Sets the area within which the enemy can move. This is typically the area
	 * of the game screen.
	 *
	 * @param width
	 *            The width of the game area.
	 * @param height
	 *            The height of the game area.
	 */
	public final void setArea(int width, int height) {
		this.areaWidth = width;
		this.areaHeight = height;
	}

	/**
	 * Spawns the enemy at a random position above the game area.
	 *
	 * @param active
	 *            Flag to determine if the enemy is active or not.
	 */
	public final void spawn(boolean active) {
		this.active = active;
		// Clearing the sign bit keeps x in 0 to areaWidth - width - 1. setArea must give an
		// areaWidth greater than width, since equal values divide by zero. A Y of -height starts
		// the ship just above the area.
		if (active) {
			// Randomly set the position of the enemy in the game area
			this.setPosition((random.nextInt() & 0x7FFFFFFF) % (areaWidth - width), -height);
		}
	}

	/**
	 * Returns whether the enemy is active.
	 *
	 * @return {@code true} if the enemy is active, otherwise {@code false}.
	 */
	public final boolean isActive() {
		return active;
	}

	/**
	 * Updates the enemy's position and firing state.
	 */
	public final void updateEnemy() {
		if (active) {
			// Deactivates only once the top edge passes areaHeight, so the ship has fully left the
			// area.
			this.move(0, 2); // Move the enemy downwards

			// Deactivate the enemy if it moves outside the game area
			if (this.getY() > areaHeight) {
				active = false;
			}

			// Randomly decide if the enemy fires a bullet (1 out of 8 chance)
			if ((random.nextInt() & 0x7FFFFFFF) % 8 == 0 && !firing) {
				// The !firing check allows one bullet at a time. The random roll is still drawn
				// while a bullet is in flight.
				bullet.setPosition(
						this.getX() + bulletOffsetX,
						this.getY() + bulletOffsetY); // Set bullet position
				firing = true; // Set firing to true once the bullet is fired
			}
		}

		// If firing, move the bullet downwards
		if (firing) {
			// This runs outside the active check, so a bullet keeps falling at twice the ship's
			// speed after its ship leaves. Only deactivate() removes it early.
			bullet.move(0, 4); // Move the bullet downwards
			if (bullet.getY() >= areaHeight) {
				firing = false; // Stop firing once the bullet goes off-screen
			}
		}
	}

	/**
	 * Deactivates the enemy and sets firing to false.
	 */
	public final void deactivate() {
		// Unlike leaving the area, this also drops any bullet in flight.
		active = false;
		firing = false;
	}
}
