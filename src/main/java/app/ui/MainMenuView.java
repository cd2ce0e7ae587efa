/*
 * Builds the main menu as a fixed base-size canvas that is scaled to fit the display and centred
 * on it. The version label, the game and utility buttons and an ad area are then placed on the
 * canvas in base coordinates. The constructor runs setScreen first, because setInit and the ad
 * sizing read the layout and scale it creates. Game buttons only record a choice and post a short
 * delayed message, and StartGameHandler then starts the matching activity. Option and web buttons
 * start their activities directly, and saved preferences decide whether taps play sounds.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.weltedor.pocketbundlexd.GoGame2Activity;
import com.weltedor.pocketbundlexd.GoGame3Activity;
import com.weltedor.pocketbundlexd.GostopActivity;
import com.weltedor.pockethoolaxd.ZOptionActivity;
import com.weltedor.pocketsmxd.ZSlotMachine;
import com.weltedor.web.WebG_EActivity;
import com.weltedor.web.WebG_KActivity;
import com.weltedor.web.WebSActivity;

import java.util.Locale;

import widget.ImageButton;

import app.ui2.AnimationIds;
import app.ui2.DrawableRes;
import app.ui2.GameConfig;
import app.ui2.HoolaMenuView;
import app.ui2.SoundIds;

public class MainMenuView extends LinearLayout {
		
	/**
	 * Holds the short and long display sides, in portrait order, with the navigation bar height
	 * added to the height.
	 */
	int screenWidth, screenHeight;	
	int shortSide, longSide;
	AbsoluteLayout layout;
	
	/**
	 * Pixels per base unit; every base coordinate in this view is multiplied by it. It stays 2.0
	 * until getScale replaces it.
	 */
	double scale = 2.0;
	boolean fitWidth = false;
	boolean fitHeight = false;
	/**
	 * Pixel offsets that centre the scaled canvas inside this view.
	 */
	int offsetX, offsetY;
	
	public int fontSize = 70;
	
	public AdView adView = null;
	/**
	 * Because the field is static, it holds the activity of the most recently built menu and is
	 * shared by every instance.
	 */
	public static GostopActivity activity = null;
	
	TextView versionText;
	public LinearLayout adContainer;
	
	/**
	 * Set from preferences by getOption; each click listener checks soundEnabled before it plays
	 * anything.
	 */
	boolean soundEnabled = true;
	boolean vibrationEnabled = true;
	
	/******************************** initialization ******************************/
  public MainMenuView(Context context) {
		
		super(context);
		
		this.setGravity(Gravity.CENTER);		
		
		// Must run first: it computes scale and creates layout, and both setInit and the ad
		// container below use them.
		setScreen(context);
		
		// Set before getOption, which reads preferences through it. The context must be a
		// GostopActivity, or this cast throws ClassCastException.
		this.activity = (GostopActivity)context;
		getOption();
		
		setInit(context);
		
		// The completion listener is empty, and the ad request below is sent without waiting for
		// initialization to finish.
		MobileAds.initialize(this.activity, new OnInitializationCompleteListener() {
      @Override
      public void onInitializationComplete(InitializationStatus initializationStatus) {
      }
    });
		
		adView = new AdView(this.activity);
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		AdRequest.Builder builder = new AdRequest.Builder();
		AdRequest adRequest = builder.build();
		adView.loadAd(adRequest);
		
		adContainer = new LinearLayout(getContext());
	  adContainer.setGravity(Gravity.CENTER);
	  // The ad area spans the full base width and 1170 base units from the top, so it ends just
	  // above the version label and the first button row at 1200. At scale 0.5 it is 585 px tall.
	  adContainer.addView(adView, new LinearLayout.LayoutParams((int)(GameConfig.baseWidth * scale), (int)(1170 * scale)));
    // Added after the other children, so it draws over them wherever they would overlap.
    layout.addView(adContainer, new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0));
	}
		
	/******************************** On Click Listener ******************************/
	public OnClickListener btnGame3 = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The pending launch message is removed before a new one is posted, so taps that come
			// within launchDelayMs of each other start only one activity: the last one chosen.
			if(soundEnabled) playSound(SoundManager.soundSlot1);
					
			// 1 makes StartGameHandler start GoGame3Activity.
			selectedGame = 1;
			launchHandler.removeMessages(0);
			launchHandler.sendEmptyMessageDelayed(0, launchDelayMs);			
		}
	};	

	public OnClickListener btnGame2 = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(soundEnabled) playSound(SoundManager.soundSlot1);
			
			// 2 makes StartGameHandler start GoGame2Activity.
			selectedGame = 2;
			launchHandler.removeMessages(0);
			launchHandler.sendEmptyMessageDelayed(0, launchDelayMs);			
		}
	};

	public OnClickListener btnSlot = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(soundEnabled) playSound(SoundManager.soundSlot1);
					
			// 3 makes StartGameHandler start the slot machine.
			selectedGame = 3;
			launchHandler.removeMessages(0);
			launchHandler.sendEmptyMessageDelayed(0, launchDelayMs);			
		}
	};
	
	public OnClickListener btnOption = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(soundEnabled) playSound(SoundManager.soundSlot1);
			
			Intent intent = new Intent(getContext(), ZOptionActivity.class);
			activity.startActivity(intent);
			// Called right after startActivity so these enter and exit animations apply to that
			// transition.
			activity.overridePendingTransition(AnimationIds.enter, AnimationIds.exit);
		}
	};
	
	public OnClickListener btnClickSound = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(soundEnabled) playSound(SoundIds.click);
		}
	};
	
	public OnClickListener btnBack = new OnClickListener() {

		@Override
		public void onClick(View v) {
			activity.clearCacheAndExit();	    
		}
	};
	
    public OnClickListener btnWeb = new OnClickListener(){
    	
    	@Override
    	public void onClick(View v){
			if(soundEnabled) playSound(SoundIds.click);
			
			// With no connected mobile or Wi-Fi network, a dialog is shown and no activity starts.
			if (!MainMenuView.this.isNetworkAvailable()) {
          MainMenuView.this.showNetworkError("통신망이 연결되지 않았거나 원활하지 않습니다 !");

          return;
        }
			
			Intent intent = null;
			// Without localized web pages, one activity serves every locale; otherwise the
			// language code chooses between the two pages.
			if(GameConfig.localizedWeb == false){	    			
	    			intent = new Intent(getContext(), WebSActivity.class);
	    	}		
	    	else{        
	    		String currLocale;
	    		String currCountry;
	    			
	    		// The locale is read at tap time, so a language change made while the menu is open
	    		// applies on the next tap.
	    		Locale locale = getResources().getConfiguration().locale;
	    		    
	    		currCountry = locale.getDisplayCountry();
	    		currCountry = locale.getCountry();
	    		    
	    		currLocale = locale.getLanguage();
	    			
	    		// Only the language is compared, so "ko" with any country picks the Korean page.
	    		if(currLocale.equals("ko")){
	    			intent = new Intent(getContext(), WebG_KActivity.class);
	    		}
	    		else{
	    			intent = new Intent(getContext(), WebG_EActivity.class);
	    		}
	    	}
			activity.startActivity(intent);
			activity.overridePendingTransition(AnimationIds.enter, AnimationIds.exit);  		
    	}
    };
    
    /******************************** handler ******************************/
	int launchDelayMs = 100;
	/**
	 * Set by the game buttons and read only when the delayed message arrives. Values other than 1
	 * to 3 start nothing.
	 */
	int selectedGame = 1; // default game type = 1
	
	/**
	 * Created with the field initializers, so it is bound to the looper of the thread that
	 * constructs the view.
	 */
	StartGameHandler launchHandler = new StartGameHandler();    
  
	class StartGameHandler extends Handler {	
		
        @Override
        public void handleMessage(Message msg) {          
        	
			// The three checks are separate ifs, but selectedGame holds a single value, so at most
			// one activity starts per message.
			if( selectedGame == 1){
				
				Intent intent = new Intent(getContext(), GoGame3Activity.class);
	    		// Both card-game activities are started with GAMEMODE 1.
	    		intent.putExtra("GAMEMODE", 1);
				activity.startActivity(intent);
				activity.overridePendingTransition(AnimationIds.enter, AnimationIds.exit);
			}
			
			if( selectedGame == 2 ){

				Intent intent = new Intent(getContext(), GoGame2Activity.class);
	    		intent.putExtra("GAMEMODE", 1);
				activity.startActivity(intent);
				activity.overridePendingTransition(AnimationIds.enter, AnimationIds.exit);			
			}
			
			if( selectedGame == 3){
				
				Intent intent = new Intent(getContext(), ZSlotMachine.class);			    
				activity.startActivity(intent);
				activity.overridePendingTransition(AnimationIds.enter, AnimationIds.exit);
			}
		}
    }
	
	/******************************** option & util ******************************/
	public static void playSound(int id){
  
		// Sounds play through HoolaMenuView, not SoundManager, even when the id passed comes from
		// SoundManager.
		HoolaMenuView.playEffect(id);
	}
	
	private int getSoftMenuHeight() {
		
	    Resources resources = getResources();
	    // getIdentifier returns 0 when the platform has no such dimension, which leaves the height
	    // at 0.
	    int resourceId = resources.getIdentifier("navigation_bar_height",
	            "dimen", "android");
	    int height = 0;
	    
	    if(resourceId > 0) {	    	
	        height = resources.getDimensionPixelSize(resourceId);
	    }
	    
	    return height;
	}
	
	public boolean isNetworkAvailable(){
		
		boolean mobileAvailable = false;
    boolean wifiAvailable = false;

    ConnectivityManager connectivityManager 
		= (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);

    // A null NetworkInfo means the device has no network of that type, and it counts as
    // disconnected. Only mobile and Wi-Fi are checked.
    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    if(networkInfo != null) mobileAvailable = networkInfo.isConnected();

    networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    if(networkInfo != null) wifiAvailable = networkInfo.isConnected();                        
     
    boolean available = false;
   
    if( mobileAvailable || wifiAvailable) available = true;
        
    return available;
  }

  private void showNetworkError(String message) {

    // Built on the activity; its single close button only dismisses the dialog.
    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
    dialog.setTitle("네트워크 연결 오류");        
    dialog.setMessage(message);
    dialog.setPositiveButton("닫기", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }      
    });
    dialog.show();
  }

  public void computeFontSize(){
  	// Scales the base size of 70 to pixels, e.g. 35 px at scale 0.5. It is applied with
  	// COMPLEX_UNIT_PX, so it follows the canvas scale rather than the screen density.
  	fontSize = (int)((double)70 * scale);
  }
  
  public void getOption(){
  	    	
    SharedPreferences settings 
  	= activity.getSharedPreferences(GameConfig.PREFS_NAME, 0);
    
    soundEnabled = settings.getBoolean("SOUND", true);
    vibrationEnabled = settings.getBoolean("VIBRATION", true);
  }
  
  public void getScale(){
  	
  	DisplayMetrics dm = new DisplayMetrics();
  	WindowManager windowManager 
    = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
  	
  	windowManager.getDefaultDisplay().getMetrics(dm);
  	    	
  	int width = dm.widthPixels;
  	int height = dm.heightPixels;
  	    	
  	// Works in either orientation: the shorter side is always treated as the width and the longer
  	// side as the height.
  	if(width < height){
  		shortSide = width;
  		longSide = height;
  	}
  	else{
  		shortSide = height;
  		longSide = width;
  	}
  		
  	screenWidth = shortSide;
  	// Adds the navigation bar height so the long side also covers the area the bar occupies.
  	screenHeight = longSide + getSoftMenuHeight();
  		
  	double scaleW = 1.0 * screenWidth / GameConfig.baseWidth;
  	double scaleH = 1.0 * screenHeight / GameConfig.baseHeight;
  		
  	// The smaller ratio wins so the whole canvas fits. On a screen relatively taller than the
  	// base, scaleW is smaller, and the canvas fills the width with space left above and below.
  	if( scaleW <= scaleH){
  		scale = scaleW;
  		fitWidth = true;
  	}
  	else{
  		scale = scaleH;
  	}
  		
  }

  public void getScreen(){
  		
  	// Truncating the scaled size to int can lose up to a pixel; the offsets below absorb it.
  	int actualW = (int)(GameConfig.baseWidth * scale);
  	int actualH = (int)(GameConfig.baseHeight * scale);
  		
  	// Centres the canvas. Along the fitted side the offset is about 0: when scaled by width,
  	// offsetX is about 0 and offsetY is half the leftover height.
  	offsetX = (screenWidth - actualW) / 2;
  	offsetY = (screenHeight - actualH) / 2;
  		
  }

  public void setInit(Context context) {

  	AbsoluteLayout.LayoutParams params_abs;
  	    	
  	this.setBackgroundColor(Color.BLACK);
  	    	
    // Shown if the package lookup fails.
    String versionName = "1.0";
  	   
  	try {
  		versionName = context.getPackageManager()
          .getPackageInfo(context.getPackageName(), 0).versionName;
  	} 
    catch (PackageManager.NameNotFoundException e) {}
    	
  	// Relies on scale having been computed by setScreen.
  	computeFontSize();
  	    	
  	versionText = new TextView(context);
  	versionText.setTextColor(Color.LTGRAY);
  	versionText.setGravity(Gravity.LEFT);
  	versionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
  	versionText.setText("버전 " + versionName);
  		
  	// A base box of 600 by 90 at (30, 1200), which is 300 by 45 at (15, 600) when scale is 0.5.
  	int v_w = (int)(600 * scale);
  	int v_h = (int)( 90 * scale);
  	int v_x = (int)( 30 * scale);
  	int v_y = (int)(1200 * scale);
  		    	
  	params_abs = new AbsoluteLayout.LayoutParams(v_w, v_h, v_x, v_y);	    	
  	layout.addView(versionText, params_abs);

  	// The menu's buttons, placed as on the Hoola menu: the games in a column of pairs, then
  	// back, options and web along the bottom. A tap on the background only clicks.
  	layout.setBackgroundResource(DrawableRes.menuBackground);
  	layout.setOnClickListener(btnClickSound);
  	addButton(context, DrawableRes.goGame3Button, DrawableRes.goGame3ButtonPressed, btnGame3, 270, 810, 1200);
  	addButton(context, DrawableRes.goGame2Button, DrawableRes.goGame2ButtonPressed, btnGame2, 270, 1140, 1200);
  	addButton(context, DrawableRes.slotButton, DrawableRes.slotButtonPressed, btnSlot, 270, 810, 1515);
  	addButton(context, DrawableRes.exitButton, DrawableRes.exitButtonPressed, btnBack, 210, 30, 2160);
  	addButton(context, DrawableRes.optionButton, DrawableRes.optionButtonPressed, btnOption, 210, 840, 2160);
  	addButton(context, DrawableRes.webButton, DrawableRes.webButtonPressed, btnWeb, 210, 1170, 2160);
  }

  /**
   * Size and position are in base units, and each is multiplied by scale. At scale 0.5, a 270
   * button at (810, 1200) becomes a 135 px square at (405, 600).
   */
  void addButton(Context context, int normal, int pressed, OnClickListener listener, int size, int x, int y) {
  	ImageButton button = new ImageButton(context);
  	button.setImages(normal, pressed);
  	button.setOnClickListener(listener);
  	layout.addView(button, new AbsoluteLayout.LayoutParams((int)(size * scale), (int)(size * scale), (int)(x * scale), (int)(y * scale)));
  }
  
  public void setScreen(Context context) {
  	
  	// getScale must come before getScreen, because the offsets need both scale and the screen
  	// size.
  	getScale();
  	getScreen();
  	
  	layout = new AbsoluteLayout(context);
  	
  	// The layout is exactly the scaled base size, so children placed at base coordinates times
  	// scale stay within it.
  	int w = (int)(GameConfig.baseWidth  * scale);
  	int h = (int)(GameConfig.baseHeight * scale);
  	    	
  	AbsoluteLayout.LayoutParams params
  	= new AbsoluteLayout.LayoutParams(w, h,	offsetX, offsetY);
  	
  	this.addView(layout, params);
  }
}
