/*
 * Builds the main game-selection menu as a fixed-size canvas: it scales a base board to fit the
 * screen, centres it, and lays out game, option, exit and web buttons plus a version label at
 * scaled base coordinates. The constructor runs a set order of steps: measure and create the
 * canvas, read the sound and vibration options, create the sound players, add the widgets, then
 * start ad SDK initialisation and place a medium-rectangle ad on top. Most buttons play a click
 * sound when sound is enabled and then start another activity with a custom transition. The two
 * card-game modes instead go through a short-delay handler that reads a shared mode field. The
 * static activity reference and sound players are shared with the static play helpers and outlive
 * the view.
 */
package app.ui2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.weltedor.pocketblackjackxd.ZBlackjack;
import com.weltedor.pocketbundlexd.GoGame2Activity;
import com.weltedor.pocketbundlexd.GoGame3Activity;
import com.weltedor.pockethoolaxd.ZCGameActivity;
import com.weltedor.pockethoolaxd.ZHoolaActivity;
import com.weltedor.pockethoolaxd.ZOptionActivity;
import com.weltedor.pocketsmxd.ZSlotMachine;
import com.weltedor.web.WebG_EActivity;
import com.weltedor.web.WebG_KActivity;
import com.weltedor.web.WebSActivity;

import app.ui.SoundManager;
import widget.ImageButton;

import java.util.Locale;

public class HoolaMenuView extends LinearLayout  {

	int screenWidth, screenHeight, shortSide, longSide;
	/**
	 * Placeholder only; getScale replaces it during construction, before any widget is sized with
	 * it.
	 */
	double scale=2;
	int offsetX,offsetY;
	/**
	 * Set to true by getScale when the width is the limiting side; nothing in this class sets
	 * fitHeight.
	 */
	boolean fitWidth=false;
	boolean fitHeight=false;
	
	AbsoluteLayout canvas;
	ImageView overlayImage;
	
	/**
	 * Set by the constructor and then used by the static sound helpers and by every click listener
	 * to start activities and apply transitions.
	 */
	public static ZHoolaActivity activity;
	public int baseTextSize=65;
	public int textSize;
	TextView versionLabel;
	
	boolean soundEnabled = true;
	boolean vibrationEnabled = true;
	
	public AdView adView = null;
	public LinearLayout adContainer;
	
	public static Vibrator vibrator;

	/**
	 * Static so that playSound and playEffect can be called without a view instance; they are
	 * created in the constructor and lazily again if still null.
	 */
	public static SoundIds soundPlayer;
	public static SoundManager effectPlayer;


	public HoolaMenuView(Context context) {
		super(context);
		this.setGravity(Gravity.CENTER);		
		this.setBackgroundColor(Color.BLACK);

		// Must run first: it computes scale and offsets and creates canvas, and setInit and the ad
		// code below both add children to canvas.
		setScreen(context);		
		activity = (ZHoolaActivity) context;

		// Runs after activity is assigned because it reads SharedPreferences through activity; the
		// loaded soundEnabled value is then fixed for the listeners until getOption is called
		// again.
		getOption();
		soundPlayer = new SoundIds(context);
		effectPlayer = new SoundManager(context);		

		vibrator = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);		

		setInit(context);

