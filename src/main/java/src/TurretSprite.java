package src;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TurretSprite extends Sprite
{
/************************************************************************
 * 
 * This class represents an enemy turret used for firing bullets.
 * 
 ***********************************************************************/
private int width;
private int height;
private int areaWidth;
private int areaHeight;

private boolean active; //used for showing/hiding turret
private boolean reachedTop = false; //whether turret has reached its stop position or not
public int hitsLeft = 4; //hits still needed to shoot it down

private Random random; //used to generate random values

/* Bullets data */
private Image bulletImage;
private int bulletOffsets[] = {8, 25, 42, 59, 76}; //all shots
private int bulletYOffset = 12; //from top of turret
private int bulletIndex; //index into bulletOffsets

public boolean leftBulletActive;
public boolean rightBulletActive;

public Sprite leftBullet; //separate bullet variable as rotation, reflection can then be anything
public Sprite rightBullet;

/************************************************************************
 * 
 * Constructor of TurretSprite class.
 * 
 * @param image
 * @param width
 * @param height
 * 
 ***********************************************************************/
public TurretSprite(Image image, int width, int height)
{
	super(image, width, height);
	
	this.width = width;
	this.height = height;
	
	defineReferencePixel(width/2, height/2);
	
	random = new Random(); //used for random firing times and bullet placements on x-axis
	
	
	try
	{
		bulletImage = Image.createImage("/images/bullet2.png");
	}
	catch (IOException e)
	{
		e.printStackTrace();
	}
	
	leftBullet = new Sprite(bulletImage, bulletImage.getWidth(),
			bulletImage.getHeight());
	rightBullet = new Sprite(bulletImage, bulletImage.getWidth(),
			bulletImage.getHeight());
}

/************************************************************************
 * 
 * Draws the turret and its bullets when they are active.
 * 
 * @param g
 * 
 ***********************************************************************/
public final void paintAll(Graphics g)
{
	if(active)
		paint(g);
	
	if(leftBulletActive)
		leftBullet.paint(g);
	if(rightBulletActive)
		rightBullet.paint(g);
}

/************************************************************************
 * 
 * Sets the bounds of the area, in which it would be moving.
 * 
 * @param width
 * @param height
 * 
 ***********************************************************************/
public final void setBounds(int width, int height)
{
	areaWidth = width;
	areaHeight = height;
}

/************************************************************************
 * 
 * Used to toggle the visiblity of the turret.
 * 
 * @param flag
 * 
 ***********************************************************************/
public final void setActive(boolean flag)
{
	active = flag;
	
	if(flag)
	{
		// The turret's left edge starts at the horizontal middle, at the top of the area.
		setPosition(areaWidth/2, 0);
		hitsLeft = 4;
	}
}

/************************************************************************
 * 
 * Checks whether turret is in the screen or not.
 * 
 * @return true or false
 * 
 ***********************************************************************/
public final boolean isActive()
{
	return active;
}


/************************************************************************
 * 
 * Keeps on moving the turret towards the target and also fires bullets.
 * 
 * @param targetX
 * 
 ***********************************************************************/
public final void updateTracking(int targetX)
{
	if(active)
	{
		move(0, 2);
		
		// Descent stops where the bottom edge reaches one fifth of the area height. For example,
		// areaHeight 320 and height 40 give y 24.
		if(getY()>areaHeight/5-height)
		{ 
			setPosition(getX(),areaHeight/5 - height);	
			reachedTop = true;
		}
		
		// The clamp runs before the one pixel tracking step, so for one update the turret can sit
		// one pixel past an edge.
		if(getX() > areaWidth - width)
			setPosition(areaWidth - width, getY());
		if(getX() < 0)
			setPosition(0, getY());
		
		// The turret steps one pixel toward the target, comparing against its centre. When they
		// are equal it still moves right.
		if(targetX < getRefPixelX())
			move(-1, 0);
		else
			move(1, 0);
		
		// This fires on roughly one update in five, only while hovering and only after both
		// previous bullets are gone.
		if(((random.nextInt() & Integer.MAX_VALUE) % 5) == 0 &&
				leftBulletActive == false && rightBulletActive == false &&
				reachedTop) //to lay bullets at irregular times
		{
			//place the two bullets at a random offset and the next one
			bulletIndex = (random.nextInt() & Integer.MAX_VALUE) % 5;
			leftBullet.setPosition(getX() + bulletOffsets[bulletIndex], getY() + bulletYOffset);
			// The second bullet uses the next offset and wraps from index 4 to 0. For example, a
			// random index of 4 gives offsets 76 and 8.
			bulletIndex++;
			if(bulletIndex > 4) 
				bulletIndex = 0;
			rightBullet.setPosition(getX() + bulletOffsets[bulletIndex], getY() + bulletYOffset);  
			leftBulletActive = true;
			rightBulletActive = true;
		}
	}
	
	// Bullets fall straight down 5 pixels per update and keep going after the turret is
	// deactivated.
	if(leftBulletActive)
		leftBullet.move(0, 5);
	if(rightBulletActive)
		rightBullet.move(0, 5);
	
	// The off-screen test runs every update, whether or not the bullet is active.
	if(leftBullet.getY() >= areaHeight)
		leftBulletActive = false;
	
	if(rightBullet.getY() >= areaHeight)
		rightBulletActive = false;
}

/************************************************************************
 * 
 * Resets the turret.
 * 
 ***********************************************************************/
public final void reset()
{
	active = false;
	leftBulletActive = false;
	rightBulletActive = false;
	// Clearing reachedTop makes the next turret descend again before it can fire.
	reachedTop = false;
    hitsLeft = 4;
}
}
