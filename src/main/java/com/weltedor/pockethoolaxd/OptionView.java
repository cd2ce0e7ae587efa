/*
 * Builds the options screen: a black LinearLayout that holds an AbsoluteLayout sized to the game
 * board scaled to fit the landscape screen, with toggles and buttons placed on it at board
 * coordinates multiplied by one scale factor. The constructor must run in a fixed order: compute
 * the scale and offsets and create the board layout, add the widgets to it, load stored
 * preferences, and only then set the toggles to match. Each toggle listener flips its flag,
 * updates the toggle image and asks the hosting ZOptionActivity to save the change. The other
 * buttons finish the activity or start other activities.
 */
package com.weltedor.pockethoolaxd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui2.AnimationIds;
import app.ui2.DrawableRes;
import app.ui2.GameConfig;
import app.ui2.HoolaMenuView;
import app.ui2.SoundIds;
import app.ui2.StringRes;
import app.ui2.StyleRes;

import com.weltedor.web.WebNoticeActivity;
import com.weltedor.web.WebRActivity;

import widget.ImageButton;
import widget.ToggleView;

public class OptionView extends LinearLayout{

	/**
	 * getScale fills these with the longer display side as width and the shorter as height, so the
	 * board is laid out as landscape whatever the current orientation.
	 */
	int screenWidth;
   int screenHeight;
	int minSide;
	int maxSide;
   
	/**
	 * getScale overwrites this before any widget is sized, and every size and position in setInit
	 * is a board-unit value multiplied by it.
	 */
	double scale=2.0;
	int offsetX; //레이아웃 포지션X
	int offsetY;//레이아웃 포지션Y

	boolean widthLimited =false;
	/**
	 * getScale sets heightLimited to true when the screen height, not the width, bounds the scale.
	 */
	boolean heightLimited =false;
	
	// ------------------------------------------------------------------------------
	// > 변수 ( variable )
	// ------------------------------------------------------------------------------
	//	정수 > 수치정보
	public int margin=65;
	
	// 논리 ( boolean )
	boolean soundEnabled =true;
	/**
	 * The constructor replaces these defaults through getOption, which falls back to true for any
	 * key not yet stored.
	 */
	boolean vibrationEnabled =true;
	boolean alertEnabled =true;
	boolean emoticonEnabled =true;
	
	// 미정리
	int level=1;
	int stage=1;
	int page=1;
	int frameRate=60;
	
	public String textA ="";
	public String textB ="";
	public String textC ="";

	// ------------------------------------------------------------------------------
	// > 액티비티 ( Activity )
	// ------------------------------------------------------------------------------
	ZOptionActivity activity;

	// ------------------------------------------------------------------------------
	// > 레이아웃 ( Layout )
	// ------------------------------------------------------------------------------
   AbsoluteLayout layout;
   
   // ------------------------------------------------------------------------------
	// > 버튼 ( ImageButton )
	// ------------------------------------------------------------------------------
   ToggleView soundToggle;
   ToggleView vibrationToggle;
   ToggleView alertToggle;
   ToggleView emoticonToggle;
   ImageButton noticeButton;

	// ------------------------------------------------------------------------------
	// > 리스너 ( Listener )
	// ------------------------------------------------------------------------------
	public View.OnClickListener backListener =new View.OnClickListener(){
		// Closes the options screen by finishing the hosting activity.
		public void onClick(View v){
			activity.finish();
		}
	};
	
	public View.OnClickListener soundListener =new View.OnClickListener(){
		// The click plays only after the flip, so it is heard when sound is switched on and is
		// silent when sound is switched off.
		public void onClick(View v){
			soundEnabled^=true;
			soundToggle.setState(soundEnabled);
			activity.saveSoundSetting();

			if(soundEnabled) HoolaMenuView.playSound(SoundIds.click);
			
		}
	};
	
