package src;

import java.util.Hashtable;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AdMidletHost;
import unnamed.AdResponseListener;
import unnamed.BannerAdRequest;
import unnamed.WrapperAdRequest;
import unnamed.vservAdEngine;

/**
 * Entry point MIDlet. It also receives ad callbacks and hosts the ad engines.
 */
public class Sucker  extends MIDlet implements AdResponseListener, AdMidletHost
// This is the entry point

{

	// AdsVser Properties
	// ################################################################################################################################
	public static final int ad1 = 1;	// main ad
	public static final int ad2 = 2;  	// second ad banner, if more than one is used
	
	public static int adStat = ad1;   // VservAd status
			
	/**
	 * This is the timer period in milliseconds for AdTimerTask. The first run comes 10 ms after
	 * scheduling.
	 */
	public static int AppTimerSpeed = 200;

	private Timer timer;			  // background timer
	
	// AdVser Variables
	public Displayable vservDisplayableMidWrapper; // screen shown again after the mid wrapper ad (Form/Canvas)
		
	// Main ad banner engine
	// ################################################################################################################################
	public vservAdEngine vservAdBanner;
		
	// Container for the ad image
	public static Image adImgV;
	

	// ################################################################################################################################

	public String strAdVser;    // container for the text ad
	
	
	// IDs for the ad requests
	// ################################################################################################################################
	
	public static boolean billboardsEnabled = true;
	public static int currentScreen = 0; // Current screen: 0 = splash, 1 = menu, 2 = game
	public String BannerID = "YOUR_BANNER_ID"; // Banner ID
	
	public String WrapperID = "YOUR_WRAPPER_ZONE_ID"; // Wrapper zone ID
	public boolean set[] = {true,true};
	
	// ################################################################################################################################
	
	
	// Your main Display Objects
	private SplashScreen mainScreen;
	private MainMenuCanvas menuScreen;
	private GameCanvas gameScreen;


	/**
	 * Only the start wrapper ad is requested here. Each call, including a resume after pauseApp,
	 * issues a new request.
	 */
	public void startApp()
	{
		// Request the start wrapper ad. The "mid" and "end" wrapper ads are
		// requested by showMidBillboard() and exitApp().
		Hashtable vParamForWrapper = new Hashtable ();
	    vParamForWrapper.put ("zoneId", 	WrapperID); 	// Wrapper Ad ID Request Key
	    vParamForWrapper.put ("showAt", 	"start"); 			// start, mid, end
	    vParamForWrapper.put ("viewMandatory", 	"false");
	    vParamForWrapper.put ("proceedTime", 	"30");
	    
	    new WrapperAdRequest(this, vParamForWrapper);
	}
	
	public void pauseApp()
	{
		
	}

	public void destroyApp(boolean unconditional)
	{
		notifyDestroyed();
	}
	
	public void showMenu()
	{			
		currentScreen = 1;
		// resetCursor also recomputes the shared banner height before the menu shows.
		menuScreen.resetCursor();
		Display.getDisplay(this).setCurrent(menuScreen);
	}
	
	public void resumeMainApp()
	{
		// This returns to whichever screen showMidBillboard stored before the mid ad.
		Display.getDisplay(this).setCurrent(vservDisplayableMidWrapper);
	}
	
    // Called when an ad is received: stores the image or the text.
    public void vservAdReceived(Object paramObject) 
	{
     	// Only the "image" and "text" ad types are kept. The image goes into the static adImgV
     	// that the menu draws in both banners.
     	if (((vservAdEngine)paramObject).getAdType().equals("image")){
			adImgV = (Image) ((vservAdEngine)paramObject).getAdContent();
		}else if (((vservAdEngine)paramObject).getAdType().equals("text")){
			strAdVser = (String) ((vservAdEngine)paramObject).getAdContent();
		}
   	}
   
   public void vservAdFailed(Object paramObject) 
   {
   }


   
   public void requestBannerAd()
   {
	   vservAdBanner = new vservAdEngine (this);
		
	  	vservAdBanner.requestAd ();
   }
   // ###############################################################################################################################

	
	public void constructorMainApp()
	{
		// Title Screen Splash 
		mainScreen = new SplashScreen(this);
		menuScreen = new MainMenuCanvas(this);
		gameScreen = new GameCanvas(this);
		
		// Only the first call creates the timer. Its task keeps the screens built by that call,
		// even if later calls build new ones.
		if(timer == null)
		{
			timer = new Timer();
			timer.schedule(new AdTimerTask(this, mainScreen, menuScreen, gameScreen), 10, AppTimerSpeed);
		}
		
	}

	
	// Quits the application. 
	public void quit()
	{
		destroyApp(false);
		notifyDestroyed();
	}
	
	// Starts playing.
	public void startGame()
	{
		 currentScreen = 2;
		gameScreen.reset();
		Display.getDisplay(this).setCurrent(gameScreen);
	}
	
	
	// Stops the game from running.
	public void stopGame()
	{
		destroyApp(true);
		notifyDestroyed();
	}

	// Resumes the game after it was paused.
	public void resumeGame()
	{
		gameScreen.clearPauseRequest();
		Display.getDisplay(this).setCurrent(gameScreen);
	}
	
	
	public boolean getBoolean(int i){
		// Only indices 0 and 1 exist. Any other index throws ArrayIndexOutOfBoundsException.
		return set[i];
	}
	
	public void setBoolean(int i, boolean val){
		set[i] = val;
	}
	
	public void startMainApp()
	{		
		currentScreen = 0;
		adStat = ad1; // Setting main server ad flag
		Display.getDisplay(this).setCurrent(mainScreen);
		
		// Request for banner ads
 		Hashtable vParamBan = new Hashtable ();	
 		vParamBan.put ("appId", 	BannerID);
        // The banner ad engine is created here. The menu's openWebsite depends on it existing.
        new BannerAdRequest(this, vParamBan);	
   
	    
 		// First request for a banner ad
        vservAdBanner = new vservAdEngine (this);
  		vservAdBanner.requestAd ();
	}		

	
	public void showMidBillboard()
	{
		// currentScreen (0 splash, 1 menu, 2 game) decides which screen resumeMainApp returns to.
		if(currentScreen == 1) // Determine current state of the application
		vservDisplayableMidWrapper = menuScreen;
		
		if(currentScreen == 2)
			vservDisplayableMidWrapper = gameScreen;
		
		if(currentScreen == 0)
			vservDisplayableMidWrapper = mainScreen;
		
		
	    Hashtable vParamForWrapper = new Hashtable (); 
	    vParamForWrapper.put ("zoneId", 	WrapperID); 		 // Wrapper Ad ID Request Key
	    vParamForWrapper.put ("showAt", 	"mid"); 			 // start, mid, end
	    vParamForWrapper.put ("viewMandatory", 	"false");
	    vParamForWrapper.put ("proceedTime", 	"15");
	    
	    new WrapperAdRequest(this, vParamForWrapper);	
	}
	
	/// Billboard Request
	public void exitApp() // Run before exiting platform -- in the menuscreen
	{
		// This only requests the end wrapper ad and does not stop the MIDlet itself.
		Hashtable vParamForWrapper = new Hashtable ();
		vParamForWrapper.put ("zoneId", 	WrapperID); // Wrapper Ad ID Request Key
	    vParamForWrapper.put ("showAt", 	"end"); 			// start, mid, end
	    vParamForWrapper.put ("viewMandatory", 	"false");
	    vParamForWrapper.put ("proceedTime", 	"30");
        new WrapperAdRequest(this, vParamForWrapper);	
	}	
	
	}
