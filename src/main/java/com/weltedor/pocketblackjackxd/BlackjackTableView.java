/*
 * Builds and drives the blackjack table screen. It fits a fixed design-unit layout to the device,
 * places chip toggles, action buttons, counters, a menu panel and a bet panel on an absolutely
 * positioned table, and forwards taps to the game object. The constructor measures the screen,
 * derives the scale and creates the centered table layout. setActivity must come next, because it
 * loads saved options, creates the game view through setupGame, builds the controls and adds the
 * ad banner. Listeners share the public flags soundOn, vibrationOn, menuOpen, betMoney and
 * tileMode, and write changes back through the activity's save methods.
 */
package com.weltedor.pocketblackjackxd;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.StrictMode;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.weltedor.web.WebG_EActivity;
import com.weltedor.web.WebG_KActivity;


import widget.BitmapLoader;
import widget.ToggleView;
import widget.DigitView;
import widget.ImageButton;
import app.ui2.SoundIds;

import app.ui2.AnimationIds;
import app.ui2.DrawableRes;
import app.ui2.GameConfig;

import blackjack.table.DesignConstants;

import widget.ToastUtil;

import java.util.Locale;

public class BlackjackTableView extends LinearLayout
{	
	/**
	 * Set by setActivity. Listeners call its save methods and start activities through it, so they
	 * need it assigned first.
	 */
	public ZBlackjack activity = null;
	/**
	 * Created in setupGame. The action and chip listeners reach the game logic through its game
	 * field.
	 */
	public BlackjackView game = null;
	
	public boolean soundOn = true;
	public boolean vibrationOn = false;
	/**
	 * Read from the table preferences, with a default of 1. setTileMode gives mode 2 the second
	 * background and every other value the first.
	 */
	public int tileMode = 0;
	/**
	 * Holds the selected chip value. getOption caps a loaded value at 5000, and updateBetButtons
	 * highlights a chip only for 1000, 2000 or 5000.
	 */
	public int betMoney = 1000;
	public int userMoney = GameConfig.DEFAULT_MONEY;
	
	/**
	 * getScale fills these. Afterwards screenWidth holds the short side and screenHeight the long
	 * side, whatever the orientation.
	 */
	int screenHeight;
	int screenWidth;
	int shortSide;
	int longSide;
	/**
	 * Pixel offsets that center the table, computed by getScreen from the long and short sides.
	 */
	int offsetX;
	int offsetY;
	
	/**
	 * Static, so it is shared by every instance and is null until setActivity creates it.
	 */
	public static SoundIds soundPlayer;
	public static Vibrator vibrator;
	
	Context context;
	/**
	 * getScale overwrites this default in the constructor before any layout is built. Every
	 * position and size multiplies design units by it.
	 */
	double scale = 2;
	boolean pendingFlag = false;
	public int pendingCount = 0;
	/**
	 * Set to true when the short side limits the scale. It is never reset to false.
	 */
	boolean scaleByHeight = false;
	public AdView adView = null;
	public LinearLayout adContainer;
	/**
	 * Parent of all table controls and panels, created in setScreen at the scaled design size.
	 */
	AbsoluteLayout tableLayout;
  public AbsoluteLayout infoPanel;
  public AbsoluteLayout menuPanel;
  public AbsoluteLayout betPanel;
  public ImageView backgroundImage;
  public ToggleView chip1000;
  public ToggleView chip2000;
  public ToggleView chip5000;
  public DigitView dealerTotalCounter;
  public DigitView secondHandTotalCounter;
  public DigitView secondBetCounter;
  public DigitView firstHandTotalCounter;
  public DigitView firstBetCounter;
  public DigitView chipsCounter;
  public ImageButton splitButton;
  public ImageButton doubleButton;
  public ImageButton standButton;
  public ImageButton hitButton;
  public ImageButton betButton;
  public ImageButton menuButton;
  public ToggleView soundToggle;
  public ToggleView vibrationToggle;
	Animation fadeInAnimation;
	Animation fadeOutAnimation;
  
  public int spacing = 75;
	
	/**
	 * Blocks a second open of the menu while it is already showing. It is cleared by the close
	 * button and by tile mode one.
	 */
	public boolean menuOpen = false;
  
	/**
	 * Listens for banner events. Only the load event does anything.
	 */
	AdListener adListener = new AdListener()
	{
		
		@Override
		public void onAdClosed() 
		{
		}
		
		@Override
		public void onAdLoaded() 
		{
			// The banner draws over the top strip, so the strip image is hidden once an ad
			// arrives.
			backgroundImage.setVisibility(View.INVISIBLE);
		}
		
		@Override
		public void onAdOpened() 
		{
		}
	};

