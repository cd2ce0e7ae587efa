/*
 * Builds a full-screen slot-machine screen laid out on a fixed base coordinate grid that is scaled
 * to the device, and runs a double-or-nothing bonus round as a chain of delayed Handler messages.
 * The constructor measures the display and adds an empty, centred mainLayout. setActivity must be
 * called next: it loads the saved sound, vibration, bet and money settings, builds the views,
 * syncs the toggle states and requests a banner ad. Click listeners change shared public fields
 * such as soundOn, vibrationOn, busy, autoPlaying and spinMode, and call into the SlotBoardView
 * held in game and the ZSlotMachine held statically. In the bonus round, SpinResultHandler stakes
 * coins and picks a face, and the Single/Double buttons start ReelStartHandler. ReelStopHandler
 * then sends a result that matches the chosen mode to DoubleHandler and any other result to
 * CollectHandler, and CloseHandler slides the panel away and unfreezes the game.
 */
package com.weltedor.pocketsmxd;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.weltedor.web.WebG_EActivity;
import com.weltedor.web.WebG_KActivity;
import com.weltedor.web.WebSActivity;

import board.BoardConfig;

import app.ui2.AnimationIds;
import app.ui2.DrawableRes;
import app.ui2.GameConfig;
import app.ui2.HoolaMenuView;
import app.ui2.SoundIds;

import widget.BitmapLoader;
import widget.ImageButton;
import widget.ToastUtil;
import widget.ToggleView;

import widget.DigitView;


import tile.BetPrefs;
import tile.TileDisplay;

import java.util.Locale;
import java.util.Random;

/**
 * Root view of the game screen: a black, centre-gravity LinearLayout whose single child is
 * mainLayout. Every game widget is positioned inside mainLayout with absolute, scaled coordinates.
 */
public class SlotMachineView extends LinearLayout 
{
	/**
	 * Context passed to the constructor; it is used to create every child view and the Intents
	 * opened from the shop button.
	 */
	Context context;
	/**
	 * Static, so setActivity on any instance replaces the activity for all instances. It supplies
	 * SharedPreferences, system services, saving and startActivity, so setActivity must run before
	 * any listener fires.
	 */
	public static ZSlotMachine slotMachine;
	/**
	 * Obtained in setActivity. Every listener that vibrates reads it through this static field, so
	 * it is null until setActivity has run.
	 */
	public static Vibrator vibrator;
	
	// particular globals
	public static int MODE_SINGLE = 1;
	/**
	 * ReelStopHandler compares spinMode with these values: MODE_SINGLE pays on spinResult 3 to 5
	 * and MODE_DOUBLE pays on spinResult 0 to 2.
	 */
	public static int MODE_DOUBLE = 2;
	
	/**
	 * Container sized and offset in setScreen. Its children draw in the order they are added, so
	 * later views in buildLayout and loadAds sit on top of earlier ones.
	 */
	AbsoluteLayout mainLayout;
	/**
	 * Created in buildLayout with the current scaleFactor. Its credits, pendingCoins, frozen,
	 * spinning, awaitingInput and column flags are read and written directly by the handlers and
	 * listeners here.
	 */
	public SlotBoardView game = null;
	public AdView adView = null;
	public AbsoluteLayout infoPanel;
	/**
	 * Placeholder drawn where the banner goes; adListener makes it invisible once an ad has
	 * loaded.
	 */
	public ImageView backgroundImage;
	public TileDisplay tileDisplay;
	/**
	 * panelOne is hidden by SpinResultHandler while the bonus panel is up and made visible again
	 * when animateSpinPanelOut finishes. panelTwo and panelThree are not toggled in this class.
	 */
	public AbsoluteLayout panelOne;
	public AbsoluteLayout panelTwo;
	public AbsoluteLayout panelThree;
	
	/**
	 * Opens the settings popup through onStartClick.
	 */
	public ImageButton startButton;
	/**
	 * Shows autoPlaying; onAutoToggleClick flips it, and onStartClick and onAutoClick force it
	 * off.
	 */
	public ToggleView autoButton;
	public ToggleView optionOneToggle;
	public ToggleView optionTwoToggle;
	public ToggleView optionThreeToggle;
	/**
	 * singleButton, doubleButton and exitButton are disabled by onSingleClick and onDoubleClick
	 * during a reveal and re-enabled by SpinResultHandler when the next pick is ready.
	 */
	public ImageButton singleButton;		// used in sub-panel only
	public ImageButton doubleButton;		// used in sub-panel only
	public ImageButton exitButton; // used in sub-panel only
	
	/**
	 * Both live in the settings popup and are set from the stored preferences in setActivity after
	 * buildLayout has created them.
	 */
	ToggleView vibrationToggle;	// used in sub-panel only
	ToggleView soundToggle;		// used in sub-panel only
	
	/**
	 * collectButton calls game.startCoinTick and spinButton calls game.startSpin; neither checks
	 * busy.
	 */
	public ImageButton collectButton;
	public ImageButton spinButton;
	/**
	 * Kept so that at most one of the four is on, matching the bet level last given to
	 * game.setBetLevel.
	 */
	public ToggleView bet10Button;
	public ToggleView bet20Button;
	public ToggleView bet30Button;
	public ToggleView bet50Button;
	
	/**
	 * Bonus-panel images: reelOne shows the double or collect frame, and reelTwo shows the picked
	 * face and is placed over the lower part of reelOne.
	 */
	public ImageView reelOne;
	public ImageView reelTwo;
	public AbsoluteLayout spinPanel;
	public ImageView infoImage;
	
	/**
	 * Counters along the bottom: digitsMoney shows credits, digitsWin shows pendingCoins and
	 * digitsBet shows the bet. Their digit counts (7, 6, 3) are set in buildLayout.
	 */
	public DigitView digitsBet;
	public DigitView digitsWin;
	public DigitView digitsMoney;
	
	/**
	 * Lamps of panelOne; buildLayout places them but sets no image on them, so their images come
	 * from code outside this class.
	 */
	public ImageView lampI;
	public ImageView lampJ;
	public ImageView lampK;
	public ImageView lampL;
	
	public ImageView lampM;
	public ImageView lampN;
	public ImageView lampO;
	
	public ImageView lampP;
	public ImageView lampQ;
	public ImageView lampR;
	
	/**
	 * Lamps of panelTwo, laid out the same way as panelOne's.
	 */
	public ImageView lampS;
	public ImageView lampT;
	public ImageView lampU;
	public ImageView lampV;
	
	public ImageView lampW;
	public ImageView lampA0;
	public ImageView lampB0;
	
	public ImageView lampC0;
	public ImageView lampD0;
	public ImageView lampE0;
	
	/**
	 * Lamps of panelThree, laid out the same way as panelOne's.
	 */
	public ImageView lampF0;
	public ImageView lampG0;
	public ImageView lampH0;
	public ImageView lampI0;
	
	public ImageView lampJ0;
	public ImageView lampK0;
	public ImageView lampL0;
	
	public ImageView lampM0;
	public ImageView lampN0;
	public ImageView lampO0;
	
	// general screen
	int shortSide = 0;
	/**
	 * Screen sides in pixels, orientation-independent; getScale fills them.
	 */
	int longSide = 0;
	/**
	 * Portrait-oriented screen size; screenHeight includes the navigation bar height.
	 */
	int screenWidth = 0;
	int screenHeight = 0;
	/**
	 * Pixel offset that centres the scaled board. It is used for mainLayout and as the position of
	 * both popups.
	 */
	int screenX = 0;
	int screenY = 0;
	/**
	 * Pixels per base unit. It stays 3.0 until getScale replaces it, which the constructor does
	 * before any view is built.
	 */
	double scaleFactor = 3.0;
	
	/**
	 * Content of betPopup, which is the settings popup opened by the start button.
	 */
	public AbsoluteLayout betPanel;
	/**
	 * Built in buildBetPopup and buildInfoPopup. Both are shown at (screenX, screenY) with
	 * panelWidth × panelHeight scaled.
	 */
	PopupWindow betPopup;
	PopupWindow infoPopup;
	/**
	 * Holds adView; loadAds adds it as mainLayout's last child so the banner draws over the
	 * placeholder.
	 */
	public LinearLayout adContainer;
	
	/**
	 * loadAds reads this to choose between a fixed BANNER and a SMART_BANNER; getScale sets it
	 * false whenever width is the limiting side.
	 */
	boolean useSmartBanner = false;
	/**
	 * Set by getScale when the width scale is the smaller one; setScreen then makes mainLayout as
	 * wide as the screen.
	 */
	boolean landscapeFit = false;
	boolean scaleFitted = false;
	/**
	 * Base-unit margin that scaleMargins converts to pixels.
	 */
	public int topMargin = 70;
	
	/**
	 * Shared by both ad branches in loadAds. Only onAdLoaded does anything, which is to hide the
	 * placeholder image once a banner is available.
	 */
	AdListener adListener = new AdListener() 
	{
	    // override some listener methods
	    @Override
	    public void onAdLoaded() 
	    {
	        // remove the placeholder block
	        backgroundImage.setVisibility(View.INVISIBLE);
	    }
	    
	    @Override
	    public void onAdClosed()
	    {
	    }
	    
	    @Override
	    public void onAdOpened()
	    {
	    }
	};
	
	/**
	 * Only measures the screen and adds an empty mainLayout. The widgets exist only after
	 * setActivity calls buildLayout.
	 */
	public SlotMachineView(Context context) 
	{
		super(context);
		this.context = context;
		
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.BLACK);
		// Lifts all StrictMode thread checks for the calling thread, so disk or network work on
		// that thread is not reported.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build(); 
		StrictMode.setThreadPolicy(policy);
		
