package src;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BomberSprite extends Sprite
{
/************************************************************************
 * 
 * This class represents an enemy helicopter used for dropping bombs.
 * If the Helicopter is in the screen, then it keeps on droping bombs
 * randomly.
 * 
 ***********************************************************************/
private int width;
private int height;
private int areaWidth;
private int areaHeight;

private boolean active; //used for showing/hiding helicopter
private boolean reachedTop = false; //whether heli has reached its hovering position
public int hitsLeft = 4; //hits still needed to shoot it down

private Random random; //used to generate random values

/* Bullets data */
private Image bulletImage;
private int bulletOffsets[] = {14, 42}; //for Left & Right shots
private int bulletYOffset = 32; //from top of chopper

public boolean leftBulletActive;
public boolean rightBulletActive;

public Sprite leftBullet; //separate bullet variable as rotation, reflection can then be anything
public Sprite rightBullet;


/************************************************************************
* 
* Constructor of BomberSprite class.
* 
* @param image
* @param width
* @param height
* 
***********************************************************************/
public BomberSprite(Image image, int width, int height)
{
	super(image, width, height);
	
	this.width = width;
	this.height = height;
	
	defineReferencePixel(width/2, height/2);
	
	random = new Random(); //used for random positions and firing times
	
	try
	{
		bulletImage = Image.createImage("/images/bullet5.png");
	}
	catch (IOException e)
	{
		e.printStackTrace();
	}
	
	leftBullet = new Sprite(bulletImage, bulletImage.getWidth(),
			bulletImage.getHeight());
	rightBullet = new Sprite(bulletImage, bulletImage.getWidth(),
			bulletImage.getHeight());
	// Both bullets share one image. The right one is mirrored so the pair leans outward, matching
	// their opposite diagonal paths.
	rightBullet.setTransform(TRANS_MIRROR);	
}

/************************************************************************
 * 
 * Draws the chopper and its bullets when they are active.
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
 * Used to toggle the visiblity of the Helicopter.
 * 
 * @param flag
 * 
 ***********************************************************************/
public final void setActive(boolean flag)
{
	active = flag;
	
	if(flag)
	{
		// Clearing the sign bit keeps the random value non-negative, so x falls in 0 to areaWidth
		// - width - 1 and the chopper starts fully inside the area. For example, areaWidth 240 and
		// width 60 give x from 0 to 179. setBounds must be called first, and the area must be
		// wider than the frame, or the modulo by zero throws.
		setPosition((random.nextInt() & Integer.MAX_VALUE) % (areaWidth - width), 0);
		hitsLeft = 4;
	}
}

/************************************************************************
 * 
 * Checks whether chopper is in the screen or not.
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
 * Keeps on moving the helicopter and also moves the bombs inorder to
 * create an effect that the bombs are falling from the chopper through
 * Frame to Frame delay/animation.
 * 
 ***********************************************************************/
public final void update()
{
	if(active)
	{
		move(0, 4);
		
		// The descent stops where the chopper's bottom edge reaches one third of the area height.
		// For example, areaHeight 320 and height 50 give a hover y of 56.
		if(getY()>areaHeight/3-height)
		{ 
			setPosition(getX(),areaHeight/3 - height);	
			reachedTop = true;
		}
		
		// This fires on roughly one update in eight, only after hovering starts, and only when
		// both bombs of the previous pair are gone, so at most one pair is in flight.
		if(((random.nextInt() & Integer.MAX_VALUE) % 8) == 0 &&
				leftBulletActive == false && rightBulletActive == false &&
				reachedTop)	//to lay bombs at irregular times
		{
			// The offsets are measured from the chopper's left edge.
			leftBullet.setPosition(getX() + bulletOffsets[0], getY() + bulletYOffset);
			rightBullet.setPosition(getX() + bulletOffsets[1], getY() + bulletYOffset);
			leftBulletActive = true;
			rightBulletActive = true;
		}
	}
	
	// Bombs keep moving even after the chopper is deactivated, so a pair already in flight still
	// finishes.
	if(leftBulletActive)
	{
		leftBullet.move(-5, 5);
		
		// A bomb ends once its top edge reaches the bottom, or its left edge reaches the left
		// side.
		if(leftBullet.getY() >= areaHeight || leftBullet.getX() <= 0)
			leftBulletActive = false;
	}
	
	if(rightBulletActive)
	{
		rightBullet.move(5, 5);
		
		if(rightBullet.getY() >= areaHeight || rightBullet.getX() >= areaWidth)
			rightBulletActive = false;
	}
}

/************************************************************************
 * 
 * Resets the helicopter.
 * 
 ***********************************************************************/
public final void reset()
{
	active = false;
	leftBulletActive = false;
	rightBulletActive = false;
	// Clearing reachedTop makes the next chopper descend again before it can fire.
	reachedTop = false;
    hitsLeft = 4;
}
}