	public void showToast(String message)
	{
		ToastUtil.showToast(getContext(), message, Toast.LENGTH_SHORT);
	}

	 // Build a table
	
	public void buildTable()
	{
		// This local context is the same object as the context field. The later build methods use
		// the field.
		Context context = this.getContext();
		Resources res = this.getResources();
		
    // setDigit gets 2 for each hand total, 5 for each bet and 9 for the chip count. Every counter
    // starts at 0.
    dealerTotalCounter = new DigitView(context, scale);
		dealerTotalCounter.setDigit(2);
		dealerTotalCounter.setValue(0);
		
		secondHandTotalCounter = new DigitView(context, scale);
		secondHandTotalCounter.setDigit(2);
		secondHandTotalCounter.setValue(0);
    
		secondBetCounter = new DigitView(context, scale);
		secondBetCounter.setDigit(5);
		secondBetCounter.setValue(0);
    
		firstHandTotalCounter = new DigitView(context, scale);
		firstHandTotalCounter.setDigit(2);
		firstHandTotalCounter.setValue(0);
    
		firstBetCounter = new DigitView(context, scale);
		firstBetCounter.setDigit(5);
		firstBetCounter.setValue(0);
    
		chipsCounter = new DigitView(context, scale);
		chipsCounter.setDigit(9);
		chipsCounter.setValue(0);
    
		// Chip buttons
		
		int imageId = 0;
    
    // Chips are 200 design units square and stacked at x 135, with tops 270 apart. With scale 0.5,
    // each chip is 100 px and the tops land at 45, 180 and 315 px.
    int chipWidth = (int) (200 * scale);
    int chipHeight = (int) (200 * scale);

    int chip1000Y = (int) (90 * scale);
    int chip2000Y = (int) (360 * scale);
    int chip5000Y = (int) (630 * scale);
    int chipX = (int) (135 * scale);
    
    chip1000 = new ToggleView(context);
		imageId =  DrawableRes.CHIP_1000_SIZE;
		chip1000.setImages(imageId, imageId,  DrawableRes.CHIP_1000_IMAGE);
		chip1000.setOnClickListener(chip1000Listener);
		tableLayout.addView(chip1000, new AbsoluteLayout.LayoutParams(chipWidth, chipHeight, chipX, chip1000Y));
    
    chip2000 = new ToggleView(context);
		imageId =  DrawableRes.CHIP_2000_SIZE;
		chip2000.setImages(imageId, imageId,  DrawableRes.CHIP_2000_IMAGE);
		chip2000.setOnClickListener(chip2000Listener);
		tableLayout.addView(chip2000, new AbsoluteLayout.LayoutParams(chipWidth, chipHeight, chipX, chip2000Y));
    
    chip5000 = new ToggleView(context);
		imageId =  DrawableRes.CHIP_5000_SIZE;
		chip5000.setImages(imageId, imageId,  DrawableRes.CHIP_5000_IMAGE);
		chip5000.setOnClickListener(chip5000Listener);
		tableLayout.addView(chip5000, new AbsoluteLayout.LayoutParams(chipWidth, chipHeight, chipX, chip5000Y));
    
		// The five action buttons share one row at y 1122. Split and double are 303 units apart on
		// the left, and stand, hit and bet are 300 apart on the right.
		int buttonWidth = (int) (285 * scale);
		int buttonHeight = (int) (321 * scale);
		
    int action1X = (int) (336 * scale);
    int action2X = (int) (639 * scale);
    int action3X = (int) (1482 * scale);
    int action4X = (int) (1782 * scale);
    int action5X = (int) (2082 * scale);
    
    int actionY = (int) (1122 * scale);

		// Only betButton starts with state true. The other four start false.
		splitButton = new ImageButton(context);
		imageId =  DrawableRes.ACTION_ONE_SIZE;
		splitButton.setImagesWithDisabled(imageId, imageId,  DrawableRes.ACTION_ONE_IMAGE);
		tableLayout.addView(splitButton, new AbsoluteLayout.LayoutParams(buttonWidth, buttonHeight, action1X, actionY));
		splitButton.setState(false);
		splitButton.setOnClickListener(splitListener);
		
		doubleButton = new ImageButton(context);
		imageId =  DrawableRes.ACTION_TWO_SIZE;
		doubleButton.setImagesWithDisabled(imageId, imageId,  DrawableRes.ACTION_TWO_IMAGE);
		tableLayout.addView(doubleButton, new AbsoluteLayout.LayoutParams(buttonWidth, buttonHeight, action2X, actionY));
		doubleButton.setState(false);
		doubleButton.setOnClickListener(doubleListener);
		
    standButton = new ImageButton(context);
		imageId =  DrawableRes.ACTION_THREE_SIZE;
		standButton.setImagesWithDisabled(imageId, imageId,  DrawableRes.ACTION_THREE_IMAGE);
		tableLayout.addView(standButton, new AbsoluteLayout.LayoutParams(buttonWidth, buttonHeight, action3X, actionY));
		standButton.setState(false);
		standButton.setOnClickListener(standListener);
		
		hitButton = new ImageButton(context);
		imageId =  DrawableRes.ACTION_FOUR_SIZE;
		hitButton.setImagesWithDisabled(imageId, imageId,  DrawableRes.ACTION_FOUR_IMAGE);
		tableLayout.addView(hitButton, new AbsoluteLayout.LayoutParams(buttonWidth, buttonHeight, action4X, actionY));
		hitButton.setState(false);
		hitButton.setOnClickListener(hitListener);
		
		betButton = new ImageButton(context);
		imageId =  DrawableRes.ACTION_FIVE_SIZE;
		betButton.setImagesWithDisabled(imageId, imageId,  DrawableRes.ACTION_FIVE_IMAGE);
		tableLayout.addView(betButton, new AbsoluteLayout.LayoutParams(buttonWidth, buttonHeight, action5X, actionY));
		betButton.setState(true);
		betButton.setOnClickListener(betListener);
		
		// Menu Button
		
    menuButton = new ImageButton(context);
    // The same image serves every state. The button sits at x 30 on the action row.
    imageId =  DrawableRes.MENU_BUTTON;
    menuButton.setImagesWithDisabled(imageId, imageId, imageId);
    tableLayout.addView(menuButton, new AbsoluteLayout.LayoutParams(buttonWidth, buttonHeight, (int) (30 * scale), actionY));
    menuButton.setOnClickListener(menuOpenListener);
    
    // buildMenuPanel creates soundToggle and vibrationToggle, so it must run before their setState
    // calls. updateBetButtons needs the chips built here and betMoney loaded by getOption.
    buildMenuPanel();
    buildBetPanel();
    soundToggle.setState(soundOn);
    vibrationToggle.setState(vibrationOn);
    updateBetButtons();
	}
  
