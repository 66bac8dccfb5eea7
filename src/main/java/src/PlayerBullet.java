package src;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PlayerBullet extends Sprite
{
	/************************************************************************
	 * 
	 * This class represents a bullet used by a player in the game.
	 * The bullet moves upwards by 3 pixels on every update.
	 * 
	 ***********************************************************************/
	
	private boolean visible = false;             // Denotes if the bullet is to be drwan.

	/************************************************************************
	 * 
	 * Constructor of PlayerBullet class.
	 * 
	 * @param image
	 * @param width
	 * @param height
	 * 
	 ***********************************************************************/
	public PlayerBullet(Image image, int width, int height)
	{
		super(image, width, height);
		
		// The reference pixel does not affect setPosition. fireAt places the bullet's top-left
		// corner at x, y, so callers must offset it themselves to centre it.
		defineReferencePixel(width/2, height/2);
	}
	
	/************************************************************************
	 * 
	 * Fires the bullet from the given location.
	 * 
	 * @param x
	 * @param y
	 * 
	 ***********************************************************************/
	public final void fireAt(int x, int y)
	{
		setPosition(x,y);
		visible = true;
	}
	
	/************************************************************************
	 * 
	 * Removes the priorly fired bullet from the screen. The argument is
	 * ignored; the bullet is always deactivated.
	 * 
	 * @param visibility
	 * 
	 ***********************************************************************/
	public final void deactivate(boolean visibility)
	{
		// The argument is ignored.
		visible = false;
	}
	
	/************************************************************************
	 * 
	 * Checks whether or not the bullet is within the screen range.
	 * 
	 * @return visible
	 * 
	 ***********************************************************************/
	public final boolean isActive()
	{
		return visible;
	}
	
	/************************************************************************
	 * 
	 * Updates the position of the bullet frame-by-frame. If the bullet's
	 * y-coordinate is < 0 then deactivates the bullet
	 * (i.e. bullet is out of the screen).
	 * 
	 ***********************************************************************/
	public final void updatePosition()
	{
		if(visible==true)
		{
			//move bullet upwards by decreasing the y-coordinate
			move(0, -3);
		}
		
		// This check runs even for an inactive bullet. The bullet ends once its top edge passes
		// above the screen, while part of it may still be visible.
		if(getY()<0)
			visible=false;
	}
	
	/************************************************************************
	 * 
	 * Draws the bullet to the screen at its specified coordinates.
	 * 
	 * @param g
	 * 
	 ***********************************************************************/
	public final void drawIfActive(Graphics g)
	{
		if(visible == true)
			paint(g);
	}
}