		// setScreen must run here because scaleFactor, screenX and screenY feed every later layout
		// computation.
		setScreen(context);	// calls getScreen()
	}
	
	/**
	 * Thin wrapper that sends sound ids to HoolaMenuView. Callers check soundOn themselves before
	 * calling it.
	 */
	public static void playSlotSound(int i)
	{
		HoolaMenuView.playSound(i);
	}
	
	/**
	 * Looks up the platform dimension resource by name. getIdentifier returns 0 when the resource
	 * does not exist, so the height stays 0 on such devices.
	 */
	private int getSoftMenuHeight() 
	{
	    final Resources resources = getResources();
	    final int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");

	    int height = 0;
	    if (id > 0) 
	    {
	        height = resources.getDimensionPixelSize(id);
	    }
	    
	    return height;
	}
	
	/**
	 * Reads settings from two preference files. Sound and vibration come from
	 * GameConfig.PREFS_NAME and default to on; tile mode and bet come from BetPrefs.prefsName and
	 * default to 1 and 10.
	 */
	public void getOption()
	{
		// shared preferences ID
    	SharedPreferences sound = slotMachine.getSharedPreferences(GameConfig.PREFS_NAME, Context.MODE_PRIVATE);	
    	// get sound option
    	soundOn = sound.getBoolean("SOUND", true);
    	
    	// get vibration option
    	vibrationOn = sound.getBoolean("VIBRATION", true);
    	
    	// The stored bet is accepted as-is here; setActivity resets any value other than 10, 20,
    	// 30 or 50 to 10.
    	SharedPreferences betPrefs = slotMachine.getSharedPreferences(BetPrefs.prefsName, Context.MODE_PRIVATE);	
    	tileMode = betPrefs.getInt("TILE_MODE", 1);
    	betMoney = betPrefs.getInt("BET_MONEY", 10);
	}
	
	// ranking only
	public void getRankOption()
	{
		// The three rank names are reset to empty on each call and are not loaded from storage.
		rankName1 = "";
		rankName2 = "";
		rankName3 = "";
    	
    	SharedPreferences prefs = slotMachine.getSharedPreferences(GameConfig.PREFS_NAME, Context.MODE_PRIVATE);	
    	// Starting credits; setActivity copies this into game.credits once game exists.
    	userMoney = prefs.getInt("USER0MONEY", GameConfig.DEFAULT_MONEY);
	}
	
	/**
	 * Takes the smaller of the width and height scale factors so the whole base design fits. For
	 * example, a width scale of 0.5 against a height scale of 0.6 picks 0.5 and sets landscapeFit;
	 * 0.7 against 0.6 picks 0.6.
	 */
	public void getScale()
	{
	    DisplayMetrics metrics = new DisplayMetrics();
	    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	    wm.getDefaultDisplay().getMetrics(metrics);  
	    
	    int w = metrics.widthPixels;
	    int h = metrics.heightPixels;
	    
	    // Sorting the sides makes the result independent of the current orientation, so the layout
	    // is always computed as portrait.
	    if (w < h)
	    {
	    	shortSide = w;
		    longSide = h;
	    }
	    else
	    {
	    	shortSide = h;
		    longSide = w;
	    }
	    
	    screenWidth = shortSide;
	    // Adds the navigation bar height because the display metrics may not count it. The design
	    // is scaled against the full physical height.
	    screenHeight = longSide + this.getSoftMenuHeight();
	    
	    double scaleX = (screenWidth * 1.0 / GameConfig.baseWidth);
	    double scaleY = (screenHeight * 1.0 / GameConfig.baseHeight);
	    
	    // A tie goes to the width branch, so equal scales also set landscapeFit.
	    if (scaleX <= scaleY)
	    {
	    	scaleFactor = scaleX;
	    	landscapeFit = true;
	    	useSmartBanner = false;
	    }
	    else
	    {
	    	scaleFactor = scaleY;
	    }
	}
	
	/**
	 * Requires getScale to have run, since it uses scaleFactor and the screen size. Each offset is
	 * half the spare space, truncated by integer division.
	 */
	public void getScreen()
	{
		int gameWidth = (int)(BoardConfig.width * scaleFactor);
		int gameHeight = (int)(BoardConfig.height * scaleFactor);
		
	    int spareX = screenWidth - gameWidth;
	    int spareY = screenHeight - gameHeight;
	    
	    // Example: a 1080-pixel screen width and a 1001-pixel board width leave 79 pixels, giving
	    // screenX = 39. A board larger than the screen gives a negative offset.
	    screenX = spareX / 2;
	    screenY = spareY / 2;
	}
	
	/**
	 * Order matters: getScale sets scaleFactor and the screen size that getScreen and the size
	 * computation below depend on.
	 */
	public void setScreen(Context context)
	{
		getScale();
		getScreen();
		
		int thisWidth = 0;
		int thisHeight = 0;
		
		// When width limits the scale, mainLayout spans the full screen width; otherwise it takes
		// the scaled base width.
		if (landscapeFit)
		{
			thisWidth = screenWidth;
		}
		else
		{
			thisWidth = (int)(GameConfig.baseWidth * scaleFactor);
		}
		
		// The height always follows the board's base height, not GameConfig.baseHeight.
		thisHeight = (int)(BoardConfig.height * scaleFactor);
		
		mainLayout = new AbsoluteLayout(context);
		AbsoluteLayout.LayoutParams mainParams = 
		new AbsoluteLayout.LayoutParams
		(
			thisWidth, 
			thisHeight, 
			screenX, 
			screenY
		);
		// The LayoutParams subclass is AbsoluteLayout's, so screenX and screenY are given along
		// with the size.
		addView(mainLayout, mainParams);
	}
	
	/**
	 * Second stage of setup after the constructor. Everything below depends on slotMachine and
	 * vibrator being set first.
	 */
	public void setActivity(ZSlotMachine slotMachine)
	{
		// Assigns the static field, so this replaces the activity seen by every instance.
		this.slotMachine = slotMachine;
		
        vibrator = (Vibrator)slotMachine.getSystemService(Context.VIBRATOR_SERVICE);
		
		getOption();
		getRankOption();
		
		// buildLayout creates game and the toggles, so credits and toggle states can only be
		// applied after it returns.
		buildLayout();
		game.credits = userMoney;
		
		// The toggles are only drawn from the values loaded by getOption; no listener fires here.
		soundToggle.setState(soundOn);
		vibrationToggle.setState(vibrationOn);
		
		// Exactly one bet toggle ends up on. Example: a stored BET_MONEY of 40 falls to the last
		// branch, which resets betMoney to 10 and tells game.
		if (betMoney == 10)
		{
			bet10Button.setState(true);
			bet20Button.setState(false);
			bet30Button.setState(false);
			bet50Button.setState(false);
		}
		else if (betMoney == 20)
		{
			bet10Button.setState(false);
			bet20Button.setState(true);
			bet30Button.setState(false);
			bet50Button.setState(false);
		}
		else if (betMoney == 30)
		{
			bet10Button.setState(false);
			bet20Button.setState(false);
			bet30Button.setState(true);
			bet50Button.setState(false);
		}
		else if (betMoney == 50)
		{
			bet10Button.setState(false);
			bet20Button.setState(false);
			bet30Button.setState(false);
			bet50Button.setState(true);
		}
		else
		{
			// Only this fallback calls game.setBetLevel; for the four valid values the level is
			// assumed to be already known to game.
			betMoney = 10;
			game.setBetLevel(betMoney);
			
			bet10Button.setState(true);
			bet20Button.setState(false);
			bet30Button.setState(false);
			bet50Button.setState(false);
		}
		
		// Called last so adContainer is added after every other mainLayout child and draws on top.
		loadAds();
	}
	
	/**
	 * Starts SDK initialisation without waiting for it (the callback is empty) and requests one
	 * banner immediately. The container is anchored at mainLayout's (0, 0).
	 */
	public void loadAds()
    {
	    MobileAds.initialize
	    (
	        slotMachine,
	        new OnInitializationCompleteListener() 
	        {
	            @Override
	            public void onInitializationComplete(InitializationStatus initializationStatus) 
	            {
	            }
	        }
	    );
	    
	    AdRequest adRequest;
	    
	    // The fixed banner gets a box of panelWidth by 225 base units, both scaled. The smart
	    // banner instead fills the width and wraps its height.
	    if (useSmartBanner == false)
	    {
	    	adView = new AdView(slotMachine);
	        adView.setAdSize(AdSize.BANNER);
	        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	        adView.setAdListener(adListener);
	        
	        adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);
		    
		    adContainer = new LinearLayout(getContext());
	        adContainer.setGravity(Gravity.CENTER);
	        
	        int adWidth = (int)(BetPrefs.panelWidth * scaleFactor);
	        // 75 × 3 = 225 base units; for example, at scaleFactor 0.5 the box is 112 pixels tall
	        // after truncation.
	        int adHeight = (int)(75 * 3 * scaleFactor);
	        adContainer.addView(adView, new LinearLayout.LayoutParams(adWidth, adHeight));
			
		    // The wrap-content container takes the size of the fixed adView box.
		    mainLayout.addView(adContainer, new AbsoluteLayout.LayoutParams
					(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT,
							0, 
							0
					));
	    }
	    else
	    {
	    	adView = new AdView(slotMachine);
	        adView.setAdSize(AdSize.SMART_BANNER);
	        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

	        adView.setAdListener(adListener);
	        
	        adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);
		    
		    adContainer = new LinearLayout(getContext());
	        adContainer.setGravity(Gravity.CENTER);
	        
	        // MATCH_PARENT on both the adView and the container lets the smart banner span
	        // mainLayout's width.
	        adContainer.addView(adView, new LinearLayout.LayoutParams(
	        					ViewGroup.LayoutParams.MATCH_PARENT, 
	        					ViewGroup.LayoutParams.WRAP_CONTENT));
			
		    mainLayout.addView(adContainer, new AbsoluteLayout.LayoutParams
					(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT,
							0, 
							0
					));
	    }
	}
	
	/**
	 * Shows rankSaveKey as a toast when a message arrives; removeMessages(0) drops any other
	 * queued what=0 message so the text appears once per burst.
	 */
	class RankSaveHandler extends Handler
	{	
		@Override
		public void handleMessage(Message msg) 
		{
			removeMessages(0);
			ToastUtil.showToast(getContext(), rankSaveKey, 0);
		}
	}
	
	/**
	 * Drives auto-play: once restarted, it ticks once a second and starts a spin when the count
	 * runs out, as long as autoPlaying is true.
	 */
	public class CountdownHandler extends Handler
	{	
		/**
		 * Clears any pending tick, then re-arms only while auto-play is on. Calling it with
		 * autoPlaying false therefore just cancels the countdown.
		 */
		public void restartCountdown()
		{
			removeMessages(0);
			
			// Returning after removeMessages means switching auto-play off and restarting leaves
			// nothing queued.
			if (autoPlaying == false) return;
			
			countdown = 2;
			sendEmptyMessageDelayed(0, 1000L);
		}
		
		/**
		 * Each tick removes queued duplicates first, so at most one countdown chain is alive at a
		 * time.
		 */
		@Override
		public void handleMessage(Message msg) 
		{
			removeMessages(0);
			
			// While the game is frozen, the tick ends without rescheduling; unfreezing alone does
			// not resume the countdown, which needs another restartCountdown.
			if (game.frozen == true) return;	// wait until game is over
	
			// Trace from countdown 2: the first tick gives 1 and schedules another tick a second
			// later; the second gives 0, resets to 2 and starts a spin.
			countdown -= 1;
			
			if (countdown < 1)
			{
				countdown = 2;
				game.startSpin();
			}
			else
			{
				sendEmptyMessageDelayed(0, 1000L);
			}
		}
	}
	
	// handlers, animators and some helper functions below =============
	public CountdownHandler countdownHandler = new CountdownHandler();
	
	/**
	 * Opens each bonus pick. It hides panelOne and the option toggles, stakes coins if none are
	 * pending, picks a random face for reelTwo and re-enables the three panel buttons.
	 */
	public class SpinResultHandler extends Handler
	{	
		@Override
		public void handleMessage(Message msg) 
		{
			removeMessages(0);
			panelOne.setVisibility(View.INVISIBLE);
			optionOneToggle.setVisibility(View.INVISIBLE);
			optionTwoToggle.setVisibility(View.INVISIBLE);
			optionThreeToggle.setVisibility(View.INVISIBLE);
			
			// When pendingCoins is empty, 100 credits are moved into the pot. Example: credits 250
			// gives 150 credits and a pot of 100; credits 50 gives -50, which is reset to 10000.
			if (game.pendingCoins <= 0)
			{
				if (soundOn) playSlotSound(SoundIds.coin);
				
				game.credits -= 100;
				
				// Zero counts as exhausted too: credits of exactly 100 become 0 and are refilled
				// to 10000.
				if (game.credits <= 0) 
				{
					game.credits = 10000;
				}
				
				game.pendingCoins = 100;
				digitsWin.setValue(game.pendingCoins);
				digitsMoney.setValue(game.credits);
			}
			
			// Both reels are hidden until the player picks Single or Double; ReelStartHandler then
			// reveals reelTwo.
			reelOne.setVisibility(View.INVISIBLE);
    		reelTwo.setVisibility(View.INVISIBLE);
    		// nextInt(6) yields 0 to 5, and each value maps to one face drawable below.
    		spinResult = random.nextInt(6);
    		
    		if (spinResult == 0)
    		{
    			reelTwo.setBackgroundResource(DrawableRes.resultFace0);
    		}
    		else if (spinResult == 1)
    		{
    			reelTwo.setBackgroundResource(DrawableRes.resultFace1);
    		}
    		else if (spinResult == 2)
    		{
    			reelTwo.setBackgroundResource(DrawableRes.resultFace2);
    		}
    		else if (spinResult == 3)
    		{
    			reelTwo.setBackgroundResource(DrawableRes.resultFace3);
    		}
    		else if (spinResult == 4)
    		{
    			reelTwo.setBackgroundResource(DrawableRes.resultFace4);
    		}
    		else if (spinResult == 5)
    		{
    			reelTwo.setBackgroundResource(DrawableRes.resultFace5);
    		}
    		else
    		{
    			reelTwo.setBackgroundResource(DrawableRes.resultFace0);
    		}
    		
    		// The buttons are re-enabled only here, once a new face has been chosen, so a choice
    		// can't be made before the pick exists.
    		exitButton.setState(true);
    		singleButton.setState(true);
    		doubleButton.setState(true);
    		
    		if (soundOn) playSlotSound(SoundIds.ready);
		}
	}
	
	/**
	 * Seeded with the current time, so picks differ between runs.
	 */
	Random random = new Random(System.currentTimeMillis());	
	public SpinResultHandler spinResultHandler = new SpinResultHandler();
	/**
	 * Set by onSingleClick or onDoubleClick just before the reveal; 0 matches neither mode, and
	 * ReelStopHandler treats it as a loss.
	 */
	public int spinMode = 0;
	public int spinResult = 0;
	
	/**
	 * Second step after a Single/Double choice: it plays the reveal sound, shows the face already
	 * set on reelTwo, and hands over to ReelStopHandler 100 ms later.
	 */
	public class ReelStartHandler extends Handler
	{	
		@Override
		public void handleMessage(Message msg) 
		{
			removeMessages(0);
    		
			if (soundOn) playSlotSound(SoundIds.reveal);
			
			reelTwo.setVisibility(View.VISIBLE);
    		reelStopHandler.sendEmptyMessageDelayed(0, 100L);
		}
	}	
	public ReelStartHandler reelStartHandler = new ReelStartHandler();
	
	/**
	 * Decides each pick. A result matching the chosen mode (0–2 for Double, 3–5 for Single) goes
	 * to DoubleHandler after 1 s; any other result goes to CollectHandler after 1 s.
	 */
	public class ReelStopHandler extends Handler
	{	
		@Override
		public void handleMessage(Message msg) 
		{
			removeMessages(0);
    		
    		// Example: spinResult 1 with MODE_DOUBLE wins, while spinResult 1 with MODE_SINGLE
    		// falls to the last branch and loses.
    		if ((spinResult < 3) && (spinMode == MODE_DOUBLE))
    		{
    			if (soundOn) playSlotSound(SoundIds.win);
    			doubleHandler.sendEmptyMessageDelayed(0, 1000L);
    		}
			else if ((spinResult >= 3) && (spinMode == MODE_SINGLE))
			{
				if (soundOn) playSlotSound(SoundIds.win);
				doubleHandler.sendEmptyMessageDelayed(0, 1000L);
			}
			else
			{
				if (soundOn) playSlotSound(SoundIds.miss);
				collectHandler.sendEmptyMessageDelayed(0, 1000L);
			}
		}
	}	
	public ReelStopHandler reelStopHandler = new ReelStopHandler();
	
	/**
	 * Number of consecutive doublings, which selects the frame shown on reelOne; only
	 * CollectHandler resets it.
	 */
	int doubleCount = 0;
	
	/**
	 * Handles a win: it shows the next double frame, doubles pendingCoins, then either ends the
	 * round at the cap or starts another pick.
	 */
	public class DoubleHandler extends Handler
	{	
		@Override
		public void handleMessage(Message msg) 
		{
			removeMessages(0);
			doubleCount++;
			
			// Counts 1 to 5 choose their own frames, and every later count reuses doubleFrame6.
			if (doubleCount == 1)
			{
				reelOne.setBackgroundResource(DrawableRes.doubleFrame1);
			}
			else if (doubleCount == 2)
			{
				reelOne.setBackgroundResource(DrawableRes.doubleFrame2);
			}
			else if (doubleCount == 3)
			{
				reelOne.setBackgroundResource(DrawableRes.doubleFrame3);
			}
			else if (doubleCount == 4)
			{
				reelOne.setBackgroundResource(DrawableRes.doubleFrame4);
			}
			else if (doubleCount == 5)
			{
				reelOne.setBackgroundResource(DrawableRes.doubleFrame5);
			}
			else
			{
				reelOne.setBackgroundResource(DrawableRes.doubleFrame6);
			}
			
			reelTwo.setVisibility(View.INVISIBLE);
	    	reelOne.setVisibility(View.VISIBLE);
	    	
	    	// The coin sound is tied to there being coins to double; doubling an empty pot stays
	    	// silent.
	    	if (game.pendingCoins > 0)
			{
	    		if (soundOn) playSlotSound(SoundIds.coin);
			}
	    	
	    	// Example from a 100 stake: 200, 400, … after 13 doublings 819200 continues, and after
	    	// 14 the pot reaches 1638400 and passes the cap.
	    	game.pendingCoins *= 2;
	    	digitsWin.setValue(game.pendingCoins);
	    	
	    	// Above 999999 the round closes with the pot kept; otherwise spinResultHandler offers
	    	// another pick with the doubled pot still pending.
	    	if (game.pendingCoins > 999999)
	    	{
	    		closeHandler.sendEmptyMessageDelayed(0, 500L);
	    	}
	    	else
	    	{
	    		spinResultHandler.sendEmptyMessageDelayed(0, 500L);
	    	}
		}
	}	
	public DoubleHandler doubleHandler = new DoubleHandler();
	
	int collectCount = 0;
	
	/**
	 * Handles a loss: it shows the collect frame, resets the doubling count, empties the pot and
	 * closes the panel after 500 ms.
	 */
	public class CollectHandler extends Handler
	{	
		@Override
		public void handleMessage(Message msg) 
		{
			removeMessages(0);
    		
			reelOne.setBackgroundResource(DrawableRes.collectFrame);
			doubleCount = 0;
			
    		reelTwo.setVisibility(View.INVISIBLE);
	    	reelOne.setVisibility(View.VISIBLE);
	    	
	    	if (game.pendingCoins > 0)
			{
	    		if (soundOn) playSlotSound(SoundIds.loseCoins);
			}
	    	
	    	// Clearing the pot here means the next SpinResultHandler run takes a fresh 100-credit
	    	// stake.
	    	game.pendingCoins = 0;
	    	digitsWin.setValue(game.pendingCoins);
	    	closeHandler.sendEmptyMessageDelayed(0, 500L);
		}
	}	
	public CollectHandler collectHandler = new CollectHandler();
	
	/**
	 * Final step of every round, reached from CollectHandler or from DoubleHandler at the cap; it
	 * starts the slide-out animation.
	 */
	public class CloseHandler extends Handler
	{	
		@Override
		public void handleMessage(Message msg) 
		{
			removeMessages(0);
			hideSpinPanel();
		}
	}	
	public CloseHandler closeHandler = new CloseHandler();
	
	/**
	 * Attached to the quit button of the settings popup; it plays a click if sound is on, then
	 * asks the activity to show its exit dialog.
	 */
	public OnClickListener onSoundClick = 
			new OnClickListener() {
				public void onClick(View v) 
				{
					if (soundOn)
					{
						playSlotSound(SoundIds.click);
					}
					
					slotMachine.showExitDialog();
				}
			};
			
	/**
	 * Attached to soundToggle: it flips soundOn, redraws the toggle and saves through the
	 * activity. The click is played after the flip, so switching sound off is silent.
	 */
	public OnClickListener onVibrationClick =
			new OnClickListener() {
				public void onClick(View v) 
				{
					soundOn = soundOn == true ? false : true;
					soundToggle.setState(soundOn);
					
					if (soundOn)
					{
						playSlotSound(SoundIds.click);
					}
					
					slotMachine.saveSound();
				}
			};
			
	// vibration on/off toggle switch
	public OnClickListener onMuteClick =
		new OnClickListener() {
			// Attached to vibrationToggle: the click sound plays before the flip, then vibrationOn
			// is toggled, shown and saved through the activity.
			public void onClick(View v) 
			{            
				if (soundOn)
	    		{
					playSlotSound(SoundIds.click);
	    		}
				
				vibrationOn = vibrationOn == true ? false : true;
				vibrationToggle.setState(vibrationOn);
				
				slotMachine.saveVibration();
	    	}
    };
    
    /**
     * Ignored while a popup has set busy. Otherwise it stops auto-play and any pending countdown
     * tick before opening the settings popup, so no spin fires behind it.
     */
    public OnClickListener onStartClick =
			new OnClickListener() {
				public void onClick(View v) 
				{
					if (busy == true) return;
					
					if (soundOn)
					{
						playSlotSound(SoundIds.click);
					}
					
					if (vibrationOn)
					{
						vibrator.vibrate(50);
					}
					
					autoPlaying = false;
					autoButton.setState(autoPlaying);
					countdownHandler.removeMessages(0);
					
					openRanking();
				}
			};
    
	/**
	 * Close button of the settings popup: it dismisses it and clears busy so the start button
	 * works again.
	 */
	public OnClickListener onInfoCloseClick =
			new OnClickListener() {
				public void onClick(View v) 
				{
					if (soundOn)
					{
						playSlotSound(SoundIds.click);
					}
					
					betPopup.dismiss();
					busy = false;
				}
			};
			
	/**
	 * Attached to the info button of the settings popup: it dismisses the settings popup, clears
	 * busy, then shows the info popup.
	 */
	public OnClickListener onBetCloseClick =
			new OnClickListener() {
				public void onClick(View v) 
				{
					if (soundOn)
					{
						playSlotSound(SoundIds.click);
					}
					
					betPopup.dismiss();
					busy = false;
					
					showInfoPopup();
				}
			};
			
	/**
	 * Close button of the info popup: it dismisses it and clears busy.
	 */
	public OnClickListener onInfoButtonClick =
			new OnClickListener() {
				public void onClick(View v) 
				{
					if (soundOn)
					{
						playSlotSound(SoundIds.click);
					}
					
				    infoPopup.dismiss();
				    busy = false;
				}
			};
			
	/**
	 * Selects a bet of 10; the same pattern is repeated for 20, 30, 50 and 100 below.
	 */
	public OnClickListener onBet10Click =
			new OnClickListener() {
				public void onClick(View v) 
				{
					// Bet changes are refused while a spin is in progress, so the stake of the
					// running spin can't change midway.
					if (game.spinning == true)
					{
						return;
					}
					
					if (soundOn)
					{
						playSlotSound(SoundIds.click);
					}
					
					if (vibrationOn)
					{
						vibrator.vibrate(50);
					}
					
					game.setBetLevel(10);
					// Persists the new bet through the activity; it does not trigger a redraw
					// itself.
					requestRedraw();
					
					bet10Button.setState(true);
					bet20Button.setState(false);
					bet30Button.setState(false);
					bet50Button.setState(false);
				}
			};
			
	public OnClickListener onBet20Click =
			new OnClickListener() {
				public void onClick(View v) 
				{
					if (game.spinning == true)
					{
						return;
					}
					
					if (soundOn)
					{
						playSlotSound(SoundIds.click);
					}
					
					if (vibrationOn)
					{
						vibrator.vibrate(50);
					}
					
					game.setBetLevel(20);
					requestRedraw();
					
					bet10Button.setState(false);
					bet20Button.setState(true);
					bet30Button.setState(false);
					bet50Button.setState(false);
				}
			};
			
	public OnClickListener onBet30Click =
			new OnClickListener() {
				public void onClick(View v) 
				{
					if (game.spinning == true)
					{
						return;
					}
					
					if (soundOn)
					{
						playSlotSound(SoundIds.click);
					}
					
					if (vibrationOn)
					{
						vibrator.vibrate(50);
					}
					
					game.setBetLevel(30);
					requestRedraw();
					
					bet10Button.setState(false);
					bet20Button.setState(false);
					bet30Button.setState(true);
					bet50Button.setState(false);
				}
			};
			
	public OnClickListener onBet50Click =
			new OnClickListener() {
				public void onClick(View v) 
				{
					if (game.spinning == true)
					{
						return;
					}
					
					if (soundOn)
					{
						playSlotSound(SoundIds.click);
					}
					
					if (vibrationOn)
					{
						vibrator.vibrate(50);
					}
					
					game.setBetLevel(50);
					requestRedraw();
					
					bet10Button.setState(false);
					bet20Button.setState(false);
					bet30Button.setState(false);
					bet50Button.setState(true);
				}
			};
			
	/**
	 * Sets a bet level of 100. None of the four toggles represents it, so all four are switched
	 * off.
	 */
	public OnClickListener onBet100Click =
			new OnClickListener() {
				public void onClick(View v) 
				{
					if (game.spinning == true)
					{
						return;
					}
					
					if (soundOn)
					{
						playSlotSound(SoundIds.click);
					}
					
					if (vibrationOn)
					{
						vibrator.vibrate(50);
					}
					
					game.setBetLevel(100);
					requestRedraw();
					
					bet10Button.setState(false);
					bet20Button.setState(false);
					bet30Button.setState(false);
					bet50Button.setState(false);
				}
			};
			
	/**
	 * Vibrates if enabled and asks game to start a spin; it neither checks busy nor plays a click.
	 */
	public OnClickListener onSpinClick =
			new OnClickListener() {
				public void onClick(View v) 
				{
					if (vibrationOn)
					{
						vibrator.vibrate(50);
					}
					
					game.startSpin();
				}
			};
			
	/**
	 * Vibrates if enabled and hands over to game.startCoinTick.
	 */
	public OnClickListener onCollectClick =
			new OnClickListener() {
				public void onClick(View v) 
				{
					if (vibrationOn)
					{
						vibrator.vibrate(50);
					}
					
					game.startCoinTick();	
				}
			};
					
	/**
	 * Read by CountdownHandler.restartCountdown. Spins repeat automatically only while this is
	 * true.
	 */
	public boolean autoPlaying = false;
	public int countdown = 2;
	
	/**
	 * Opens the bonus panel, but only when game reports it is awaiting input. Auto-play is stopped
	 * first so no countdown tick starts a spin during the bonus round.
	 */
	public OnClickListener onAutoClick =
			new OnClickListener() {
				public void onClick(View v) 
				{
					if (game.awaitingInput == false) return;
					
					autoPlaying = false;
					autoButton.setState(autoPlaying);
					countdownHandler.removeMessages(0);
					
					if (vibrationOn)
					{
						vibrator.vibrate(100);
					}
					
					showSpinPanel();
				}
			};
			
	/**
	 * Exit button of the bonus panel: it closes the panel immediately, leaving whatever pot is
	 * pending.
	 */
	public OnClickListener onHideClick =
			new OnClickListener() {
				public void onClick(View v) 
				{
					hideSpinPanel();
				}
			};
			
	/**
	 * Disables all three panel buttons so only one choice is taken per pick, records MODE_SINGLE
	 * and starts the reveal after 10 ms.
	 */
	public OnClickListener onSingleClick =
			new OnClickListener() {
				public void onClick(View v) 
				{
					if (vibrationOn)
					{
						vibrator.vibrate(100);
					}
					
					exitButton.setState(false);
		    		singleButton.setState(false);
		    		doubleButton.setState(false);
		    		spinMode = MODE_SINGLE;
		    		reelStartHandler.sendEmptyMessageDelayed(0, 10L);
				}
			};
			
	/**
	 * Same as onSingleClick but records MODE_DOUBLE, which pays on results 0 to 2.
	 */
	public OnClickListener onDoubleClick =
			new OnClickListener() {
				public void onClick(View v) 
				{
					if (vibrationOn)
					{
						vibrator.vibrate(100);
					}
					
					exitButton.setState(false);
		    		singleButton.setState(false);
		    		doubleButton.setState(false);
		    		spinMode = MODE_DOUBLE;
		    		reelStartHandler.sendEmptyMessageDelayed(0, 10L);
				}
			};
			
    /**
     * Flips auto-play. Turning it on starts a spin at once; turning it off drops any queued
     * countdown tick.
     */
    public OnClickListener onAutoToggleClick =
			new OnClickListener() {
				public void onClick(View v) 
				{
					if (soundOn)
					{
						playSlotSound(SoundIds.click);
					}
					
					if (vibrationOn)
					{
						vibrator.vibrate(100);
					}
					
					autoPlaying = autoPlaying == true ? false : true;
					autoButton.setState(autoPlaying);
					
					if (autoPlaying)
					{
						game.startSpin();
					}
					else
					{
						countdownHandler.removeMessages(0);
					}
				}
			};
	
	/**
	 * Opens a store screen with a slide transition; the existing comment below explains how the
	 * screen is chosen.
	 */
	public OnClickListener onShopClick =
			new OnClickListener() {
				public void onClick(View v) 
				{
					if (soundOn)
					{
						playSlotSound(SoundIds.click);
					}
					
					Intent i;
					
					// Which store screen opens depends on GameConfig.localizedWeb. For the market
					// build, a Korean locale ("ko") gets its own screen and every other language
					// gets the other.
					if (GameConfig.localizedWeb == false)
					{
					    i = new Intent(context, WebSActivity.class);
					}
					else
					{
						// Only the language code decides: locales ko_KR and ko_US both open the
						// Korean screen, and en_KR opens the other one.
						Locale current = getResources().getConfiguration().locale;
						String country = current.getDisplayCountry();
						String countryCode = current.getCountry();
						String lang = current.getLanguage();
						
						if (lang.equals("ko") == true)
						{
							i = new Intent(context, WebG_KActivity.class);
						}
						else
						{
							i = new Intent(context, WebG_EActivity.class);
						}
					}
					
					// overridePendingTransition must follow startActivity to apply to this
					// transition.
					slotMachine.startActivity(i);
					slotMachine.overridePendingTransition(AnimationIds.enter, AnimationIds.exit);
				}
			};
			
	/**
	 * Active only while game.quietSpin is true; it flips the left-column flag in game and mirrors
	 * it on optionOneToggle. The two listeners after it do the same for the middle and right
	 * columns.
	 */
	public OnClickListener onOption1Click =
			new OnClickListener() {
				public void onClick(View v) 
				{
					if (game.quietSpin == false)
					{
						return;
					}
					
					if (soundOn)
					{
						playSlotSound(SoundIds.click);
					}
					
					game.leftColumnDone = game.leftColumnDone == true ? false : true;
					optionOneToggle.setState(game.leftColumnDone);
				}
			};
			
	public OnClickListener onOption2Click =
			new OnClickListener() {
				public void onClick(View v) 
				{
					if (game.quietSpin == false)
					{
						return;
					}
					
					if (soundOn)
					{
						playSlotSound(SoundIds.click);
					}
					
					game.middleColumnDone = game.middleColumnDone == true ? false : true;
					optionTwoToggle.setState(game.middleColumnDone);
				}
			};
			
	public OnClickListener onOption3Click =
			new OnClickListener() {
				public void onClick(View v) 
				{
					if (game.quietSpin == false)
					{
						return;
					}
					
					if (soundOn)
					{
						playSlotSound(SoundIds.click);
					}
					
					game.rightColumnDone = game.rightColumnDone == true ? false : true;
					optionThreeToggle.setState(game.rightColumnDone);
				}
			};
		
	/**
	 * Saves the current bet through the activity; the bet listeners call it after each change.
	 */
	public void requestRedraw()
	{
		slotMachine.saveBetMoney();
	}
	
	/**
	 * Sets busy before showing so onStartClick ignores repeated taps while the popup is up. The
	 * popup is placed at the same offset as mainLayout.
	 */
	public void openRanking()
	{
		busy = true;
		
		betPopup.showAtLocation(this, Gravity.NO_GRAVITY, screenX, screenY);
		betPopup.update();	// whenever a change is made, we must call this
	}
	
	/**
	 * Saves the money value through the activity.
	 */
	public void openShop()
	{
		slotMachine.saveMoney();
	}
					
	/**
	 * Creates every widget of the main screen in draw order, then the bonus panel and both popups.
	 * Requires slotMachine to be set, and finishes by letting game load its own layout.
	 */
	public void buildLayout()
	{
		mainLayout.setBackgroundResource(DrawableRes.mainBackground);
		// Runs first so topMargin is already in pixels when game and the later layout code use it.
		scaleMargins();
		
		game = new SlotBoardView(context, scaleFactor);
		game.setMain(this);
		// Hands the activity its reference to the new game object.
		slotMachine.gameState = game;
		
		// always start from background
		backgroundImage = new ImageView(context);
		backgroundImage.setBackgroundResource(DrawableRes.adPlaceholder);
		// All positions are base units times scaleFactor, truncated to int. The placeholder covers
		// the 1440 × 210 banner strip, 15 units from the top.
		mainLayout.addView(
				backgroundImage, new AbsoluteLayout.LayoutParams
				(
					(int)(               1440.00 * scaleFactor),
					(int)(                210.00 * scaleFactor),
					(int)(                  0.00 * scaleFactor),
					(int)(                 15.00 * scaleFactor)
				));
		
		// Three frames behind the money, win and bet counters, all at base y 1578. The variable
		// topImage is reused for each.
		ImageView topImage = new ImageView(context);
		topImage.setBackgroundResource(DrawableRes.moneyFrame);
		mainLayout.addView(
				topImage, new AbsoluteLayout.LayoutParams
				(
					(int)(                462.00 * scaleFactor),
					(int)(                282.00 * scaleFactor),
					(int)(                114.00 * scaleFactor),
					(int)(               1578.00 * scaleFactor)
				));
		
		topImage = new ImageView(context);
		topImage.setBackgroundResource(DrawableRes.winFrame);
		mainLayout.addView(
				topImage, new AbsoluteLayout.LayoutParams
				(
					(int)(                462.00 * scaleFactor),
					(int)(                282.00 * scaleFactor),
					(int)(                588.00 * scaleFactor),
					(int)(               1578.00 * scaleFactor)
				));
		
		topImage = new ImageView(context);
		topImage.setBackgroundResource(DrawableRes.betFrame);
		mainLayout.addView(
				topImage, new AbsoluteLayout.LayoutParams
				(
					(int)(                288.00 * scaleFactor),
					(int)(                282.00 * scaleFactor),
					(int)(               1035.00 * scaleFactor),
					(int)(               1578.00 * scaleFactor)
				));
		
		// Counters are added after their frames so they draw on top, inset inside each frame at y
		// 1710.
		digitsMoney = new DigitView(context, scaleFactor);
		digitsMoney.setDigit(7);
		mainLayout.addView(
				digitsMoney, new AbsoluteLayout.LayoutParams
				(
					(int)(               420.00 * scaleFactor),
					(int)(                90.00 * scaleFactor),
					(int)(               135.00 * scaleFactor),
					(int)(              1710.00 * scaleFactor)
				));
		
		digitsWin = new DigitView(context, scaleFactor);
		digitsWin.setDigit(6);
		mainLayout.addView(
				digitsWin, new AbsoluteLayout.LayoutParams
				(
					(int)(               360.00 * scaleFactor),
					(int)(                90.00 * scaleFactor),
					(int)(               639.00 * scaleFactor),
					(int)(              1710.00 * scaleFactor)
				));
		
		digitsBet = new DigitView(context, scaleFactor);
		digitsBet.setDigit(3);
		mainLayout.addView(
				digitsBet, new AbsoluteLayout.LayoutParams
				(
					(int)(               180.00 * scaleFactor),
					(int)(                90.00 * scaleFactor),
					(int)(              1089.00 * scaleFactor),
					(int)(              1710.00 * scaleFactor)
				));
		
		// Worked example at scaleFactor 0.75: 240 units becomes 180 pixels, and the position (69,
		// 2106) becomes (51, 1579) after truncation.
		startButton = new ImageButton(context);
		startButton.setImagesWithDisabled(DrawableRes.startNormal, DrawableRes.startPressed, DrawableRes.startNormal);
		mainLayout.addView(
				startButton, new AbsoluteLayout.LayoutParams
				(
					(int)(                240.00 * scaleFactor),
					(int)(                240.00 * scaleFactor),
					(int)(                 69.00 * scaleFactor),
					(int)(               2106.00 * scaleFactor)
				));
		startButton.setOnClickListener(onStartClick);
		
		// Auto, collect and spin buttons share one row at y 2088 and are spaced 300 units apart.
		autoButton = new ToggleView(context);
		autoButton.setImages(DrawableRes.autoNormal, DrawableRes.autoPressed, DrawableRes.autoOn);
		mainLayout.addView(
				autoButton, new AbsoluteLayout.LayoutParams
				(
					(int)(                258.00 * scaleFactor),
					(int)(                258.00 * scaleFactor),
					(int)(                480.00 * scaleFactor),
					(int)(               2088.00 * scaleFactor)
				));
		autoButton.setOnClickListener(onAutoToggleClick);
		
		collectButton = new ImageButton(context);
		collectButton.setImagesWithDisabled(DrawableRes.stopOneNormal, DrawableRes.stopOnePressed, DrawableRes.stopOneNormal);
		mainLayout.addView(
				collectButton, new AbsoluteLayout.LayoutParams
				(
					(int)(                258.00 * scaleFactor),
					(int)(                258.00 * scaleFactor),
					(int)(                780.00 * scaleFactor),
					(int)(               2088.00 * scaleFactor)
				));
		collectButton.setOnClickListener(onCollectClick);
		
		spinButton = new ImageButton(context);
		spinButton.setImagesWithDisabled(DrawableRes.stopTwoNormal, DrawableRes.stopTwoPressed, DrawableRes.stopTwoNormal);
		mainLayout.addView(
				spinButton, new AbsoluteLayout.LayoutParams
				(
					(int)(                258.00 * scaleFactor),
					(int)(                258.00 * scaleFactor),
					(int)(               1080.00 * scaleFactor),
					(int)(               2088.00 * scaleFactor)
				));
		spinButton.setOnClickListener(onSpinClick);
		
		// Four bet toggles in a row at y 1896, 255 units apart; the second and third images are
		// the same.
		bet10Button = new ToggleView(context);
		bet10Button.setImages(DrawableRes.bet10Normal, DrawableRes.bet10On, DrawableRes.bet10On);
		mainLayout.addView(
				bet10Button, new AbsoluteLayout.LayoutParams
				(
					(int)(                312.00 * scaleFactor),
					(int)(                162.00 * scaleFactor),
					(int)(                285.00 * scaleFactor),
					(int)(               1896.00 * scaleFactor)
				));
		bet10Button.setOnClickListener(onBet10Click);
		
		bet20Button = new ToggleView(context);
		bet20Button.setImages(DrawableRes.bet20Normal, DrawableRes.bet20On, DrawableRes.bet20On);
		mainLayout.addView(
				bet20Button, new AbsoluteLayout.LayoutParams
				(
					(int)(                312.00 * scaleFactor),
					(int)(                162.00 * scaleFactor),
					(int)(                540.00 * scaleFactor),
					(int)(               1896.00 * scaleFactor)
				));
		bet20Button.setOnClickListener(onBet20Click);
		
		bet30Button = new ToggleView(context);
		bet30Button.setImages(DrawableRes.bet30Normal, DrawableRes.bet30On, DrawableRes.bet30On);
		mainLayout.addView(
				bet30Button, new AbsoluteLayout.LayoutParams
				(
					(int)(                312.00 * scaleFactor),
					(int)(                162.00 * scaleFactor),
					(int)(                795.00 * scaleFactor),
					(int)(               1896.00 * scaleFactor)
				));
		bet30Button.setOnClickListener(onBet30Click);
		
		bet50Button = new ToggleView(context);
		bet50Button.setImages(DrawableRes.bet50Normal, DrawableRes.bet50On, DrawableRes.bet50On);
		mainLayout.addView(
				bet50Button, new AbsoluteLayout.LayoutParams
				(
					(int)(                312.00 * scaleFactor),
					(int)(                162.00 * scaleFactor),
					(int)(               1050.00 * scaleFactor),
					(int)(               1896.00 * scaleFactor)
				));
		bet50Button.setOnClickListener(onBet50Click);
		
		// Three column toggles at y 1524, over the lamp panels. They start hidden and stay hidden
		// in showAllButtons and hideAllButtons alike, so only outside code shows them.
		optionOneToggle = new ToggleView(context);
		optionOneToggle.setImages(DrawableRes.optionNormal, DrawableRes.optionNormal, DrawableRes.optionOn);
		mainLayout.addView(
				optionOneToggle, new AbsoluteLayout.LayoutParams
				(
					(int)(                360.00 * scaleFactor),
					(int)(                144.00 * scaleFactor),
					(int)(                147.00 * scaleFactor),
					(int)(               1524.00 * scaleFactor)
				));
		optionOneToggle.setOnClickListener(onOption1Click);
		optionOneToggle.setVisibility(View.INVISIBLE);
		
		optionTwoToggle = new ToggleView(context);
		optionTwoToggle.setImages(DrawableRes.optionNormal, DrawableRes.optionNormal, DrawableRes.optionOn);
		mainLayout.addView(
				optionTwoToggle, new AbsoluteLayout.LayoutParams
				(
					(int)(                360.00 * scaleFactor),
					(int)(                144.00 * scaleFactor),
					(int)(                540.00 * scaleFactor),
					(int)(               1524.00 * scaleFactor)
				));
		optionTwoToggle.setOnClickListener(onOption2Click);
		optionTwoToggle.setVisibility(View.INVISIBLE);
		
		optionThreeToggle = new ToggleView(context);
		optionThreeToggle.setImages(DrawableRes.optionNormal, DrawableRes.optionNormal, DrawableRes.optionOn);
		mainLayout.addView(
				optionThreeToggle, new AbsoluteLayout.LayoutParams
				(
					(int)(                360.00 * scaleFactor),
					(int)(                144.00 * scaleFactor),
					(int)(                936.00 * scaleFactor),
					(int)(               1524.00 * scaleFactor)
				));
		optionThreeToggle.setOnClickListener(onOption3Click);
		optionThreeToggle.setVisibility(View.INVISIBLE);
		
		// Created here but not placed in mainLayout.
		tileDisplay = new TileDisplay();
		
		// Each lamp panel is 312 × 150 with its own background, one 120 × 120 lamp at the left,
		// and nine 30 × 30 lamps in a 3 × 3 grid spaced 45 units apart.
		panelOne = new AbsoluteLayout(context);
		mainLayout.addView(
				panelOne, new AbsoluteLayout.LayoutParams
				(
					(int)(                312.00 * scaleFactor),
					(int)(                150.00 * scaleFactor),
					(int)(                171.00 * scaleFactor),
					(int)(               1524.00 * scaleFactor)
				));
		
		topImage = new ImageView(context);
		topImage.setBackgroundResource(DrawableRes.panelOneBackground);
		panelOne.addView(
				topImage, new AbsoluteLayout.LayoutParams
				(
					(int)(                312.00 * scaleFactor),
					(int)(                150.00 * scaleFactor),
					(int)(                  0.00 * scaleFactor),
					(int)(                  0.00 * scaleFactor)
				));
		
		// The large lamp is placed at (21, 15) inside panelOne; the small grid starts at x 174 and
		// y 15.
		lampI = new ImageView(context);
		panelOne.addView(
				lampI, new AbsoluteLayout.LayoutParams
				(
					(int)(                120.00 * scaleFactor),
					(int)(                120.00 * scaleFactor),
					(int)(                 21.00 * scaleFactor),
					(int)(                 15.00 * scaleFactor)
				));
		
		lampJ = new ImageView(context);
		panelOne.addView(
				lampJ, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                174.00 * scaleFactor),
					(int)(                 15.00 * scaleFactor)
				));
		
		lampK = new ImageView(context);
		panelOne.addView(
				lampK, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                219.00 * scaleFactor),
					(int)(                 15.00 * scaleFactor)
				));
		
		lampL = new ImageView(context);
		panelOne.addView(
				lampL, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                264.00 * scaleFactor),
					(int)(                 15.00 * scaleFactor)
				));
		
		lampM = new ImageView(context);
		panelOne.addView(
				lampM, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                174.00 * scaleFactor),
					(int)(                 60.00 * scaleFactor)
				));
		
		lampN = new ImageView(context);
		panelOne.addView(
				lampN, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                219.00 * scaleFactor),
					(int)(                 60.00 * scaleFactor)
				));
		
		lampO = new ImageView(context);
		panelOne.addView(
				lampO, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                264.00 * scaleFactor),
					(int)(                 60.00 * scaleFactor)
				));
		
		lampP = new ImageView(context);
		panelOne.addView(
				lampP, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                174.00 * scaleFactor),
					(int)(                105.00 * scaleFactor)
				));
		
		lampQ = new ImageView(context);
		panelOne.addView(
				lampQ, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                219.00 * scaleFactor),
					(int)(                105.00 * scaleFactor)
				));
		
		lampR = new ImageView(context);
		panelOne.addView(
				lampR, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                264.00 * scaleFactor),
					(int)(                105.00 * scaleFactor)
				));
		
		// Same layout as panelOne, shifted to x 567.
		panelTwo = new AbsoluteLayout(context);
		mainLayout.addView(
				panelTwo, new AbsoluteLayout.LayoutParams
				(
					(int)(                312.00 * scaleFactor),
					(int)(                150.00 * scaleFactor),
					(int)(                567.00 * scaleFactor),
					(int)(               1524.00 * scaleFactor)
				));
		
		topImage = new ImageView(context);
		topImage.setBackgroundResource(DrawableRes.panelTwoBackground);
		panelTwo.addView(
				topImage, new AbsoluteLayout.LayoutParams
				(
					(int)(                312.00 * scaleFactor),
					(int)(                150.00 * scaleFactor),
					(int)(                  0.00 * scaleFactor),
					(int)(                  0.00 * scaleFactor)
				));
		
		lampS = new ImageView(context);
		panelTwo.addView(
				lampS, new AbsoluteLayout.LayoutParams
				(
					(int)(                120.00 * scaleFactor),
					(int)(                120.00 * scaleFactor),
					(int)(                 21.00 * scaleFactor),
					(int)(                 15.00 * scaleFactor)
				));
		
		lampT = new ImageView(context);
		panelTwo.addView(
				lampT, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                174.00 * scaleFactor),
					(int)(                 15.00 * scaleFactor)
				));
		
		lampU = new ImageView(context);
		panelTwo.addView(
				lampU, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                219.00 * scaleFactor),
					(int)(                 15.00 * scaleFactor)
				));
		
		lampV = new ImageView(context);
		panelTwo.addView(
				lampV, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                264.00 * scaleFactor),
					(int)(                 15.00 * scaleFactor)
				));
		
		lampW = new ImageView(context);
		panelTwo.addView(
				lampW, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                174.00 * scaleFactor),
					(int)(                 60.00 * scaleFactor)
				));
		
		lampA0 = new ImageView(context);
		panelTwo.addView(
				lampA0, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                219.00 * scaleFactor),
					(int)(                 60.00 * scaleFactor)
				));
		
		lampB0 = new ImageView(context);
		panelTwo.addView(
				lampB0, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                264.00 * scaleFactor),
					(int)(                 60.00 * scaleFactor)
				));
		
		lampC0 = new ImageView(context);
		panelTwo.addView(
				lampC0, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                174.00 * scaleFactor),
					(int)(                105.00 * scaleFactor)
				));
		
		lampD0 = new ImageView(context);
		panelTwo.addView(
				lampD0, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                219.00 * scaleFactor),
					(int)(                105.00 * scaleFactor)
				));
		
		lampE0 = new ImageView(context);
		panelTwo.addView(
				lampE0, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                264.00 * scaleFactor),
					(int)(                105.00 * scaleFactor)
				));
		
		// Same layout as panelOne, shifted to x 963.
		panelThree = new AbsoluteLayout(context);
		mainLayout.addView(
				panelThree, new AbsoluteLayout.LayoutParams
				(
					(int)(                312.00 * scaleFactor),
					(int)(                150.00 * scaleFactor),
					(int)(                963.00 * scaleFactor),
					(int)(               1524.00 * scaleFactor)
				));
		
		topImage = new ImageView(context);
		topImage.setBackgroundResource(DrawableRes.panelThreeBackground);
		panelThree.addView(
				topImage, new AbsoluteLayout.LayoutParams
				(
					(int)(                312.00 * scaleFactor),
					(int)(                150.00 * scaleFactor),
					(int)(                  0.00 * scaleFactor),
					(int)(                  0.00 * scaleFactor)
				));
		
		lampF0 = new ImageView(context);
		panelThree.addView(
				lampF0, new AbsoluteLayout.LayoutParams
				(
					(int)(                120.00 * scaleFactor),
					(int)(                120.00 * scaleFactor),
					(int)(                 21.00 * scaleFactor),
					(int)(                 15.00 * scaleFactor)
				));
		
		lampG0 = new ImageView(context);
		panelThree.addView(
				lampG0, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                174.00 * scaleFactor),
					(int)(                 15.00 * scaleFactor)
				));
		
		lampH0 = new ImageView(context);
		panelThree.addView(
				lampH0, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                219.00 * scaleFactor),
					(int)(                 15.00 * scaleFactor)
				));
		
		lampI0 = new ImageView(context);
		panelThree.addView(
				lampI0, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                264.00 * scaleFactor),
					(int)(                 15.00 * scaleFactor)
				));
		
		lampJ0 = new ImageView(context);
		panelThree.addView(
				lampJ0, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                174.00 * scaleFactor),
					(int)(                 60.00 * scaleFactor)
				));
		
		lampK0 = new ImageView(context);
		panelThree.addView(
				lampK0, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                219.00 * scaleFactor),
					(int)(                 60.00 * scaleFactor)
				));
		
		lampL0 = new ImageView(context);
		panelThree.addView(
				lampL0, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                264.00 * scaleFactor),
					(int)(                 60.00 * scaleFactor)
				));
		
		lampM0 = new ImageView(context);
		panelThree.addView(
				lampM0, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                174.00 * scaleFactor),
					(int)(                105.00 * scaleFactor)
				));
		
		lampN0 = new ImageView(context);
		panelThree.addView(
				lampN0, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                219.00 * scaleFactor),
					(int)(                105.00 * scaleFactor)
				));
		
		lampO0 = new ImageView(context);
		panelThree.addView(
				lampO0, new AbsoluteLayout.LayoutParams
				(
					(int)(                 30.00 * scaleFactor),
					(int)(                 30.00 * scaleFactor),
					(int)(                264.00 * scaleFactor),
					(int)(                105.00 * scaleFactor)
				));
		
		// The bonus panel is only built here; animateSpinPanelIn adds it to mainLayout later. The
		// popups are created now but shown on demand.
		buildSpinPanel();
		buildBetPopup();
		buildInfoPopup();
		
		// final preparation
		game.loadLayout();
	}
	
	/**
	 * Multiplies the int field in place and truncates, e.g. 70 × 0.75 = 52.5 gives 52. A second
	 * call would scale the already scaled value again.
	 */
	public void scaleMargins()
	{
		topMargin *= scaleFactor;
	}
	
	/**
	 * Builds the bonus panel's children without attaching the panel; it stays detached until
	 * animateSpinPanelIn adds it.
	 */
	public void buildSpinPanel()
	{
		spinPanel = new AbsoluteLayout(context);
		spinPanel.setBackgroundResource(DrawableRes.spinPanelBackground);
		
		reelOne = new ImageView(context);
		reelOne.setBackgroundResource(DrawableRes.doubleFrame1);
		spinPanel.addView(
				reelOne, new AbsoluteLayout.LayoutParams
				(
					(int)(                330.00 * scaleFactor),
					(int)(                330.00 * scaleFactor),
					(int)(                555.00 * scaleFactor),
					(int)(                693.00 * scaleFactor)
				));
		
		// reelTwo is 219 units tall at y 750, inside reelOne's 330-unit square at y 693, so the
		// face covers part of the frame.
		reelTwo = new ImageView(context);
		spinPanel.addView(
				reelTwo, new AbsoluteLayout.LayoutParams
				(
					(int)(                330.00 * scaleFactor),
					(int)(                219.00 * scaleFactor),
					(int)(                555.00 * scaleFactor),
					(int)(                750.00 * scaleFactor)
				));
		
		// The exit button sits low on the panel at y 2000; it closes the round at any point.
		exitButton = new ImageButton(context);
		exitButton.setImages(DrawableRes.exitNormal, DrawableRes.exitPressed);
		spinPanel.addView(
				exitButton, new AbsoluteLayout.LayoutParams
				(
					(int)(                280.00 * scaleFactor),
					(int)(                280.00 * scaleFactor),
					(int)(               1100.00 * scaleFactor),
					(int)(               2000.00 * scaleFactor)
				));
		exitButton.setOnClickListener(onHideClick);
		
		singleButton = new ImageButton(context);
		singleButton.setImages(DrawableRes.singleNormal, DrawableRes.singlePressed);
		spinPanel.addView(
				singleButton, new AbsoluteLayout.LayoutParams
				(
					(int)(                420.00 * scaleFactor),
					(int)(                240.00 * scaleFactor),
					(int)(                258.00 * scaleFactor),
					(int)(               1170.00 * scaleFactor)
				));
		singleButton.setOnClickListener(onSingleClick);
		
		doubleButton = new ImageButton(context);
		doubleButton.setImages(DrawableRes.doubleNormal, DrawableRes.doublePressed);
		spinPanel.addView(
				doubleButton, new AbsoluteLayout.LayoutParams
				(
					(int)(                420.00 * scaleFactor),
					(int)(                240.00 * scaleFactor),
					(int)(                765.00 * scaleFactor),
					(int)(               1170.00 * scaleFactor)
				));
		doubleButton.setOnClickListener(onDoubleClick);
	}
	
	/**
	 * Entry point for the bonus round; onAutoClick calls it after checking game.awaitingInput.
	 */
	public void showSpinPanel()
	{
		animateSpinPanelIn();
	}
	
	// slides the spin panel in and deals the first card when done
	public void animateSpinPanelIn()
	{
		int width = (int)(BetPrefs.panelWidth * scaleFactor);
		int height = (int)(BetPrefs.panelHeight * scaleFactor);
		
		// ViewGroup.addView throws if spinPanel still has a parent, so this must not run again
		// until animateSpinPanelOut has removed it.
		mainLayout.addView(
			spinPanel, new AbsoluteLayout.LayoutParams
			(
				width,
				height,
				(int)(                  0.00 * scaleFactor),
				(int)(                  0.00 * scaleFactor)
			));
		
		Animation anim = AnimationUtils.loadAnimation(context, AnimationIds.spinPanelIn);
	    // Keeps the panel at its final animated position instead of snapping back when the
	    // animation ends.
	    anim.setFillAfter(true);
	    
	    anim.setAnimationListener
	    (
	    	new Animation.AnimationListener()
			{
	    		@Override
	    		public void onAnimationEnd(Animation animation)
	    		{
	    			// The first pick starts only after the slide-in has finished, so the face
	    			// isn't chosen while the panel is still moving.
	    			spinResultHandler.sendEmptyMessageDelayed(0, 10L);
	    		}

	    		@Override
	    		public void onAnimationRepeat(Animation animation)
	    		{
	    		}

	    		@Override
	    		public void onAnimationStart(Animation animation)
	    		{
	    		}
			});
	    
	    // Hides the game and controls underneath so they can't be tapped through the panel.
	    hideAllButtons();
	    spinPanel.startAnimation(anim);
	}
	
	/**
	 * Closes the bonus panel; CloseHandler and onHideClick both lead here.
	 */
	public void hideSpinPanel()
	{
		animateSpinPanelOut();
	}
	
	/**
	 * Builds the settings popup: a close button, sound and vibration toggles, and shop, info and
	 * quit buttons stacked 240 units apart.
	 */
	public void buildBetPopup()
	{
		betPanel = new AbsoluteLayout(context);
		betPanel.setBackgroundResource(DrawableRes.popupBackground);
		
		ImageButton closeButton = new ImageButton(context);
		closeButton.setImages(DrawableRes.closeNormal, DrawableRes.closePressed);
		betPanel.addView(
				closeButton, new AbsoluteLayout.LayoutParams
				(
					(int)(                270.00 * scaleFactor),
					(int)(                270.00 * scaleFactor),
					(int)(               1068.00 * scaleFactor),
					(int)(                390.00 * scaleFactor)
				));
		// Listener wiring follows the code, not the names: close uses onInfoCloseClick, sound uses
		// onVibrationClick, vibration uses onMuteClick, info uses onBetCloseClick and quit uses
		// onSoundClick.
		closeButton.setOnClickListener(onInfoCloseClick);
		
		soundToggle = new ToggleView(context);
		soundToggle.setImages(DrawableRes.soundButton, DrawableRes.soundButton, DrawableRes.soundButtonOn);
		betPanel.addView(
				soundToggle, new AbsoluteLayout.LayoutParams
				(
					(int)(                855.00 * scaleFactor),
					(int)(                204.00 * scaleFactor),
					(int)(                285.00 * scaleFactor),
					(int)(                630.00 * scaleFactor)
				));
		soundToggle.setOnClickListener(onVibrationClick);
		
		vibrationToggle = new ToggleView(context);
		vibrationToggle.setImages(DrawableRes.vibrationButton, DrawableRes.vibrationButton, DrawableRes.vibrationButtonOn);
		betPanel.addView(
				vibrationToggle, new AbsoluteLayout.LayoutParams
				(
					(int)(                855.00 * scaleFactor),
					(int)(                204.00 * scaleFactor),
					(int)(                285.00 * scaleFactor),
					(int)(                870.00 * scaleFactor)
				));
		vibrationToggle.setOnClickListener(onMuteClick);
		
		// closeButton is reused for each remaining button; every one is a new ImageButton, so
		// earlier ones keep their listeners.
		closeButton = new ImageButton(context);
		closeButton.setImages(DrawableRes.shopButton, DrawableRes.shopButton);
		betPanel.addView(
				closeButton, new AbsoluteLayout.LayoutParams
				(
					(int)(                855.00 * scaleFactor),
					(int)(                204.00 * scaleFactor),
					(int)(                285.00 * scaleFactor),
					(int)(               1110.00 * scaleFactor)
				));
		closeButton.setOnClickListener(onShopClick);
		
		closeButton = new ImageButton(context);
		closeButton.setImages(DrawableRes.infoButton, DrawableRes.infoButton);
		betPanel.addView(
				closeButton, new AbsoluteLayout.LayoutParams
				(
					(int)(                855.00 * scaleFactor),
					(int)(                204.00 * scaleFactor),
					(int)(                285.00 * scaleFactor),
					(int)(               1350.00 * scaleFactor)
				));
		closeButton.setOnClickListener(onBetCloseClick);
		
		closeButton = new ImageButton(context);
		closeButton.setImages(DrawableRes.quitButton, DrawableRes.quitButton);
		betPanel.addView(
				closeButton, new AbsoluteLayout.LayoutParams
				(
					(int)(                855.00 * scaleFactor),
					(int)(                204.00 * scaleFactor),
					(int)(                300.00 * scaleFactor),
					(int)(               1590.00 * scaleFactor)
				));
		closeButton.setOnClickListener(onSoundClick);
		
		int width = (int)(BetPrefs.panelWidth * scaleFactor);
		int height = (int)(BetPrefs.panelHeight * scaleFactor);
		// Not focusable, sized to the scaled panel. The Translucent animation style controls how
		// it appears and disappears.
		betPopup = new PopupWindow(betPanel, width, height, false);
		betPopup.setAnimationStyle(android.R.style.Animation_Translucent);
	}
	
	/**
	 * Builds the info popup: a close button and an 810 × 1230 scroll area holding a single image.
	 */
	public void buildInfoPopup()
	{
		infoPanel = new AbsoluteLayout(context);
		infoPanel.setBackgroundResource(DrawableRes.popupBackground);
		
		ImageButton closeButton = new ImageButton(context);
		closeButton.setImages(DrawableRes.closeNormal, DrawableRes.closePressed);
		infoPanel.addView(
				closeButton, new AbsoluteLayout.LayoutParams
				(
					(int)(                270.00 * scaleFactor),
					(int)(                270.00 * scaleFactor),
					(int)(               1068.00 * scaleFactor),
					(int)(                390.00 * scaleFactor)
				));
		closeButton.setOnClickListener(onInfoButtonClick);
		
		// The scroll view lets the scaled info image be taller than its box and scroll.
		ScrollView senseScroll = new ScrollView(context);
		infoPanel.addView(
				senseScroll, new AbsoluteLayout.LayoutParams
				(
					(int)(                810.00 * scaleFactor),
					(int)(               1230.00 * scaleFactor),
					(int)(                300.00 * scaleFactor),
					(int)(                585.00 * scaleFactor)
				));
		
		infoImage = new ImageView(context);
		// The bitmap is loaded pre-scaled by scaleFactor, so it matches the rest of the scaled
		// layout.
		infoImage.setImageBitmap(BitmapLoader.loadScaled(getResources(), DrawableRes.infoText, scaleFactor));
		senseScroll.addView(infoImage);
		
		int width = (int)(BetPrefs.panelWidth * scaleFactor);
		int height = (int)(BetPrefs.panelHeight * scaleFactor);
		infoPopup = new PopupWindow(infoPanel, width, height, false);
		infoPopup.setAnimationStyle(android.R.style.Animation_Translucent);
	}
	
	/**
	 * Shown at the same offset as mainLayout; onBetCloseClick reaches this after closing the
	 * settings popup.
	 */
	public void showInfoPopup()
	{
		infoPopup.showAtLocation(this, Gravity.NO_GRAVITY, screenX, screenY);
		infoPopup.update();	// whenever a change is made, we must call this
	}
	
	/**
	 * Restores the main screen after the bonus panel closes. The option toggles are deliberately
	 * left hidden here.
	 */
	public void showAllButtons()
	{
		game.setVisibility(View.VISIBLE);
		startButton.setVisibility(View.VISIBLE);
		autoButton.setVisibility(View.VISIBLE);
		collectButton.setVisibility(View.VISIBLE);
		spinButton.setVisibility(View.VISIBLE);
		
		bet10Button.setVisibility(View.VISIBLE);
		bet20Button.setVisibility(View.VISIBLE);
		bet30Button.setVisibility(View.VISIBLE);
		bet50Button.setVisibility(View.VISIBLE);
		optionOneToggle.setVisibility(View.INVISIBLE);
		optionTwoToggle.setVisibility(View.INVISIBLE);
		optionThreeToggle.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Mirror of showAllButtons, called before the bonus panel slides in.
	 */
	public void hideAllButtons()
	{
		game.setVisibility(View.INVISIBLE);
		startButton.setVisibility(View.INVISIBLE);
		autoButton.setVisibility(View.INVISIBLE);
		collectButton.setVisibility(View.INVISIBLE);
		spinButton.setVisibility(View.INVISIBLE);
		
		bet10Button.setVisibility(View.INVISIBLE);
		bet20Button.setVisibility(View.INVISIBLE);
		bet30Button.setVisibility(View.INVISIBLE);
		bet50Button.setVisibility(View.INVISIBLE);
		optionOneToggle.setVisibility(View.INVISIBLE);
		optionTwoToggle.setVisibility(View.INVISIBLE);
		optionThreeToggle.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Slides the bonus panel out, then restores the main screen in the end callback.
	 */
	public void animateSpinPanelOut()
	{
		if (soundOn)
		{
			playSlotSound(SoundIds.panelClose);
		}
		
		Animation anim = AnimationUtils.loadAnimation(context, AnimationIds.spinPanelOut);
	    anim.setFillAfter(true);
	    
	    anim.setAnimationListener
	    (
	    	new Animation.AnimationListener()
			{
	    		@Override
	    		public void onAnimationEnd(Animation animation)
	    		{
	    			// Removing the panel here allows the next animateSpinPanelIn to add it again;
	    			// panelOne, hidden by SpinResultHandler, is shown again.
	    			showAllButtons();
	    			mainLayout.removeView(spinPanel);
	    			panelOne.setVisibility(View.VISIBLE);
	    			// Unfreezing lets CountdownHandler ticks run again, but a tick only exists if
	    			// restartCountdown is called after this.
	    			game.frozen = false;
	    		}

	    		@Override
	    		public void onAnimationRepeat(Animation animation)
	    		{
	    		}

	    		@Override
	    		public void onAnimationStart(Animation animation)
	    		{
	    		}
			});
	    
	    spinPanel.startAnimation(anim);
	}
	
	/**
	 * Sound defaults to on, and vibration stays off until getOption loads the stored value (which
	 * itself defaults to on).
	 */
	public boolean soundOn = true;
	public boolean vibrationOn = false;
	/**
	 * Read from preferences in getOption; betMoney is validated in setActivity.
	 */
	public int tileMode = 1;
	public int betMoney = 10;
	
	/**
	 * Set by openRanking and cleared by the popup close listeners; onStartClick does nothing while
	 * it is true.
	 */
	public boolean busy = false;
	/**
	 * Loaded by getRankOption and copied into game.credits once in setActivity.
	 */
	public int userMoney = GameConfig.DEFAULT_MONEY;
	
	/**
	 * Cleared to empty by getRankOption.
	 */
	public String rankName1 = "";
	public String rankName2 = "";
	public String rankName3 = "";
	
	/**
	 * Text shown by RankSaveHandler's toast.
	 */
	String rankSaveKey = "";
	/**
	 * Created as a field, so it posts to the Looper of the thread that built this view.
	 */
	public RankSaveHandler rankSaveHandler = new RankSaveHandler();
}