  public void buildMenuPanel()
  {
    // Uses the context field set by the constructor, so it works from any caller after
    // construction.
    menuPanel = new AbsoluteLayout(context);
    menuPanel.setBackgroundResource( DrawableRes.PANEL_BACKGROUND);

    ImageButton close = new ImageButton(context);
    close.setImages( DrawableRes.SMALL_BUTTON_SIZE,  DrawableRes.SMALL_BUTTON_SIZE);
    close.setOnClickListener(menuCloseListener);
    // The menu's close button sits near the panel's lower right corner, at x 1842, y 1230.
    menuPanel.addView(close, new AbsoluteLayout.LayoutParams((int) (216 * scale), (int) (216 * scale), (int) (1842 * scale), (int) (1230 * scale)));
    
    // Four full-width rows share one x and sit 240 units apart, at y 315, 555, 795 and 1035.
    int width = (int) (1110 * scale);
    int height = (int) (210 * scale);
    int x = (int) (600 * scale);
    
    soundToggle = new ToggleView(context);
    soundToggle.setImages( DrawableRes.SOUND_TOGGLE_SIZE,  DrawableRes.SOUND_TOGGLE_SIZE,  DrawableRes.SOUND_TOGGLE_IMAGE);
    soundToggle.setOnClickListener(soundToggleListener);
    menuPanel.addView(soundToggle, new AbsoluteLayout.LayoutParams(width, height, x, (int) (315 * scale)));
    
    vibrationToggle = new ToggleView(context);
    vibrationToggle.setImages( DrawableRes.VIBRATION_TOGGLE_SIZE,  DrawableRes.VIBRATION_TOGGLE_SIZE,  DrawableRes.VIBRATION_TOGGLE_IMAGE);
    vibrationToggle.setOnClickListener(vibrationToggleListener);
    menuPanel.addView(vibrationToggle, new AbsoluteLayout.LayoutParams(width, height, x, (int) (555 * scale)));

    ImageButton open = new ImageButton(context);
    open.setImages( DrawableRes.BET_OPEN_SIZE,  DrawableRes.BET_OPEN_SIZE);
    // Opens the bet panel from inside the menu. showBetPanel brings it to the front, so it covers
    // the menu.
    open.setOnClickListener(betOpenListener);
    menuPanel.addView(open, new AbsoluteLayout.LayoutParams(width, height, x, (int) (795 * scale)));
    
    ImageButton view = new ImageButton(context);
    view.setImages( DrawableRes.SETTINGS_SIZE,  DrawableRes.SETTINGS_SIZE);
    // Despite its image, this row calls the activity's exit dialog through settingsListener.
    view.setOnClickListener(settingsListener);
    menuPanel.addView(view, new AbsoluteLayout.LayoutParams(width, height, x, (int) (1035 * scale)));
  }
  
