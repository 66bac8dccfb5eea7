package src;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class FallingSprite extends Sprite
{
	/************************************************************************
	 * 
	 * This class represents objects that fall down from the sky.
	 * They keep on falling from the top of the screen and
	 * continue 'falling down' to bottom of screen.
	 * 
	 ***********************************************************************/
	private int width;                 // Frame width.

	// Frame height
	private int height;                
	
	// Width of the area it moves in
	private int areaWidth;           
	
	// Height of the area it moves in
	private int areaHeight;          
	
	// Whether the object is shown on screen
	private boolean active = false;                                      
	
	// To help generating random positions on x-axis
	private Random random;             
	
	// Current Frame
	public int frame;                  

	/************************************************************************
	 * 
	 * Constructor of FallingSprite class.
	 * 
	 * @param image
	 * @param width
	 * @param height
	 * 
	 ***********************************************************************/
	public FallingSprite(Image image, int width, int height)
	{
		super(image, width, height);
		
		this.width = width;
		this.height = height;
		
		defineReferencePixel(width/2, height/2);
		
		random = new Random();
	}
	
	/************************************************************************
	 * 
	 * Draws the object on screen if it is active.
	 * 
	 * @param g
	 * 
	 ***********************************************************************/
	public final void drawIfActive(Graphics g)
	{
		if(active)
			paint(g);
	}
	
	public final void setBounds(int width, int height)
	{
		areaWidth = width;
		areaHeight = height;
	}
	

	/************************************************************************
	 * 
	 * Allows to change the visibility of the object. When activated, it is
	 * placed above the screen at a random x position with a random frame.
	 * 
	 * @param flag
	 * 
	 ***********************************************************************/
	public final void setActive(boolean flag)
	{
		active = flag;
		
		if(flag)
		{
			// It starts one frame height above the top, so it slides into view. The random x keeps
			// it inside the area. setBounds must be called first, with the area wider than the
			// frame.
			setPosition((random.nextInt() & Integer.MAX_VALUE) % (areaWidth - width), -height);
			// Frame count 0, 1 or 2
			frame = (random.nextInt() & Integer.MAX_VALUE) % 3;                
			// The image must hold at least three frames, or setFrame throws
			// IndexOutOfBoundsException.
			setFrame(frame); 
		}
	}
	
	/************************************************************************
	 * 
	 * Is mainly used to check whether the object is in the screen or not.
	 * 
	 * @return active
	 * 
	 ***********************************************************************/
	public final boolean isActive()
	{
		return active;
	}

	
	/************************************************************************
	 * 
	 * Keeps on moving the object down.
	 * 
	 ***********************************************************************/
	public final void update()
	{
		if(active)
		{
			// This moves one pixel per update.
			move(0, 1);
			
			// The object deactivates only after its top edge passes below the area, when it is
			// fully off screen.
			if(getY() > areaHeight)
				active = false;
		}
	}
}