		// 광고 SDK 초기화
		MobileAds.initialize(activity,new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				// 광고 SDK 초기화 완료	
			}
		});		


		//--- 광고 생성		
		adView = new AdView(activity);
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000"); // ANDROID - BANNER AD

		// The request is sent right away, not from the initialisation callback above, which does
		// nothing.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);	
		
		adContainer = new LinearLayout(this.getContext());
	    adContainer.setGravity(Gravity.CENTER);

	    adContainer.addView(adView, 
	        new LinearLayout.LayoutParams(
	            ((int)(GameConfig.baseWidth*scale)),
	            ((int)(1170*scale))
	        )
	    );	    
	    // Added after setInit's widgets at canvas origin (0,0), so as the last child it is drawn
	    // over any of them it overlaps.
	    canvas.addView(adContainer, 
  	    		new AbsoluteLayout.LayoutParams(
  	            AbsoluteLayout.LayoutParams.WRAP_CONTENT,
  	            AbsoluteLayout.LayoutParams.WRAP_CONTENT,
  	              0, 0)
  	        );
	}

	
	/**
	 * Shows a modal dialog titled for a network error, with one button that only dismisses it; the
	 * webListener uses it before returning early.
	 */
	private void showNetworkError(String message) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	    builder.setTitle("네트워크 연결 오류");
	    builder.setMessage(message);
	    builder.setPositiveButton("닫기", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            dialog.dismiss(); // 다이얼로그 닫기
	        }
	    });
	    builder.show(); // 다이얼로그 표시
	}

	
	/**
	 * Checks only the mobile and Wi-Fi network types; each lookup may return null, which counts as
	 * not connected, so any other transport yields false.
	 */
	public boolean isNetworkConnected() {
	    ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	    boolean isMobileConn = false; // 모바일 데이터 연결 상태
	    boolean isWifiConn = false; // 와이파이 연결 상태

	    // 모바일 데이터 연결 상태 확인
	    NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    if (mobileNetwork != null) {
	        isMobileConn = mobileNetwork.isConnected();
	    }

	    // 와이파이 연결 상태 확인
	    NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    if (wifiNetwork != null) {
	        isWifiConn = wifiNetwork.isConnected();
	    }

	    return isMobileConn || isWifiConn; // 둘 중 하나라도 연결이 되어 있다면 true 반환
	}
	
	
	
	
	/**
	 * Creates the player from the static activity if it is still null, then plays through the
	 * class-level SoundIds.play, so the index must be one SoundIds accepts.
	 */
	public static void playSound(int index) {
	    if (soundPlayer == null) {
	    	soundPlayer = new SoundIds(activity);
	    }
	    SoundIds.play(index);
	}
	/**
	 * Same lazy pattern as playSound, but for SoundManager effects.
	 */
	public static void playEffect(int index) {
		 if (effectPlayer == null) {
			 effectPlayer = new SoundManager(activity);
		    }
		    SoundManager.playSound(index);

	}

	
	
	/**
	 * Looks up the platform dimension navigation_bar_height; getIdentifier returns 0 when it is
	 * absent, so the result is 0 on devices without that resource.
	 */
	private int getSoftMenuHeight() {  //소프트메뉴 파악
        int softMenuHeight = 0;
 
        Resources resources = this.getResources();        
        int resourceID = resources.getIdentifier("navigation_bar_height","dimen","android");
 
        //SystemUI가 위치한 height
        if (resourceID > 0) {
            softMenuHeight = resources.getDimensionPixelSize(resourceID);
        }
 
        return softMenuHeight;
    }
	
	/**
	 * Font size in raw pixels, truncated; for example 65 at scale 0.75 gives 48.75, stored as 48.
	 */
	public void updateTextSize() {
		this.textSize = (int) ((this.baseTextSize * this.scale));
	}
	/**
	 * Both options default to true when the keys have never been saved.
	 */
	public void getOption() {	
		SharedPreferences pref = activity.getSharedPreferences(GameConfig.PREFS_NAME,Context.MODE_PRIVATE);		
		this.soundEnabled = pref.getBoolean("SOUND", true);
		this.vibrationEnabled = pref.getBoolean("VIBRATION", true);		
	}
	

	
	/**
	 * Fits the base board into the screen while keeping its aspect ratio: the sides are sorted so
	 * width is always the short side, which treats the screen as portrait whatever the current
	 * rotation.
	 */
	public void getScale() {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManger = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);

		Display display = windowManger.getDefaultDisplay();
		display.getMetrics(metrics);

		int screenTemp1,screenTemp2;

		screenTemp1 = metrics.widthPixels;
		screenTemp2 = metrics.heightPixels;
		if( screenTemp1 < screenTemp2	 ) {
			shortSide = screenTemp1;
			longSide = screenTemp2;
		}
		else {
			shortSide = screenTemp2;
			longSide = screenTemp1;
		}		
		this.screenWidth = shortSide;
		// The navigation bar height is added, so screenHeight can exceed the visible height the
		// display metrics reported; e.g. 2340 plus a 126 px bar gives 2466.
		this.screenHeight = longSide+getSoftMenuHeight(); //소프트 메뉴 높이까지 더해줌	


		double _scale1=this.screenWidth*1.0/GameConfig.baseWidth;
		double _scale2=this.screenHeight*1.0/GameConfig.baseHeight;

		// The smaller ratio wins so the whole board fits; if the base size were 1440 by 2560, a
		// 1080 by 2466 screen gives 0.75 and about 0.963, so scale is 0.75 and fitWidth becomes
		// true.
		if(_scale1 <= _scale2) {
			this.scale = _scale1;
			this.fitWidth=true;
		}
		else {
			this.scale = _scale2;
		}		
	}
	
	//------------------------------------------------------	
	public void getScreen() {
		// Centres the scaled board; because scale is the smaller ratio, sw and sh never exceed the
		// screen size, so the offsets are not negative. With screenWidth 1080 and sw 1000, offsetX
		// is 40.
		int sw= (int) (GameConfig.baseWidth*scale);
		int sh= (int) (GameConfig.baseHeight*scale);
		this.offsetX = (this.screenWidth - sw)/2;
		this.offsetY = (this.screenHeight - sh)/2;
	}
	/**
	 * Requires setScreen to have run, since it uses canvas and scale. Every position and size
	 * below is in base-board units multiplied by scale and truncated to int.
	 */
	public void setInit(Context context) {
		
		canvas.setBackgroundResource(DrawableRes.menuBackground);

        // 버전 정보
        PackageInfo pInfo;
		// Kept as the label text if the package lookup throws NameNotFoundException.
		String version = "1.0";
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName; // 버전명 가져오기
        } catch (PackageManager.NameNotFoundException e) {
        }

		this.updateTextSize();
		this.versionLabel = new TextView(context);
		this.versionLabel.setTextColor(Color.LTGRAY);		
		this.versionLabel.setGravity(Gravity.LEFT);
		this.versionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);				
		this.versionLabel.setText("버전 "+version);
		
		// Placed at the left edge near the top of the button grid, at base (30, 1200), 600 by 90.
		canvas.addView(this.versionLabel,
        		new AbsoluteLayout.LayoutParams(
        				(int)(600*scale),
        				(int)(90*scale),
              (int)(30*scale), (int)(1200*scale))
        		);

		//------------
		// 1인게임 버튼		
		ImageButton singleButton = new ImageButton(context);
		singleButton.setImages(DrawableRes.singleModeButton,
		        DrawableRes.singleModeButtonPressed);
		singleButton.setOnClickListener(singleModeListener);        
		// The four game buttons and the two below them form a two-column grid of 270-unit squares
		// at x 810 and 1140, with rows at y 1200, 1515 and 1830.
		canvas.addView(singleButton,
        		new AbsoluteLayout.LayoutParams(
        				(int)(270*scale),
        				(int)(270*scale),
              (int)(810*scale), (int)(1200*scale))
        		);
		//------------
		// 2인게임 버튼
		ImageButton doubleButton = new ImageButton(context);
		doubleButton.setImages(DrawableRes.doubleModeButton,
		        DrawableRes.doubleModeButtonPressed);
		doubleButton.setOnClickListener(doubleModeListener);        
		canvas.addView(doubleButton,
        		new AbsoluteLayout.LayoutParams(
        				(int)(270*scale),
        				(int)(270*scale),
              (int)(1140*scale), (int)(1200*scale))
        		);		
		//------------
		// 고고 게임버튼
		ImageButton goGame3Button= new ImageButton(context);
		goGame3Button.setImages(DrawableRes.goGame3Button,
		        DrawableRes.goGame3ButtonPressed);
		goGame3Button.setOnClickListener(goGame3Listener);        
		canvas.addView(goGame3Button,
        		new AbsoluteLayout.LayoutParams(
        				(int)(270*scale),
        				(int)(270*scale),
              (int)(810*scale), (int)(1515*scale))
        		);
		//------------
		// 스톱 게임버튼
		ImageButton goGame2Button= new ImageButton(context);
		goGame2Button.setImages(DrawableRes.goGame2Button,
		        DrawableRes.goGame2ButtonPressed);
		goGame2Button.setOnClickListener(goGame2Listener);        
		canvas.addView(goGame2Button,
        		new AbsoluteLayout.LayoutParams(
        				(int)(270*scale),
        				(int)(270*scale),
              (int)(1140*scale), (int)(1515*scale))
        		);


		//------------
		// 슬롯
		ImageButton slotButton = new ImageButton(context);
		slotButton.setImages(DrawableRes.slotButton,
		        DrawableRes.slotButtonPressed);
		slotButton.setOnClickListener(slotListener);        
		canvas.addView(slotButton,
        		new AbsoluteLayout.LayoutParams(
        				(int)(270*scale),
        				(int)(270*scale),
              (int)(810*scale), (int)(1830*scale))
        );
		//------------
		// 블랙잭
		ImageButton blackjackButton = new ImageButton(context);
		blackjackButton.setImages(DrawableRes.blackjackButton,
		        DrawableRes.blackjackButtonPressed);
		blackjackButton.setOnClickListener(blackjackListener);        
		canvas.addView(blackjackButton,
        		new AbsoluteLayout.LayoutParams(
        				(int)(270*scale),
        				(int)(270*scale),
              (int)(1140*scale), (int)(1830*scale))
        );		
		
		
		
		
		//------------
		// 게임 종료버튼
		ImageButton exitButton= new ImageButton(context);
		exitButton.setImages(DrawableRes.exitButton,
		        DrawableRes.exitButtonPressed);
		exitButton.setOnClickListener(exitListener);        
		// Bottom row of smaller 210-unit buttons at y 2160: exit on the left at x 30, option at
		// 840 and web at 1170.
		canvas.addView(exitButton,
        		new AbsoluteLayout.LayoutParams(
        				(int)(210*scale),
        				(int)(210*scale),
              (int)(30*scale), (int)(2160*scale))
        		);		
		//------------
		// 게임 옵션버튼	
		ImageButton optionButton = new ImageButton(context);
		optionButton.setImages(DrawableRes.optionButton,
		        DrawableRes.optionButtonPressed);
		optionButton.setOnClickListener(optionListener);        
		canvas.addView(optionButton,
        		new AbsoluteLayout.LayoutParams(
        				(int)(210*scale),
        				(int)(210*scale),
              (int)(840*scale), (int)(2160*scale))
        		);		
		
		//------------
		// 브라우저게임버튼
		ImageButton webButton = new ImageButton(context);
		webButton.setImages(DrawableRes.webButton,
		        DrawableRes.webButtonPressed);
		webButton.setOnClickListener(webListener);        
		canvas.addView(webButton,
        		new AbsoluteLayout.LayoutParams(
        				(int)(210*scale),
        				(int)(210*scale),
              (int)(1170*scale), (int)(2160*scale))
        );
		
		
	}

	/**
	 * Does not start the game directly: it records mode 1 and posts a delayed message, and
	 * gameStartHandler decides which activity to open.
	 */
	public OnClickListener singleModeListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (HoolaMenuView.this.soundEnabled == true) {
				SoundIds.play(SoundIds.click);				
			}
			HoolaMenuView.this.gameMode=1;
			// If the other mode button is tapped within clickDelay, gameMode is overwritten before
			// delivery, so both queued messages start the later mode.
			HoolaMenuView.this.gameStartHandler.sendEmptyMessageDelayed(0, clickDelay);
		}
	};
	public OnClickListener doubleModeListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (HoolaMenuView.this.soundEnabled == true) {
				SoundIds.play(SoundIds.click);				
			}
			HoolaMenuView.this.gameMode=2;
			HoolaMenuView.this.gameStartHandler.sendEmptyMessageDelayed(0, clickDelay);
		}
	};	
	/**
	 * Opens the activity immediately with the shared enter and exit animations; the goGame2, slot,
	 * blackjack and option listeners follow the same pattern with other targets.
	 */
	public OnClickListener goGame3Listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (HoolaMenuView.this.soundEnabled == true) {
				SoundIds.play(SoundIds.click);				
			}
			Intent i = new Intent(getContext(), GoGame3Activity.class);	
			activity.startActivity(i); 
			activity.overridePendingTransition(AnimationIds.enter, AnimationIds.exit);			
		}
	};
	public OnClickListener goGame2Listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (HoolaMenuView.this.soundEnabled == true) {
				SoundIds.play(SoundIds.click);				
			}

			Intent i = new Intent(getContext(), GoGame2Activity.class);	
			activity.startActivity(i); 
			activity.overridePendingTransition(AnimationIds.enter, AnimationIds.exit);
		}
	};
	public OnClickListener slotListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (HoolaMenuView.this.soundEnabled == true) {
				SoundIds.play(SoundIds.click);				
			}

			Intent i = new Intent(getContext(), ZSlotMachine.class);	
			activity.startActivity(i); 
			activity.overridePendingTransition(AnimationIds.enter, AnimationIds.exit);
		}
	};	
	
	public OnClickListener blackjackListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (HoolaMenuView.this.soundEnabled == true) {
				SoundIds.play(SoundIds.click);				
			}

			Intent i = new Intent(getContext(), ZBlackjack.class);	
			activity.startActivity(i); 
			activity.overridePendingTransition(AnimationIds.enter, AnimationIds.exit);
		}
	};			
	
	public OnClickListener optionListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (HoolaMenuView.this.soundEnabled == true) {
				SoundIds.play(SoundIds.click);				
			}
			Intent i = new Intent(getContext(), ZOptionActivity.class);	
			activity.startActivity(i); 
			activity.overridePendingTransition(AnimationIds.enter, AnimationIds.exit);			
		}
	};
	
	/**
	 * Plays no click sound and leaves shutdown to the activity's exitApp.
	 */
	public OnClickListener exitListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			activity.exitApp();												
		}
	};	
	
	/**
	 * The click sound plays before the connection check, so it is heard even when the error dialog
	 * follows.
	 */
	public OnClickListener webListener = new OnClickListener() {
	    @Override
	    public void onClick(View v) {
	        if (HoolaMenuView.this.soundEnabled) {
	            SoundIds.play(SoundIds.click);
	        }

	        // 인터넷 연결 상태 확인
	        if (!HoolaMenuView.this.isNetworkConnected()) {
	            showNetworkError("통신망이 연결되지 않았거나 원활하지 않습니다 !"); // 네트워크 오류 메시지 표시
	            return; // 인터넷 연결이 되지 않았다면 이후 코드 실행 중지
	        }

	        Intent i;
	        // When localised web is off, one activity serves everyone; otherwise the choice
	        // depends on the device locale's language.
	        if (GameConfig.localizedWeb == false) {
	            i = new Intent(getContext(), WebSActivity.class);
	        } else {
	        	 Locale systemLocale = HoolaMenuView.this.getResources().getConfiguration().locale;
	                String country = systemLocale.getDisplayCountry();
	                String code = systemLocale.getCountry();
	                String language = systemLocale.getLanguage();
	            // Locale.getLanguage gives a lowercase code, so only Korean locales get the Korean
	            // page; every other language gets the English one.
	            if (language.equals("ko")) { // 한국
	                i = new Intent(getContext(), WebG_KActivity.class); 
	            } else {
	                i = new Intent(getContext(), WebG_EActivity.class);
	            }
	        }
	        activity.startActivity(i);
	        activity.overridePendingTransition(AnimationIds.enter, AnimationIds.exit);
	    }
	};
	
	
		
	/**
	 * Computes scale and offsets first, because the canvas size and position are derived from
	 * them; the canvas is the single child of this view and parent of all menu widgets.
	 */
	public void setScreen(Context context) {	
		this.getScale();
		this.getScreen();
		
		//캔버스
		canvas = new AbsoluteLayout(context);
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams( 
				(int)(GameConfig.baseWidth*scale), 
				(int)(GameConfig.baseHeight*scale), 
				this.offsetX, this.offsetY );
		this.addView(canvas,params);
	}	
	
	/**
	 * Delay in milliseconds between a mode button click and the game launch.
	 */
	int clickDelay= 10;
	int gameMode=1;
	GameStartHandler gameStartHandler= new GameStartHandler();
	/**
	 * Handler for the delayed game start; the message content is ignored and only the current
	 * gameMode is read.
	 */
	class GameStartHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {			
			
			// Mode 1 passes GAMEMODE 0 and mode 2 passes GAMEMODE 1; any other value starts
			// nothing.
			if(HoolaMenuView.this.gameMode==1) {
				Intent i = new Intent(getContext(), ZCGameActivity.class);
				i.putExtra("GAMEMODE", 0); 
				activity.startActivity(i); 
				activity.overridePendingTransition(AnimationIds.enter, AnimationIds.exit);
			}
			if(HoolaMenuView.this.gameMode==2) {
				Intent i = new Intent(getContext(), ZCGameActivity.class);
				i.putExtra("GAMEMODE", 1); 
				activity.startActivity(i); 
				activity.overridePendingTransition(AnimationIds.enter, AnimationIds.exit);
			}			
						
		}
	}
	/**
	 * Clears the overlay image's background when it receives a message.
	 */
	public OverlayHandler overlayHandler= new OverlayHandler();
	class OverlayHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Drops any other pending what-0 messages so a burst of requests clears the overlay
			// only once.
			this.removeMessages(0);
			HoolaMenuView.this.overlayImage.setBackgroundResource(0);
		}
	}
	
	
}