  public void buildBetPanel()
  {
    betPanel = new AbsoluteLayout(context);
    betPanel.setBackgroundResource( DrawableRes.PANEL_BACKGROUND);
    
    ImageButton close = new ImageButton(context);
    close.setImages( DrawableRes.SMALL_BUTTON_SIZE,  DrawableRes.SMALL_BUTTON_SIZE);
    close.setOnClickListener(betCloseListener);
    // The bet panel's close button sits at the top right (y 96), unlike the menu's close button at
    // the bottom.
    betPanel.addView(close, new AbsoluteLayout.LayoutParams((int) (216 * scale), (int) (216 * scale), (int) (1842 * scale), (int) (96 * scale)));
    
    int width = (int) (600 * scale);
    int height = (int) (360 * scale);
    // The two tile choices are stacked at x 900, with tops 450 units apart, at y 345 and 795.
    int x0 = (int) (900 * scale);
    
    ImageButton tileOneButton = new ImageButton(context);
    tileOneButton.setImages( DrawableRes.TILE_ONE_SIZE,  DrawableRes.TILE_ONE_SIZE);
    tileOneButton.setOnClickListener(tileModeOneListener);
    betPanel.addView(tileOneButton, new AbsoluteLayout.LayoutParams(width, height, x0, (int) (345 * scale)));
    
    ImageButton tileTwoButton = new ImageButton(context);
    tileTwoButton.setImages( DrawableRes.TILE_TWO_SIZE,  DrawableRes.TILE_TWO_SIZE);
    tileTwoButton.setOnClickListener(tileModeTwoListener);
    betPanel.addView(tileTwoButton, new AbsoluteLayout.LayoutParams(width, height, x0, (int) (795 * scale)));
  }
  
  public OnClickListener tileModeOneListener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			if (soundOn)
			{
				soundPlayer.play(SoundIds.click);
			}
			
