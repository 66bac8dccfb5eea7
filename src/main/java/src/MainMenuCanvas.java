package src;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainMenuCanvas extends Canvas
{
	/************************************************************************
	 * 
	 * This class is responsible for displaying the title screen.
	 * It allows the user to choose whether they want to play, to see
	 * the options or to exit.
	 * 
	 ***********************************************************************/
	
	private Sucker app;
	
	// To display background contents
	public static Image background;
	
	// Reference to the InfoScreen (for credits, disclaimer and instructions).
	private InfoScreen subScreen;
	
	// Menu Items data
	private int itemCount = 6;             // Total no. of items in the menu.
	/**
	 * Six images: entries 0 to 2 are the main menu items and entries 3 to 5 are the submenu items
	 * (see firstSubItem in paint).
	 */
	private Image[] selectedItemImages = 
		new Image[itemCount];              // Selected Menu Item images.
	private Image[] itemImages = 
		new Image[itemCount];             // Unselected Menu Item images.
	
	public static Image backImage;                 // Submenu Back image.
	private static Image  logoImage;                // Static logo image.
	public static Image selectionImage;            // Image to show selection / hot area.
	
	private int screenHeight = mainFunda.SCREEN_HEIGHT, screenWidth = mainFunda.SCREEN_WIDTH; // Current screen dimensions.
	public int stateMenu = 1;                  // Main menu state
	private int stateSub = 2;                  // Submenu state.
	public int currentState = stateMenu;      // Variable to store current menu state.
	private int visibleItems = 3;                  // Number of visible items.
	private int zeroValue = 0;				  // Dummy value '0'.
	
	// Menu items indices.
	public int playItem = 1;                  // 'Play' menu item index.
	private int optionsItem = 2;               // 'Options' menu item index.
	private int exitItem = 3;                  // 'Exit' menu item index.
	public int subState = 0;                  // To view clicked menu item. [0=Sub_Menu / 1=Credits / 2=Disclaimer/ 3=Instructions].
	/**
	 * With visibleItems 3 this is 4, the cursor value of the bottom banner.
	 */
	private int lastItem = visibleItems + 1;   // Index of the bottom banner.
	public int cursor = 1;                    // 0 - top banner ; 1 - 1st item ; 2 - 2nd item ; 4 - bottom banner.
	private int centerX = zeroValue;           // Center menu item x-coordinate.
	private int topY = zeroValue;              // Top most menu item y-coordinate.
	private int itemGap = 5;                   // Gap between two successive menu items.
	private int rowCount = 4;                  // No. of rows in the menu.
	private int spareOne = 1;                 // Spare value (unused).
	private int spareTwo = 1;                 // Spare value (unused).
	
	// First selectable item's index.
	private int firstSelectable;               
	// Last selectable item's index.
	private int lastSelectable;
	
	// 50 denotes the height of the advertisement banner
	public static int bannerHeight = 50;       
	// Whether the top and the bottom banner can be selected
	public static boolean[] enabledBanners = {true , true};   
	
	String[][] itemNames = {{"Play","Options","Exit"}};
	 
	// Button font
	private Font itemFont = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,
			Font.SIZE_SMALL);	  
		
	
	/************************************************************************
	 * 
	 * Initializes the object. Loads the background image and other related 
	 * images and data.
	 * 
	 * @param app
	 * 
	 ***********************************************************************/
	public MainMenuCanvas(Sucker app)
	{
		this.app = app;
		
		// Set full screen mode. 
		setFullScreenMode(true);
		
		// Set screen dimensions.
		mainFunda.SCREEN_WIDTH = screenWidth = getWidth();
		mainFunda.SCREEN_HEIGHT = screenHeight = getHeight();
		
		// Create reference of the subScreen.
		subScreen = new InfoScreen(this);
		
		// Create and load all images.
		loadImages();
		
		// Calculate the centeral and top coordinates of the menu item.
		centerX = screenWidth / 2;
		// This vertically centres a block of rowCount rows with gaps between them. For example, at
		// height 320 each item is 40 high, the block is 4*40 + 3*5 = 175, and topY = 160 - 87 =
		// 73.
		topY = screenHeight / 2 - 
				((selectedItemImages[0].getHeight() * rowCount) + 
						(itemGap * (rowCount - 1))) / 2 ;
		
		// Enabling banner ad and back button.
		if(enabledBanners[0])
			firstSelectable = zeroValue;
		else
			firstSelectable = 1;
		
		// The cursor cycles from 0 (top banner) to 4 (bottom banner) when both banners are
		// enabled, and stays inside the enabled range otherwise.
		if(enabledBanners[1])
			lastSelectable = visibleItems + 1;
		else
			lastSelectable = visibleItems;
		
		// Set the font to be used in the menu items.
		if(mainFunda.SCREEN_HEIGHT < 220)
			itemFont = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,
					Font.SIZE_SMALL);	
		else
			itemFont = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,
					Font.SIZE_LARGE);  	
		
		subState = 0;
		
	}
	
	/**
	 * This only records the new size. paint notices the change and rebuilds the images and layout.
	 */
	protected final void sizeChanged(int w, int h)
	{
		mainFunda.SCREEN_WIDTH = w;
		mainFunda.SCREEN_HEIGHT = h;
		
	}
	
	
	// Sets the cursor to its initial position.
	public final void resetCursor()
	{
		cursor = 1;
		
		updateBannerHeight();
	}
	
	/************************************************************************
	 * 
	 * Updates the banner height depending upon the screen height i.e. if
	 * screen height is less or greater than 240.
	 * 
	 ***********************************************************************/
	private void updateBannerHeight()
	{
		// bannerHeight is static, so every screen reading it sees this value.
		if(screenHeight <= 240)
			bannerHeight = 35;
		else
			bannerHeight = 50;
	}
	
	/************************************************************************
	 * 
	 * Loads all the images used in this menu such as selected and unselectd
	 * menu items, static logo and 'Back' button.
	 * 
	 ***********************************************************************/
	private void loadImages()
	{
		// If one image fails to load, every later image in this block is skipped and those entries
		// keep their previous or null value.
		try
		{
			// Load background image.
			background = mainFunda.reImage(Image.createImage("/images/bg.png"),
					screenWidth, screenHeight);
				
			// Load the Submenu 'Back' button.
			backImage = mainFunda.reImage(Image.createImage("/images/back.png"),
					(int)(0.2083333333333334 * screenWidth),(int)(0.09375 * screenHeight));
			
			// Load static logo image and adjust it's width as per the screen width.
			logoImage = mainFunda.reImage(Image.createImage("/images/logo.png"),
					screenWidth, 50);
			
			// Load  ad banner selection image.
			selectionImage = mainFunda.reImage(Image.createImage("/images/selection.png"),
					screenWidth, (int)(screenHeight * 0.01));
			
			
			for(int i=0; i<itemCount; i++)
			{
				// Files are numbered from 1. The "s" variant in the next loop is the highlighted
				// look.
				itemImages[i] = mainFunda.reImage(Image.createImage("/images/mainmenu" + (i+1) + ".png"),
						screenWidth / 4, screenHeight / 8);
			}
			
			for(int i=0; i<itemCount; i++)
			{
				selectedItemImages[i] = mainFunda.reImage(Image.createImage("/images/mainmenu" + (i+1) + "s.png"),
						screenWidth / 4, screenHeight / 8);
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/************************************************************************
	 * 
	 * Draws the title screen. Shows the menu items at specified location.
	 * If the ad image is available, it draws the ad banner else displays the
	 * static logo. Draws the corresponding screen or its elements when clicked
	 * on any menu item. Shows correct height for the highlighting square
	 * when using keys.
	 * 
	 * @param g
	 * 
	 ***********************************************************************/
	protected final void paint(Graphics g)
	{
		// A resize is detected only through a width change, and rebuilding it reloads every image.
		if(screenWidth != mainFunda.SCREEN_WIDTH)
		{
			// Update screen size.
			screenWidth = mainFunda.SCREEN_WIDTH;
			screenHeight = mainFunda.SCREEN_HEIGHT;
			
			// Update banner height as per the screen size.
			updateBannerHeight();
			
			// Update images as per screen size.
			loadImages();
			
			// Calculate new centeral and top coordinates of the menu item.
			centerX = screenWidth / 2;
			topY = screenHeight / 2 - 
					((selectedItemImages[0].getHeight() * rowCount) + 
							(itemGap * (rowCount - 1))) / 2 ;
		}
		
		// Paint background.
		g.setColor(255,255,255);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.drawImage(background, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
		
		// Draw top and bottom advertisement images and selection.
		drawAdAndSelection(g);
		// If mainMenu state is active.
		if(currentState == stateMenu)
		{
			// Get the coordinates of top most menu item.
			int mainMenuX = centerX;
			int mainMenuY = topY;
			
			// Cursor values 1 to 3 map to item i = cursor - 1. Cursor values 0 and 4 are the
			// banners, so no item is highlighted for them.
			for(int i=0;i<visibleItems;i++)
			{
				// Draw the selected image for the item under the cursor.
				if(cursor == i + 1)
				{
					g.drawImage(selectedItemImages[i], mainMenuX,
							mainMenuY, Graphics.TOP | Graphics.HCENTER);
				}
				else
				{
					g.drawImage(itemImages[i], mainMenuX,
							mainMenuY, Graphics.TOP | Graphics.HCENTER);
				}
				// Show Menu item name in size of text box.
				g.setFont(itemFont);
				g.setColor(25, 25, 25);
				
				mainMenuY = mainMenuY + itemGap + selectedItemImages[i].getHeight();
			}
			
			// Set the color to white (255,255,255).
			g.setColor(255, 255, 255);
		}
		
		// If submenu state is active.
		if(currentState == stateSub)
		{
			// Get the coordinates of top most submenu item.
			int subMenuY = topY;
			int firstSubItem = itemCount - visibleItems;
			
			if(subState == 0)
			{
				for(int i=firstSubItem;i<itemCount;i++)
				{
					// Submenu images 3 to 5 line up with cursor 1 to 3. For example, i = 3 gives 3
					// + 1 - 3 = 1.
					if(cursor == i + 1 - visibleItems)
						g.drawImage(selectedItemImages[i], centerX,
								subMenuY, Graphics.TOP | Graphics.HCENTER);
					else
						g.drawImage(itemImages[i], centerX,
								subMenuY, Graphics.TOP | Graphics.HCENTER);
					
					
					// Show Menu item name in size of text box.
					g.setFont(itemFont);
					g.setColor(25, 25, 25);
					
					subMenuY = subMenuY + itemGap + selectedItemImages[i].getHeight();
				}
			}
			// If an item is clicked to display Credits.
			if(subState == 1)
				subScreen.paintCredits(g);
			// If an item is clicked to display Disclaimer.
			if(subState == 2)
				subScreen.paintDisclaimer(g);
			// If an item is clicked to display Instructions.
			if(subState == 3)
				subScreen.paintInstructions(g);
			
			// The banners are drawn again after the info screen, so they stay on top of it.
			drawAdAndSelection(g);
			
			// Draw Submenu back button.
			g.drawImage(backImage,screenWidth, screenHeight - backImage.getHeight(), 
					Graphics.RIGHT | Graphics.TOP);
		
			// Show Menu item name in size of text box.
			g.setFont(itemFont);
			g.setColor(255, 255, 255);			
		}
		
	}
	
	/************************************************************************
	 * 
	 * Draws the top and bottom banners: the received ad image if there is
	 * one, otherwise the static logo. Also highlights a selected banner.
	 * 
	 *  @param g
	 * 
	 ***********************************************************************/
	private void drawAdAndSelection(Graphics g)
	{
		// Draw the top advertisement image.
		if(Sucker.adImgV != null)
			g.drawImage(Sucker.adImgV, zeroValue, bannerHeight, Graphics.LEFT | Graphics.BOTTOM);
		else
			g.drawImage(logoImage, zeroValue, bannerHeight, Graphics.LEFT | Graphics.BOTTOM);
		
		// Draw the bottom advertisement image or logo.
		if(Sucker.adImgV != null)
			g.drawImage(Sucker.adImgV, zeroValue, screenHeight -
				bannerHeight, Graphics.LEFT | Graphics.TOP);
		else
			g.drawImage(logoImage, zeroValue, screenHeight -
				bannerHeight, Graphics.LEFT | Graphics.TOP);
		
		// Highlight the top or the bottom banner if it is selected.
		if(cursor == 0)
			g.drawImage(selectionImage, zeroValue, bannerHeight, 
					Graphics.LEFT | Graphics.TOP);
		else if(cursor == lastItem)
			g.drawImage(selectionImage, zeroValue, screenHeight -  bannerHeight, 
					Graphics.LEFT | Graphics.BOTTOM);
	}
	
	
	/************************************************************************
	 * 
	 * Redraws the entire screen.
	 * 
	 ***********************************************************************/
	public final void refresh()
	{
		repaint();
		// serviceRepaints blocks until the pending paint completes, so the frame is drawn when
		// refresh returns.
		serviceRepaints();
	}
	
	/************************************************************************
	 * 
	 * Handles the arrow, fire and soft keys.
	 * Navigates through the menu items, displays subscreens and quits.
	 *
	 * @param keyCode
	 * 
	 ***********************************************************************/
	protected final void keyPressed(int keyCode)
	{
		switch(keyCode)
		{
				
		// Move the cursor upwards.
		case mainFunda.UP_KEY:
			// Moving past the first selectable entry wraps to the last one. The down key wraps the
			// other way.
			--cursor;
			
			if(cursor < firstSelectable)
				cursor = lastSelectable;
			
			break;
			
		case KEY_NUM1:
		
			break;
			
		// Move the cursor downwards.
		case mainFunda.DOWN_KEY:
			++cursor;
			
			if(cursor > lastSelectable)
				cursor = firstSelectable;
			
			break;
		
		// Right key.
		case mainFunda.RIGHT_KEY:
			break;
			
		// Soft key: return to the main menu.
		case mainFunda.RIGHT_SOFT_KEY:
			// The right soft key returns to the main menu from any submenu state, with the first
			// item selected.
			currentState = stateMenu;
			cursor = playItem;
			break;
		// Left key.
		case mainFunda.LEFT_KEY:
		
			break;
			
		// Fire key.
		case mainFunda.OK_KEY:
			if(currentState == stateMenu)
			{
				subState = 0;
				
				// Cursor 0 and lastItem are the top and bottom banners, and 1 to 3 are the items.
				if(cursor == 0)
					openWebsite();
				
				else if(cursor == playItem)
					app.startGame();
				else if (cursor == optionsItem)
					currentState = stateSub;
				else if (cursor == exitItem)
					app.exitApp();
				else if (cursor == lastItem)
					openWebsiteFromBottomBanner();
		
				// Every main menu action resets the cursor, so entering the submenu starts on its
				// first entry.
				cursor = 1;
			}
			else if(currentState == stateSub)
			{	
				if(cursor == 0)
				{
					openWebsite();
				}
				else if(cursor == playItem)
				{
					subState = 1;
				}
				else if(cursor == optionsItem)
				{
					subState = 2;
				}
				else if(cursor == exitItem)
				{
					subState = 3;
				}
				else if(cursor == lastItem)
				{
					openWebsiteFromBottomBanner();
				}
			}
			
			break;
			
		}
	}
	
	/************************************************************************
	 * 
	 * Handles release of key. Does nothing.
	 * 
	 * @param keyCode
	 * 
	 ***********************************************************************/
	protected final void keyReleased(int keyCode)
	{
		
	}
	
	/************************************************************************
	 * 
	 * Opens the ad if one is available, otherwise opens the website.
	 * 
	 ***********************************************************************/
	public final void openWebsite()
	{			
		// A clickable ad takes priority. Otherwise the platform is asked to open the game site,
		// and a failure is only logged. This reads vservAdBanner, so an ad engine must have been
		// created first.
		if(app.vservAdBanner.adClickable == true){
			app.vservAdBanner.openAd();
		}else{
				try {
				app.platformRequest("http://www.gamesite.example");
				} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
				}	
		}	
	}
	
	/**
	 * 
	 * Opens the ad or the website from the bottom banner
	 *
	 */
	public final void openWebsiteFromBottomBanner()
	{			
		if(app.vservAdBanner.adClickable == true){
			app.vservAdBanner.openAd();
		}else{
				try {
				app.platformRequest("http://www.gamesite.example");
				} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
				}	
		}	
	}
	
	/************************************************************************
	 * 
	 * Handles pointerPressed events and selects menu item on clicking/
	 * touching on the device.
	 ***********************************************************************/
	protected final void pointerPressed(int x, int y)
	{
		// A tap on a banner sets the cursor and goes through the OK_KEY path, so touch and keys
		// behave the same.
		if(y < bannerHeight && enabledBanners[0]){
			cursor = 0;
			keyPressed(mainFunda.OK_KEY);
			return;
		}
		if(y >= screenHeight - bannerHeight && enabledBanners[1]){
			// With the bottom banner enabled, lastSelectable equals lastItem, which the OK handler
			// treats as the bottom banner.
			cursor = lastSelectable;
			keyPressed(mainFunda.OK_KEY);
			return;
		}
		
		// This only accepts x strictly inside the centred item image column.
		if((x > (screenWidth - selectedItemImages[0].getWidth()) / 2)
				&& (x < (screenWidth + selectedItemImages[0].getWidth()) / 2))
		{
			// The row is (y - topY) / (item height + gap) + 1, and the gap counts toward the row
			// above. For example, topY 73, height 40 and y 130 give 57 / 45 + 1 = item 2. Integer
			// division rounds toward zero, so taps just above topY would also give 1, which is why
			// y >= topY is checked.
			int selectedItem = (y - topY) / (selectedItemImages[0].getHeight() + itemGap)
					 + 1;
			
			if(y >= topY && selectedItem <= visibleItems)
			{
				cursor = selectedItem;
				keyPressed(mainFunda.OK_KEY);
			}
		}
	}

	/**
	 * 
	 * Passes pointer releases in the submenu to the info screen.
	 *
	 */
	protected final void pointerReleased(int x, int y)
	{
		// A release only matters in the submenu, where the info screen handles it.
		if(currentState == stateMenu)
		{
			return;
		}
		else if(currentState == stateSub)
		{
			subScreen.handlePointer(x, y);
			return;
		}
	}
	
   
	/**
	 * 
	 * Called when the canvas is hidden.
	 *
	 */
	protected final void hideNotify()
	{
		super.hideNotify();
	}


}