	public View.OnClickListener vibrationListener =new View.OnClickListener(){
		public void onClick(View v){
			// Here the click depends on the sound setting, not on this one, so it can play before
			// the flip; the 200 ms vibration after it confirms only a switch to on.
			if(soundEnabled) HoolaMenuView.playSound(SoundIds.click);
						
			vibrationEnabled^=true;
			vibrationToggle.setState(vibrationEnabled);
			activity.saveVibrationSetting();

			if(vibrationEnabled) HoolaMenuView.vibrator.vibrate(200);
		}
	};

	
	public View.OnClickListener alertListener =new View.OnClickListener(){
		public void onClick(View v){
			
			// Unlike the other toggles, this one also opens a dialog that describes the new state,
			// so the message is chosen after the flag is flipped.
			alertEnabled^=true;
			alertToggle.setState(alertEnabled);
			activity.saveAlertSetting();

			if(soundEnabled) HoolaMenuView.playSound(SoundIds.alert);
			
			AlertDialog.Builder alert = new AlertDialog.Builder(activity);
			alert.setTitle(getResources().getString(StringRes.app_name));
			alert.setIcon(DrawableRes.dialog_icon);
			
			String msg="";	
			// The message confirms whether the warning dialog will now be shown or hidden for
			// duplicate, registration or paste mistakes.
			if(alertEnabled) msg="경고창 보기가 설정되었습니다.\n땡큐 중복,등록,붙이기 실수시 경고창이 보입니다.";
			else             msg="경고창 보기가 해제되었습니다.\n땡큐 중복,등록,붙이기 실수시 경고창이 보이지 않습니다.";
			
			alert.setMessage(msg);
			// The neutral button's listener is empty because an AlertDialog dismisses itself when
			// any of its buttons is pressed.
			alert.setNeutralButton("닫  기", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
					}
			});
			alert.show();
		}
	};
	
	public View.OnClickListener emoticonListener =new View.OnClickListener(){
		public void onClick(View v){
			// Same pattern as the sound toggle, but the click depends on soundEnabled and not on
			// this flag.
			emoticonEnabled^=true;
			emoticonToggle.setState(emoticonEnabled);
			
			activity.saveEmoticonSetting();
			if(soundEnabled) HoolaMenuView.playSound(SoundIds.click);
			
		}
	};
	
	public View.OnClickListener helpListener =new View.OnClickListener(){
		public void onClick(View v){
			
			if(soundEnabled) HoolaMenuView.playSound(SoundIds.click);
			
			// The help page address goes to WebRActivity as the "URL" extra.
			Intent intent =new Intent(getContext(),WebRActivity.class);
			intent.putExtra("URL", "http://www.appmaker.example/apps/hoola/hoola_help.htm");
			
			activity.startActivity(intent);
			// overridePendingTransition must follow startActivity directly, so the default
			// transition is replaced by the help-in and menu-out animations.
			activity.overridePendingTransition(AnimationIds.help_in,AnimationIds.menu_out);

		}
	};
	
	public View.OnClickListener levelListener =new View.OnClickListener(){
		public void onClick(View v){
			if(soundEnabled) HoolaMenuView.playSound(SoundIds.click);
			
			
			// Opens the level screen with its own entry animation, and the intent carries no
			// extras.
			Intent intent =new Intent(getContext(),ZLevelActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(AnimationIds.level_in,AnimationIds.menu_out);
			
		}
	};
	
	public View.OnClickListener noticeListener =new View.OnClickListener(){
		public void onClick(View v){
			if(soundEnabled) HoolaMenuView.playSound(SoundIds.click);
			
			// Unlike help and level, the notice screen opens with the default transition.
			Intent intent =new Intent(getContext(),WebNoticeActivity.class);
			activity.startActivity(intent);
			
		}
	};
	
	// ------------------------------------------------------------------------------
	// > 생성자 ( Constructor )
	// ------------------------------------------------------------------------------
	public OptionView(Context context) {
		// setScreen must come first because setInit adds every widget to the layout it creates.
		// activity must be set before getOption, which reads preferences through it. The context
		// must be a ZOptionActivity or the cast throws ClassCastException.
		super(context);
		
		setGravity(Gravity.CENTER);
      setBackgroundColor(0xFF000000);
         
      // > 스크린 셋팅
      setScreen(context);
      activity =(ZOptionActivity)context;
      		
   	// > 셋팅
      setInit(context);

   	// > 얻기
      getOption();

      // > 상태 적용
		  soundToggle.setState(soundEnabled);
		  // Stored states are applied here and not in setInit because getOption runs only after
		  // the toggles have been built.
		  vibrationToggle.setState(vibrationEnabled);
		  alertToggle.setState(alertEnabled);
		  emoticonToggle.setState(emoticonEnabled);
	}

	// ------------------------------------------------------------------------------
	// > 메서드 ( Method )
	// ------------------------------------------------------------------------------
	private int getSoftMenuHeight(){
		// Looks up the system navigation bar height in pixels and returns 0 when the platform
		// defines no such dimension resource.
		Resources resources = getResources();
		int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		if(resourceId > 0) return resources.getDimensionPixelSize(resourceId);
		else               return 0;
	}

	
	// > 옵션 얻기
	public void getOption() {

		// Mode 0 is MODE_PRIVATE. Any missing key reads as true, so a first run starts with sound,
		// vibration, alerts and emoticons all on.
		SharedPreferences sharedPrefs =activity.getSharedPreferences(GameConfig.PREFS_NAME, 0);
		
		soundEnabled           =sharedPrefs.getBoolean("SOUND",      true);
		vibrationEnabled       =sharedPrefs.getBoolean("VIBRATION",  true);
		alertEnabled           =sharedPrefs.getBoolean("ALERT",      true);
		emoticonEnabled        =sharedPrefs.getBoolean("EMOTICON",   true);

		SharedPreferences sharedPrefs2 =activity.getSharedPreferences(GameConfig.DATA_PREFS, 0);
		
	
		// The text fields are cleared on every load and are not read from the data preferences.
		textA ="";
		textB ="";
		textC ="";

		
	}
	
	// > 스케일 배율
	public void getScale(){
		// Works from the physical display metrics and takes the smaller of the width and height
		// ratios so the whole board fits. For example, if ratioW is 1.25 and ratioH is 1.0, scale
		// becomes 1.0, the board fills the height and heightLimited is set.
		DisplayMetrics dm =new DisplayMetrics();
		((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);

		int displayWidth =dm.widthPixels;
		int displayHeight =dm.heightPixels;

		if(displayWidth<displayHeight){
			minSide =displayWidth;
			maxSide =displayHeight;
		}
		else{
			minSide =displayHeight;
			maxSide =displayWidth;
		}
		screenWidth =maxSide;
		screenHeight =minSide;
		double ratioW =screenWidth * 1.0 / GameConfig.BOARD_WIDTH;
		double ratioH =screenHeight * 1.0 / GameConfig.BOARD_HEIGHT;
		
		
		if(ratioW<=ratioH) 
			{scale =ratioW;}
		else
		    {scale =ratioH; heightLimited =true;	}
		
		
	} 
	
	// > 스크린 설정
	public void getScreen(){
		// Centres the scaled board. With a screen width of 2400 and a scaled board width of 1920,
		// offsetX is (2400-1920)/2 = 240, and the axis that set the scale gets an offset near 0.
		int sW =GameConfig.BOARD_WIDTH, sH =GameConfig.BOARD_HEIGHT;		
		int finalW =(int)(sW * scale);
		int finalH =(int)(sH * scale);
		offsetX =(screenWidth-finalW)/2;
		offsetY =(screenHeight-finalH)/2;
	}
		
	// > 셋팅
	public void setInit(Context context){
		
		// > 레이아웃
		layout.setBackgroundResource(DrawableRes.option_background);
		
		// Each widget gets AbsoluteLayout params of width, height, x and y, in board units times
		// scale, relative to the board layout and not to the screen.
		if(true){
			
			// > 백
			ImageButton backButton=new ImageButton(context);
			backButton.setImages(DrawableRes.back_button, DrawableRes.back_button_pressed);
			backButton.setOnClickListener(backListener);
			
			// The x is the scaled board width minus 270, so the 240-wide button leaves a 30-unit
			// gap at the right edge, the same as its 30-unit top gap.
			layout.addView( backButton, 
					new AbsoluteLayout.LayoutParams((int)(scale*240),(int)(scale*240), 
					((int)(scale*GameConfig.BOARD_WIDTH)-(int)(scale*270)),(int)(scale*30)));
			
			// > 사운드
			soundToggle=new ToggleView(context);
			soundToggle.setImages(DrawableRes.sound_toggle, DrawableRes.sound_toggle, DrawableRes.sound_toggle_on);
			soundToggle.setOnClickListener(soundListener);
			
			// The four toggles share x 90 and sit 330 units apart vertically (90, 420, 750, 1080),
			// which leaves 36 units between toggles that are each 294 high.
			layout.addView( soundToggle, 
					new AbsoluteLayout.LayoutParams((int)(scale*738),(int)(scale*294), 
					(int)(scale*90),(int)(scale*90)));
			
			// > 진동
			vibrationToggle =new ToggleView(context);
			vibrationToggle.setImages(DrawableRes.vibration_toggle, DrawableRes.vibration_toggle, DrawableRes.vibration_toggle_on);
			vibrationToggle.setOnClickListener(vibrationListener);
			
			layout.addView( vibrationToggle,
					new AbsoluteLayout.LayoutParams((int)(scale*738),(int)(scale*294), 
					(int)(scale*90),(int)(scale*420)));
			
			// > 경고창
			alertToggle =new ToggleView(context);
			alertToggle.setImages(DrawableRes.alert_toggle,DrawableRes.alert_toggle, DrawableRes.alert_toggle_on);
			alertToggle.setOnClickListener(alertListener);
			
			layout.addView( alertToggle,
					new AbsoluteLayout.LayoutParams((int)(scale*738),(int)(scale*294), 
					(int)(scale*90),(int)(scale*750)));
			
			// > 아이콘
			emoticonToggle =new ToggleView(context);
			emoticonToggle.setImages(DrawableRes.emoticon_toggle, DrawableRes.emoticon_toggle, DrawableRes.emoticon_toggle_on);
			emoticonToggle.setOnClickListener(emoticonListener);
			
			layout.addView( emoticonToggle,
					new AbsoluteLayout.LayoutParams((int)(scale*900),(int)(scale*294), 
					(int)(scale*90),(int)(scale*1080)));
		
			// > 도움말
			ImageButton helpButton =new ImageButton(context);
			helpButton.setImages(DrawableRes.help_button, DrawableRes.help_button);
			helpButton.setOnClickListener(helpListener);
			
			layout.addView( helpButton,
					new AbsoluteLayout.LayoutParams((int)(scale*480),(int)(scale*240), 
					(int)(scale*1119),(int)(scale*120)));
			
			// > 레벨
			ImageButton levelButton =new ImageButton(context);
			levelButton.setImages(DrawableRes.level_button, DrawableRes.level_button_pressed);
			levelButton.setOnClickListener(levelListener);
			
			layout.addView( levelButton,
					new AbsoluteLayout.LayoutParams((int)(scale*480),(int)(scale*240), 
					(int)((scale*1065)),(int)(scale*420)));
			
			// > 공지
			noticeButton =new ImageButton(context);
			noticeButton.setImages(DrawableRes.notice_button, DrawableRes.notice_button);
			noticeButton.setOnClickListener(noticeListener);
			
			layout.addView( noticeButton,
					new AbsoluteLayout.LayoutParams((int)(scale*600),(int)(scale*150), 
					(int)(scale*1152),(int)(scale*771)));
			
			// > 바람
			View wind =new ImageView(context);
			wind.setBackgroundResource(DrawableRes.wind_image);
			layout.addView( wind,
					new AbsoluteLayout.LayoutParams((int)(scale*840),(int)(scale*354), 
					(int)(scale*1533),(int)(scale*1020)));

		}
		
		
	}
	
	// > 스크린 레이아웃
	public void setScreen(Context context){
		// getScale must run before getScreen because the offsets depend on scale, screenWidth and
		// screenHeight.
		getScale();
		getScreen();
		
		// > 레이아웃
		layout =new AbsoluteLayout(context);
		
		AbsoluteLayout.LayoutParams params =
				new AbsoluteLayout.LayoutParams(
				(int)(scale * GameConfig.BOARD_WIDTH), (int)(scale * GameConfig.BOARD_HEIGHT),
				offsetX, offsetY);
		// The board layout is sized to the scaled board, and offsetX and offsetY go in as the x
		// and y of its params.
		addView(layout, params);
		
	}



}