			// Of the tile listeners, only this one clears menuOpen.
			menuOpen = false;
			// The background swaps at once, behind the bet panel, while the panel plays its hide
			// animation.
			setTileMode(1);
			hideBetPanel();
		}
	};
	
	public OnClickListener tileModeTwoListener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			if (soundOn)
			{
				soundPlayer.play(SoundIds.click);
			}
			
			setTileMode(2);
			hideBetPanel();
		}
	};
	
	public OnClickListener tileModeThreeListener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			if (soundOn)
			{
				soundPlayer.play(SoundIds.click);
			}
			
			// Modes 3 and 4 take the mode-other-than-2 branch in setTileMode, so they get the
			// first background.
			setTileMode(3);
			hideBetPanel();
		}
	};
	
	public OnClickListener tileModeFourListener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			if (soundOn)
			{
				soundPlayer.play(SoundIds.click);
			}
			
			setTileMode(4);
			hideBetPanel();
		}
	};
	
	 // Handle panel
	
	public void hideInfoPanel()
	{
		// fillAfter holds the panel at the animation's end state until the end callback removes
		// it.
		Animation hideAnimation = AnimationUtils.loadAnimation(context,  AnimationIds.HIDE_PANEL);
		hideAnimation.setFillAfter(true);
		hideAnimation.setAnimationListener
		(
			new Animation.AnimationListener()
			{
				@Override
				public void onAnimationEnd(Animation arg0)
				{
					// Removing the panel here means the next showInfoPanel has to add it back.
					tableLayout.removeView(infoPanel);
				}
				
				@Override
				public void onAnimationRepeat(Animation arg0)
				{
				}
				
				@Override
				public void onAnimationStart(Animation arg0)
				{
				}
			}
		);
		
		infoPanel.startAnimation(hideAnimation);
	}
  
  public OnClickListener menuOpenListener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			// Ignores taps while the menu is open, so the panel is not animated in a second time.
			if (menuOpen)
			{
				return;
			}
			
			if (soundOn)
			{
				soundPlayer.play(SoundIds.click);
			}
			
			menuOpen = true;
			showMenuPanel();
		}
	};
	
	public OnClickListener menuCloseListener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			if (soundOn)
			{
				soundPlayer.play(SoundIds.click);
			}
			
			menuOpen = false;
			hideMenuPanel();
		}
	};
  
  public OnClickListener infoOpenListener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			if (soundOn)
			{
				soundPlayer.play(SoundIds.click);
			}
			
			showInfoPanel();
		}
	};
	
	public OnClickListener infoCloseListener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			if (soundOn)
			{
				soundPlayer.play(SoundIds.click);
			}
			
			hideInfoPanel();
		}
	};
	
	public OnClickListener soundToggleListener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			// The click plays before the flag flips, so it sounds even when sound is being turned
			// off.
			soundPlayer.play(SoundIds.click);
			soundOn = !soundOn;
			soundToggle.setState(soundOn);
			activity.saveSound();
		}
	};
  
  public OnClickListener vibrationToggleListener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			// The device vibrates only when vibration is being turned on, as a 50 ms confirmation.
			vibrationOn = !vibrationOn;
			vibrationToggle.setState(vibrationOn);
			
			if (vibrationOn)
			{
				vibrator.vibrate(50);
			}
      
			// The new flag is persisted immediately through the activity.
			activity.saveVibration();
		}
	};

	public void showInfoPanel()
	{
		// The panel covers the whole scaled table from its top left corner and is raised above the
		// other controls before it animates in.
		double width = DesignConstants.DESIGN_WIDTH * scale;
		double height = DesignConstants.DESIGN_HEIGHT * scale;
		tableLayout.addView(infoPanel, new AbsoluteLayout.LayoutParams((int) width, (int) height, 0, 0));
		Animation hideAnimation = AnimationUtils.loadAnimation(context,  AnimationIds.SHOW_PANEL);
    hideAnimation.setFillAfter(true);
		infoPanel.bringToFront();
		infoPanel.startAnimation(hideAnimation);
	}
	
	public void hideMenuPanel()
	{
		// The action and menu buttons reappear at the start of the hide animation, not when it
		// ends.
		menuButton.setVisibility(View.VISIBLE);
		splitButton.setVisibility(View.VISIBLE);
		doubleButton.setVisibility(View.VISIBLE);
		standButton.setVisibility(View.VISIBLE);
		hitButton.setVisibility(View.VISIBLE);
		betButton.setVisibility(View.VISIBLE);
		
		Animation hideMenuAnimation = AnimationUtils.loadAnimation(context,  AnimationIds.HIDE_MENU);
		hideMenuAnimation.setFillAfter(true);
    hideMenuAnimation.setAnimationListener
		(
			new Animation.AnimationListener()
			{
				@Override
				public void onAnimationEnd(Animation arg0)
				{
					// The panel leaves the table only when the animation finishes, so a
					// showMenuPanel during the fade finds it still attached.
					tableLayout.removeView(menuPanel);
				}
				
				@Override
				public void onAnimationRepeat(Animation arg0)
				{
				}
				
				@Override
				public void onAnimationStart(Animation arg0)
				{
				}
			}
		);
		
		menuPanel.startAnimation(hideMenuAnimation);
	}
  
  public void hideBetPanel()
	{
		Animation hideAnimation = AnimationUtils.loadAnimation(context,  AnimationIds.HIDE_PANEL);
		hideAnimation.setFillAfter(true);
    hideAnimation.setAnimationListener
		(
			new Animation.AnimationListener()
			{
				@Override
				public void onAnimationEnd(Animation arg0)
				{
					tableLayout.removeView(betPanel);
				}
				
				@Override
				public void onAnimationRepeat(Animation arg0)
				{
				}
				
				@Override
				public void onAnimationStart(Animation arg0)
				{
				}
			}
		);
		
		betPanel.startAnimation(hideAnimation);
	}
	
	public void showMenuPanel()
	{
		// The buttons under the panel are hidden while the menu shows, so they cannot be tapped
		// through it.
		menuButton.setVisibility(View.INVISIBLE);
		splitButton.setVisibility(View.INVISIBLE);
		doubleButton.setVisibility(View.INVISIBLE);
		standButton.setVisibility(View.INVISIBLE);
		hitButton.setVisibility(View.INVISIBLE);
		betButton.setVisibility(View.INVISIBLE);
		
		double width = DesignConstants.DESIGN_WIDTH * scale;
		double height = DesignConstants.DESIGN_HEIGHT * scale;
		// A panel still on the table, showing or fading out, is not added again; the show animation
		// replaces the hide.
		if (menuPanel.getParent() == null)
			tableLayout.addView(menuPanel, new AbsoluteLayout.LayoutParams((int) width, (int) height, 0, 0));
		// SHOW_MENU with fillAfter keeps the panel in its shown state after the animation ends.
		Animation hideAnimation = AnimationUtils.loadAnimation(context,  AnimationIds.SHOW_MENU);
    hideAnimation.setFillAfter(true);
		menuPanel.bringToFront();
		menuPanel.startAnimation(hideAnimation);
	}
	
	public void showBetPanel()
	{
		double width = DesignConstants.DESIGN_WIDTH * scale;
		double height = DesignConstants.DESIGN_HEIGHT * scale;
		// A panel still on the table, showing or fading out, is not added again; the show animation
		// replaces the hide.
		if (betPanel.getParent() == null)
			tableLayout.addView(betPanel, new AbsoluteLayout.LayoutParams((int) width, (int) height, 0, 0));
		// The bet panel uses the generic panel animation, not the menu animations.
		Animation hideAnimation = AnimationUtils.loadAnimation(context,  AnimationIds.SHOW_PANEL);
    hideAnimation.setFillAfter(true);
		betPanel.bringToFront();
		betPanel.startAnimation(hideAnimation);
	}
	
	public BlackjackTableView(Context context)
	{
		super (context);
		
		// The field is stored before setScreen, because the build methods read it later.
		this.context = context;
		this.setGravity(Gravity.CENTER);
    this.setBackgroundColor(Color.BLACK);
		
		// Installs a StrictMode policy on the calling thread that permits every operation, so disk
		// or network work there is not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		// Computes scale and creates tableLayout. Everything built later depends on both.
		setScreen(context);
	}
	
	private int getSoftMenuHeight()
	{
		int softHeight = 0;
		Resources resources = this.getResources();
		// Looks up the platform's navigation bar dimension by name. The result stays 0 when the
		// resource id is not found.
		int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		
		if (resourceId > 0)
		{
			softHeight = resources.getDimensionPixelSize(resourceId);
		}
		
		return softHeight;
	}

	public void getOption()
	{
		String prefsName = GameConfig.PREFS_NAME;
		// Mode 0 opens the preferences file as private to the app.
		SharedPreferences prefs = activity.getSharedPreferences(prefsName, 0);
		
		soundOn = prefs.getBoolean("SOUND", true);
		// A missing key defaults to true here, unlike the field's initial false.
		vibrationOn = prefs.getBoolean("VIBRATION", true);
		userMoney = prefs.getInt("USER0MONEY", GameConfig.DEFAULT_MONEY);
    
		String tablePrefsName = DesignConstants.TABLE_PREFS;
		SharedPreferences tablePrefs = activity.getSharedPreferences(tablePrefsName, 0);
		
		tileMode = tablePrefs.getInt("TILE_MODE", 1);
		betMoney = tablePrefs.getInt("BET_MONEY", 1000);
		
		// Stored values above 5000 are clamped. Other off-chip values pass through unchanged and
		// leave every chip unhighlighted.
		if (betMoney > 5000)
		{
			betMoney = 5000;
		}
	}
  
  public void updateBetButtons()
	{
		// Clearing all three chips first means at most one stays highlighted after the matching
		// check.
		chip1000.setState(false);
		chip2000.setState(false);
		chip5000.setState(false);
		
		if (betMoney == 1000)
		{
			chip1000.setState(true);
		}
		
    if (betMoney == 2000)
		{
			chip2000.setState(true);
		}
    
		if (betMoney == 5000)
		{
			chip5000.setState(true);
		}
	}
  
  public OnClickListener betOpenListener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			if (soundOn)
			{
				soundPlayer.play(SoundIds.click);
			}
			
			showBetPanel();
		}
	};
  
  public OnClickListener betCloseListener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			if (soundOn)
			{
				soundPlayer.play(SoundIds.click);
			}
			
			hideBetPanel();
		}
	};
	
  public OnClickListener helpListener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			if (soundOn)
			{
				soundPlayer.play(SoundIds.click);
			}
			
      Resources resources = getResources();
      Configuration configuration = resources.getConfiguration();
      // Only the language code decides the page. The country values read here do not affect the
      // choice.
      Locale locale = configuration.locale; 
      String country = locale.getDisplayCountry();
      String language = locale.getLanguage();
      country = locale.getCountry();
      Intent intent;
      
      // Korean page for Korean locales, English page otherwise
      if (language.equals("ko"))
      {
        // Language "ko" opens the Korean page. Any other language falls to the English activity.
        intent = new Intent(getContext(), WebG_KActivity.class);
      }
      
      else
      {
        intent = new Intent(getContext(), WebG_EActivity.class);
      }
      
      activity.startActivity(intent);
      // Replaces the default activity transition with the app's fade-in and exit animations.
      activity.overridePendingTransition(AnimationIds.FADE_IN, AnimationIds.exit);
		}
	};
  
  public OnClickListener settingsListener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			if (soundOn)
			{
				soundPlayer.play(SoundIds.click);
			}
			
      activity.showExitDialog();
		}
	};
	
	public OnClickListener betListener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
		  // Action buttons give haptic feedback when enabled and play no click sound.
		  if (vibrationOn)
			{
				vibrator.vibrate(50);
			}
      
			// The bet button resets the table through the game logic, which starts the next round.
			game.game.resetTable();
		}
	};
  
  public OnClickListener hitListener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
		  if (vibrationOn)
			{
				vibrator.vibrate(50);
			}
      
			game.game.hit();
		}
	};
  
  public OnClickListener standListener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
		  if (vibrationOn)
			{
				vibrator.vibrate(50);
			}
      
			// Stand ends the player's turn in the game logic.
			game.game.finishPlayerTurn();
		}
	};
  
  public OnClickListener splitListener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
		  if (vibrationOn)
			{
				vibrator.vibrate(50);
			}
      
      game.game.splitHand();
		}
	};
  
  public OnClickListener doubleListener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
		  if (vibrationOn)
			{
				vibrator.vibrate(50);
			}
      
      game.game.doubleDown();
		}
	};

	 // Chip listener
	
	public OnClickListener chip1000Listener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			if (soundOn)
			{
				soundPlayer.play(SoundIds.click);
			}
			
			// The view's betMoney, the game's bet and the saved value are updated together so
			// they stay in step. updateBetButtons then moves the highlight to this chip.
			betMoney = 1000;
			// The view's betMoney, the game's bet and the saved value are updated together so they
			// stay in step. updateBetButtons then moves the highlight to this chip.
			game.game.bet = 1000;
			activity.saveBetMoney();
			updateBetButtons();
		}
	};
	
	public OnClickListener chip2000Listener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			if (soundOn)
			{
				soundPlayer.play(SoundIds.click);
			}
			
			betMoney = 2000;
			game.game.bet = 2000;
			activity.saveBetMoney();
			updateBetButtons();
		}
	};
  
	public OnClickListener chip5000Listener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			if (soundOn)
			{
				soundPlayer.play(SoundIds.click);
			}
			
			betMoney = 5000;
			game.game.bet = 5000;
			activity.saveBetMoney();
			updateBetButtons();
		}
	};
	
	public void refreshTable()
	{
		// Only persists the tile mode through the activity. It does not redraw anything.
		activity.saveTileMode();
	}
	
	// Mode 2 uses the second tile background; every other mode uses the first
	public void setTileMode(int mode)
	{
    // Only 2 selects the second background. 0, 1, 3, 4 or any other value loads the first. The
    // bitmap is scaled by the same factor as the layout.
    if (mode != 2)
    {
			game.background = BitmapLoader.loadScaled(game.getResources(),  DrawableRes.TILE_ONE_BACKGROUND, scale);
    }
    
    else
    {
			game.background = BitmapLoader.loadScaled(game.getResources(),  DrawableRes.TILE_TWO_BACKGROUND, scale);
    }
		
		// Redraws right away so the new background shows without waiting for another render.
		game.render();
		
		// tileMode is assigned before refreshTable hands off to activity.saveTileMode.
		tileMode = mode;
    
		refreshTable();
	}

	/**
	 * A 1080x1920 screen gives shortSide 1080 and longSide 1920 in either orientation. The long
	 * side is then divided by the design width and the short side by the design height.
	 */
	public void getScale()
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		if (screenWidth < screenHeight)
		{
			shortSide = screenWidth;
			longSide = screenHeight;
		}

		else
		{
			shortSide = screenHeight;
			longSide = screenWidth;
		}

		// The table is laid out in landscape: the long side is its width
		screenWidth = shortSide;
		screenHeight = longSide;

		// The smaller of the two ratios is kept, so the whole design fits on both axes. The axis
		// that does not limit gets margins.
		double scaleWidth = screenHeight * 1.0 / DesignConstants.DESIGN_WIDTH;
		double scaleHeight = screenWidth * 1.0 / DesignConstants.DESIGN_HEIGHT;

		if (scaleWidth > scaleHeight)
		{
			scale = scaleHeight;
			scaleByHeight = true;
		}

		else
		{
			scale = scaleWidth;
		}
	}
	
	public void getScreen()
	{
		// Center the table on the screen
		
		int tableWidth = (int) (DesignConstants.DESIGN_WIDTH * scale);
		int tableHeight = (int) (DesignConstants.DESIGN_HEIGHT * scale);
		// Leftover pixels on each axis are split in half. A 1920 px long side with a 1800 px table
		// gives offsetX 60.
		offsetX = (screenHeight - tableWidth) / 2;
		offsetY = (screenWidth - tableHeight) / 2;
	}
	
	public void setActivity(ZBlackjack activity)
	{
		this.activity = activity;
    
		// Replaces the static sound player on every call. The vibrator is fetched from the
		// activity.
		soundPlayer = new SoundIds(getContext());
		vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		
		// Options load before setupGame, so buildTable and setTileMode see the saved betMoney,
		// tileMode and flags.
		getOption();
		setupGame();
		
		// The initialization callback is empty. The ad request below is sent without waiting for
		// it.
		MobileAds.initialize(activity, new OnInitializationCompleteListener()
		{
		  @Override
		  public void onInitializationComplete(InitializationStatus initializationStatus)
		{
		  }
		}
		);
		
		adView = new AdView(activity);
		adView.setAdSize(AdSize.BANNER);
		// The banner uses this ad unit id. adListener's load callback then hides the strip image.
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdListener(adListener);
		
		adView.loadAd(new AdRequest.Builder().build());
		
		adContainer = new LinearLayout(getContext());
		adContainer.setGravity(Gravity.TOP | Gravity.CENTER);
		
		double width = DesignConstants.DESIGN_WIDTH * scale;
		// The ad container spans the design width at 240 units high, taller than the 210-unit
		// background strip it covers.
		double height = 240 * scale;
		adContainer.addView(adView, new LinearLayout.LayoutParams((int) width, (int) height));
		// Added after setupGame, so it sits above the strip image and the buttons in the table's
		// drawing order.
		tableLayout.addView(adContainer, new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0));
		
		// Fade in and out
		
		fadeInAnimation = AnimationUtils.loadAnimation(context,  AnimationIds.FADE_IN);
    // Both fade animations keep their end state. Their listeners are empty, and nothing shown here
    // starts them.
    fadeInAnimation.setFillAfter(true);
    
		fadeInAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation arg0)
			{
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0)
			{
			}
			
			@Override
			public void onAnimationStart(Animation arg0)
			{
			}});
		
		fadeOutAnimation = AnimationUtils.loadAnimation(context,  AnimationIds.FADE_OUT);
		fadeOutAnimation.setFillAfter(true);
    
		fadeOutAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation arg0)
			{
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0)
			{
			}
			
			@Override
			public void onAnimationStart(Animation arg0)
			{
			}});
	}

	public void setScreen(Context context)
	{
		getScale();
		getScreen();
		
		int tableWidth = (int) (DesignConstants.DESIGN_WIDTH * scale);
		int tableHeight = (int) (DesignConstants.DESIGN_HEIGHT * scale);
		
		// Create table pane
		
		tableLayout = new AbsoluteLayout(context);
		// The table is placed at the centering offsets at its scaled design size. Every control is
		// positioned inside it in scaled design units.
		AbsoluteLayout.LayoutParams tableParams = new AbsoluteLayout.LayoutParams(tableWidth, tableHeight, offsetX, offsetY);
		this.addView(tableLayout, tableParams);
	}
  
  public void setupGame()
	{
		// Create the logic field
		
		game = new BlackjackView(this.getContext(), scale);
    // Links the two views both ways and registers the game with the activity as its logic.
    game.setMain(this);
		activity.gameLogic = game;
    
		backgroundImage = new ImageView(this.getContext()); 
		backgroundImage.setBackgroundResource( DrawableRes.BACKGROUND_IMAGE);
    
		int bgHeight = (int) (210 * scale);
		// The strip image spans the table width at 210 design units high, at the top edge.
		tableLayout.addView(backgroundImage, new AbsoluteLayout.LayoutParams((int) (DesignConstants.DESIGN_WIDTH * scale), bgHeight, 0, 0));
    
		// Controls are built after the strip image, so they draw above it.
		buildTable();
		
		// Paints are set up before setTileMode, because that call renders the game right away.
		game.initPaints();
		setTileMode(tileMode);
	}
}
