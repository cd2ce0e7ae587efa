/*
 * Builds a landscape game board scaled to the device and routes button taps and board touches to
 * the game object held by `controller`. The constructor runs `setScreen`, which computes `scale`
 * and creates `boardLayout`; every later view is placed there at a design coordinate multiplied by
 * `scale`. `setActivity` must then run: it loads preferences, builds the popup menu, the overlay
 * and the exit button, creates the controller, attaches the touch listener and adds the board
 * buttons. `refreshView` fills the overlay with the game's messages and a picture, and
 * `showAdOverlay`/`hideAdOverlay` add it to and remove it from the board.
 */
package com.weltedor.pockethoolaxd;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ui2.AnimationIds;
import app.ui2.DrawableRes;
import app.ui2.GameConfig;
import app.ui2.HoolaMenuView;
import app.ui2.SoundIds;

import widget.ImageButton;
import widget.ToastUtil;

public class GameBoardView extends LinearLayout
{
	/**
	 * Design-to-pixel factor. `getScale` replaces this default with the smaller fit ratio, and
	 * every size and position in this class is a design value multiplied by it.
	 */
	double scale = 2.0;
	/**
	 * Set true only when the short screen side, not the long one, limits the scale.
	 */
	boolean scaledDown = false;
	/**
	 * `screenWidth` holds the short side and `screenHeight` the long side, so the board's
	 * horizontal extent is measured against `screenHeight`.
	 */
	int screenWidth;
	int screenHeight;
	/**
	 * Pixel offsets that centre the scaled board on the screen, computed by `getScreen`.
	 */
	int boardOffsetX;
	int boardOffsetY;
	LinearLayout adContainer;
	public AdView adView = null;
	
	public ImageButton btnHint;
	public ImageButton btnStop;
	public ImageButton btnUndo;
	public ImageButton btnMenu;
	public ImageButton btnDeal;
	boolean flagH = false;
	public AbsoluteLayout adOverlayLayout;
	AbsoluteLayout boardLayout;
	public TextView messageText;
	ImageView cardImage;
	ImageButton btnCardLeft;
	ImageButton btnCardRight;
	
	public AbsoluteLayout popupLayout;
	public PopupWindow popupWindow;
	
	/**
	 * Selects the ad branch in `buildAdLayer`. With the default false, a fixed-size banner in a
	 * board-wide container is used.
	 */
	boolean skipAnimation = false;
	
	/**
	 * Text size in design units. `computeTextSize` scales it, e.g. 65 at scale 0.5 gives 32 px.
	 */
	public int baseTextSize = 65;
	public int textSize;
	
	public ZCGameActivity activity = null;
	public GameView controller = null;
	public int activityIndex = 0;

	int screenShort;
	int screenLong;
	
	public boolean soundOn = true;
	public boolean vibrationOn = true;
	public boolean alertOn = true;
	public boolean emoticonOn = true;
	public int user0Money = GameConfig.DEFAULT_MONEY;
	public int user1Money = GameConfig.DEFAULT_MONEY;
	public int user2Money = GameConfig.DEFAULT_MONEY;
	public int user3Money = GameConfig.DEFAULT_MONEY;
	public int win0Count = 0;
	public int win1Count = 0;
	public int win2Count = 0;
	public int win3Count = 0;
	public String rankName0 = "";
	public String rankName1 = "";
	public String userEmail = "guest@a.com";

	/**
	 * Text read by `ToastHandler` when its message arrives, so it has to be assigned before the
	 * message is sent.
	 */
	String alertText = "";
	
	public ToastHandler toastHandler = new ToastHandler();

	class ToastHandler extends Handler 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			// Dropping any still-queued what==0 messages means a burst of sends ends in a single
			// toast.
			removeMessages(0);
			ToastUtil.showToast(getContext(), alertText, Toast.LENGTH_SHORT);
		}
	};
	
	/**
	 * `alertOn` chooses between a dialog that needs dismissal and a short toast for the same text.
	 */
	public void showMessage(String text)
	{
		if(alertOn)
		{
			ToastUtil.showAlert(getContext(), "", text);
		}
		else
		{
			ToastUtil.showToast(getContext(), text, Toast.LENGTH_SHORT);
		}
	}	
	
	public View.OnClickListener onDealClick = new View.OnClickListener()
	{
		public void onClick(View v) 
		{
			// Taps are ignored while the game reports busy. Hiding the button keeps a new game
			// from being started twice. Like most game actions here, `started` is cleared before
			// the game call.
			if(controller.game.busy) return;
			
			if(soundOn)		HoolaMenuView.playSound(SoundIds.click);
			btnDeal.setVisibility(INVISIBLE);
			controller.started = false;
			controller.game.newGame();
		}
	};
	
	public View.OnClickListener onSoundClick = new View.OnClickListener()
	{
		public void onClick(View v) 
		{
			if(soundOn)		HoolaMenuView.playSound(SoundIds.click);
			controller.game.soundOption();
		}
	};
	
	public View.OnClickListener onUndoClick = new View.OnClickListener()
	{
		public void onClick(View v) 
		{
			// The click sound plays only after the enabled check passes, so a disabled button
			// stays silent; hint and stop follow the same pattern.
			if(!controller.game.undoEnabled) return;
			
			if(soundOn)		HoolaMenuView.playSound(SoundIds.click);
			controller.started = false;
			controller.game.undo();
		}
	};
	
	public View.OnClickListener onHintClick = new View.OnClickListener()
	{
		public void onClick(View v) 
		{
			if(!controller.game.hintEnabled) return;
			
			if(soundOn)		HoolaMenuView.playSound(SoundIds.click);
			controller.started = false;
			controller.game.hint();
		}
	};
	
	public View.OnClickListener onStopClick = new View.OnClickListener()
	{
		public void onClick(View v) 
		{
			if(!controller.game.stopEnabled) return;
			
			if(soundOn)		HoolaMenuView.playSound(SoundIds.click);
			// The popup is dismissed first so it does not stay on screen over the stopped game.
			hidePopup();
			controller.started = false;
			controller.game.stop();
		}
	};
	
	public View.OnClickListener onMenuClick = new View.OnClickListener()
	{
		public void onClick(View v) 
		{
			// Any nonzero `menuBlock` keeps the popup from opening.
			if(controller.game.menuBlock != 0) return;
			
			if(soundOn)		HoolaMenuView.playSound(SoundIds.click);
			showPopup();
		}
	};

	public View.OnClickListener onPopupCloseClick = new View.OnClickListener()
	{
		public void onClick(View v) {
			// Dismisses only when showing, then redraws either way, matching `hidePopup`.
			if(popupWindow.isShowing())
				popupWindow.dismiss();
			
			controller.redraw();
		}
	};

	public View.OnClickListener onNoopClick1 = new View.OnClickListener() {
		public void onClick(View v) {
		}
	};
	public View.OnClickListener onNoopClick2 = new View.OnClickListener() {
		public void onClick(View v) {
		}
	};

	public View.OnClickListener onAdCloseClick = new View.OnClickListener() {
		public void onClick(View v) {
			if(soundOn)		HoolaMenuView.playSound(SoundIds.click);
			
			activity.showExitDialog();
		}
	};

	public View.OnClickListener onLevelClick = new View.OnClickListener() {
		public void onClick(View v) {
			if(soundOn)		HoolaMenuView.playSound(SoundIds.click);
			
			// Opens the level screen. `overridePendingTransition` must follow `startActivity` to
			// apply the custom enter and exit animations.
			Intent intent = new Intent(getContext(), ZLevelActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(AnimationIds.enter, AnimationIds.exit);
		}
	};

	
	public View.OnClickListener onRestartClick = new View.OnClickListener()
	{
		public void onClick(View v) 
		{
			if(soundOn)		HoolaMenuView.playSound(SoundIds.click);
			// Removes the overlay, then clears pending what==0 messages on `gameMenu` so a queued
			// one cannot fire after the new game begins.
			closeOverlay();
			controller.gameMenu.removeMessages(0);
			
			controller.started = false;
			controller.game.newGame();
		}
	};

	public View.OnClickListener onToggleClick = new View.OnClickListener()
	{
		public void onClick(View v) 
		{
			if(soundOn)		HoolaMenuView.playSound(SoundIds.click);
			// The flag is flipped inside the condition. Turning the option on starts a new game;
			// turning it off only changes the flag.
			if((controller.game.optionOn = !controller.game.optionOn) == true)
			{
				controller.started = false;
				controller.game.newGame();
			}
		}
	};
	
	public View.OnClickListener onBonusClick = new View.OnClickListener()
	{
		public void onClick(View v) 
		{
			if(soundOn)		HoolaMenuView.playSound(SoundIds.click);
			controller.started = false;
			controller.game.bonus();
		}
	};
	
	public View.OnClickListener onAutoClick = new View.OnClickListener()
	{
		public void onClick(View v) 
		{
			if(soundOn)		HoolaMenuView.playSound(SoundIds.click);
			controller.started = false;
			controller.game.autoPlay();
		}
	};
	
	public View.OnClickListener onRedoClick = new View.OnClickListener()
	{
		public void onClick(View v) 
		{
			if(soundOn)		HoolaMenuView.playSound(SoundIds.click);
			controller.started = false;
			controller.game.redo();
		}
	};

	public View.OnClickListener onSortClick = new View.OnClickListener() {
		public void onClick(View v) {
			if(soundOn)	HoolaMenuView.playSound(SoundIds.click);
			controller.started = false;
			controller.game.sort();
		}
	};

	public View.OnClickListener onQuitClick = new View.OnClickListener() {
		public void onClick(View v) {
			// Sets `stopping` before `finish` and plays no click sound.
			activity.stopping = true;
			activity.finish();
		}
	};

	public View.OnClickListener onExitClick = new View.OnClickListener() {
		public void onClick(View v) {
			if(soundOn)		HoolaMenuView.playSound(SoundIds.click);
			
			activity.showExitDialog();
		}
	};

	/**
	 * Only ACTION_DOWN is handled. `touchMode` 3 means slot choice and 2 means multi-card
	 * selection; otherwise cards can be toggled only while `currentPlayer` is 0.
	 */
	private View.OnTouchListener boardTouchListener = new View.OnTouchListener() 
	{
		public boolean onTouch(View view, MotionEvent me) 
		{
			int x = (int)me.getX();
			int y = (int)me.getY();
			
			if(me.getAction() == MotionEvent.ACTION_DOWN)
			{
				if(controller.game.touchMode == 3)
				{
					// Each slot whose bounds contain the touch is tested. Only `choiceA` or
					// `choiceB` is accepted; any other hit slot plays the invalid sound and the
					// scan goes on.
					for(int i = 0; i < GameConfig.SLOT_COUNT; i++)
					{
						if(controller.game.layouts[i].bounds.contains(x, y))
						{
							if(i == controller.game.choiceA || i == controller.game.choiceB)
							{
								if(soundOn)		HoolaMenuView.playSound(SoundIds.click);
								// `touchMode` is reset to -1 before `chooseSlot`, so further taps
								// no longer take this slot-choice path.
								controller.game.touchMode = -1;
								controller.game.chooseSlot(i);
								return true;
							}
							else
							{
								if(soundOn)		HoolaMenuView.playSound(SoundIds.INVALID);
							}
						}
					}
					// A touch that picks neither allowed slot clears `selectedSlot` and leaves the
					// event unconsumed.
					controller.game.selectedSlot = -1;
					return false;
				}

				if(controller.game.touchMode == 2)
				{
					// Indices run from 7 down so that, where card rectangles overlap, the higher
					// index wins. The size check skips empty positions, e.g. a 5-card hand tests
					// indices 4 down to 0.
					for(int i = 7; i >= 0; i--)
					{
						if(controller.game.hands[0].cards.size() > i)
						{
							if(controller.game.cardRects[i].contains(x, y))
							{
								if(soundOn)		HoolaMenuView.playSound(SoundIds.SELECT);
								// The flag is toggled and drawn before `updateSelection` is told
								// which index changed.
								controller.game.selected[i] = !controller.game.selected[i];
								controller.redraw();
								controller.game.updateSelection(i);
								return true;								
							}
						}
					}
					return false;
				}
				
				// In normal play only the first hand's owner may toggle a card, and the tapped
				// index is kept in `selectedIndex`.
				if(controller.game.currentPlayer == 0)
				{
					for(int i = 7; i >= 0; i--)
					{
						if(controller.game.hands[0].cards.size() > i)
						{
							if(controller.game.cardRects[i].contains(x, y))
							{
								if(soundOn)		HoolaMenuView.playSound(SoundIds.click);
								controller.game.selected[i] = !controller.game.selected[i];
								controller.redraw();
								selectedIndex = i;
								return true;								
							}
						}
					}
				}
			
				
			}
			// Unhandled actions and misses return false, so the event is not consumed.
			return false;
		}
	};

	/**
	 * Index of the last card toggled in normal play, or -1 before any. Nothing in this class
	 * resets it.
	 */
	public int selectedIndex = -1;
	
	/**
	 * Relaxes the StrictMode thread policy for the calling thread so disk and network work on it
	 * is not flagged. `setScreen` then prepares `scale` and `boardLayout`, which all later setup
	 * needs.
	 */
	public GameBoardView(Context context) 
	{
		super(context);
		
		this.setGravity(Gravity.CENTER);
		this.setBackgroundColor(Color.BLACK);
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build(); 
		StrictMode.setThreadPolicy(policy);
		
		setScreen(context);
	}

	/**
	 * Looks up the platform's navigation-bar height resource and returns 0 when the identifier is
	 * not found.
	 */
	private int getSoftMenuHeight() 
	{
		Resources resources = getResources();
		int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		if(resourceId > 0) return resources.getDimensionPixelSize(resourceId);
		return 0;
	}

	/**
	 * Reads the toggles, the four money values and the four win counts, falling back to defaults.
	 * It has to run before `buildLayout` because `buildAdLayer` reads `emoticonOn`.
	 */
	public void getOption() 
	{
		SharedPreferences settings = activity.getSharedPreferences(GameConfig.PREFS_NAME, 0);
		soundOn = settings.getBoolean("SOUND", true);
		vibrationOn = settings.getBoolean("VIBRATION", true);
		alertOn = settings.getBoolean("ALERT", true);
		emoticonOn = settings.getBoolean("EMOTICON", true);
		
		user0Money = settings.getInt("USER0MONEY", GameConfig.DEFAULT_MONEY);
		user1Money = settings.getInt("USER1MONEY", GameConfig.DEFAULT_MONEY);
		user2Money = settings.getInt("USER2MONEY", GameConfig.DEFAULT_MONEY);
		user3Money = settings.getInt("USER3MONEY", GameConfig.DEFAULT_MONEY);
			
		win0Count = settings.getInt("WIN0COUNT", 0);
		win1Count = settings.getInt("WIN1COUNT", 0);
		win2Count = settings.getInt("WIN2COUNT", 0);
		win3Count = settings.getInt("WIN3COUNT", 0);
	}
	
	public void getRankOption()
	{
		// Clears the rank names and email, then rereads only `user0Money`.
		rankName0 = "";
		rankName1 = "";
		userEmail = "";
		SharedPreferences settings = activity.getSharedPreferences(GameConfig.PREFS_NAME, 0);
		user0Money = settings.getInt("USER0MONEY", GameConfig.DEFAULT_MONEY);
	}
	
	/**
	 * The display size is sorted into short and long sides, so the result does not depend on
	 * current orientation.
	 */
	public void getScale()
	{
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		int cw = metrics.widthPixels;
		int ch = metrics.heightPixels;
		if(cw < ch)
		{
			screenShort = cw;
			screenLong  = ch;
		}
		else
		{
			screenShort = ch;
			screenLong  = cw;
		}
		screenWidth = screenShort;
		screenHeight = screenLong;
		
		// The long side is fitted to BOARD_WIDTH and the short side to BOARD_HEIGHT, and the
		// smaller ratio wins. For example, with 2340x1080 pixels and a 2400x1440 board, the ratios
		// are 0.975 and 0.75, so `scale` is 0.75 and `scaledDown` becomes true.
		double scale1 = screenHeight * 1.0 / GameConfig.BOARD_WIDTH;
		double scale2 = screenWidth * 1.0 / GameConfig.BOARD_HEIGHT;
		if(scale1 <= scale2) scale = scale1;
		else
		{
			scale = scale2;
			scaledDown = true;
		}
	}

		
	/**
	 * Centres the scaled board. Continuing the example, width 1800 and height 1080 give offsets
	 * (2340-1800)/2 = 270 and 0.
	 */
	public void getScreen()
	{
		int width = (int)(GameConfig.BOARD_WIDTH * scale);
		int height = (int)(GameConfig.BOARD_HEIGHT * scale);		
		boardOffsetX = (screenHeight - width) / 2;
		boardOffsetY = (screenWidth - height) / 2;
	}

	/**
	 * The order matters. Preferences come first and `buildLayout` needs `activity` for the ad
	 * views. The touch listener dereferences `controller`, so it is attached only after
	 * `createController`, and the board buttons are added last.
	 */
	public void setActivity(ZCGameActivity activity) 
	{
		this.activity = activity;
		activityIndex = activity.gameMode;
		getOption();
		getRankOption();
		buildLayout();
		createController();

		boardLayout.setOnTouchListener(boardTouchListener);
		addBoardButtons();
	}

	/**
	 * Hint, stop and undo sit in a row at design y 930, 270 units apart. Menu and deal overlap
	 * near the bottom-right corner. All but the deal button start invisible, and only the deal
	 * button gets images here.
	 */
	public void addBoardButtons()
	{
		int width, height, x, y;
		Context ctx = getContext();
		Resources res = getResources();
		
		btnHint = new ImageButton(ctx);
		btnHint.setOnClickListener(onHintClick);
		width  = (int)(246 * scale);
		height = (int)(216 * scale);
		x = (int)(1338 * scale);
		y = (int)(930 * scale);
		AbsoluteLayout.LayoutParams param = new AbsoluteLayout.LayoutParams(width, height, x, y);
		boardLayout.addView(btnHint, param);
		btnHint.setVisibility(INVISIBLE);

		btnStop = new ImageButton(ctx);
		btnStop.setOnClickListener(onStopClick);
		width  = (int)(246 * scale);
		height = (int)(216 * scale);
		x = (int)(1608 * scale);
		y = (int)(930 * scale);
		param = new AbsoluteLayout.LayoutParams(width, height, x, y);
		boardLayout.addView(btnStop, param);
		btnStop.setVisibility(INVISIBLE);

		btnUndo = new ImageButton(ctx);
		btnUndo.setOnClickListener(onUndoClick);
		width  = (int)(246 * scale);
		height = (int)(216 * scale);
		x = (int)(1878 * scale);
		y = (int)(930 * scale);
		param = new AbsoluteLayout.LayoutParams(width, height, x, y);
		boardLayout.addView(btnUndo, param);
		btnUndo.setVisibility(INVISIBLE);

		btnMenu = new ImageButton(ctx);
		btnMenu.setOnClickListener(onMenuClick);
		width  = (int)(246 * scale);
		height = (int)(234 * scale);
		x = (int)(2148 * scale);
		y = (int)(1200 * scale);
		param = new AbsoluteLayout.LayoutParams(width, height, x, y);
		boardLayout.addView(btnMenu, param);
		btnMenu.setVisibility(INVISIBLE);
		
		btnDeal = new ImageButton(ctx);
		btnDeal.setImages(DrawableRes.BTN_START, DrawableRes.BTN_START);
		btnDeal.setOnClickListener(onDealClick);
		width  = (int)(240 * scale);
		height = (int)(240 * scale);
		x = (int)(2150 * scale);
		y = (int)(1180 * scale);
		param = new AbsoluteLayout.LayoutParams(width, height, x, y);
		boardLayout.addView(btnDeal, param);
	}
	
	/**
	 * Builds the popup and overlay first, then places the exit button near the top-right of the
	 * board.
	 */
	public void buildLayout()
	{
		Context ctx = getContext();
		Resources res = getResources();

		buildPopupMenu(ctx);
		buildAdLayer(ctx);
		ImageButton btn = new ImageButton(ctx);
		
		btn.setImages(DrawableRes.BTN_EXIT, DrawableRes.BTN_EXIT);
		btn.setOnClickListener(onExitClick);
		
		int width = (int)(180 * scale);
		int height = (int)(180 * scale);
		int x = (int)(2196 * scale);
		int y = (int)(6 * scale);
		AbsoluteLayout.LayoutParams param = new AbsoluteLayout.LayoutParams(width, height, x, y);
		boardLayout.addView(btn, param);	
	}

	/**
	 * Six buttons form two columns at design x 21 and 339 and rows at y 21, 255 and 489. The
	 * window is 660x714 design units and not focusable, e.g. 330x357 px at scale 0.5.
	 */
	public void buildPopupMenu(Context ctx)
	{
		int width, height, x, y;
		popupLayout = new AbsoluteLayout(ctx);
		popupLayout.setBackgroundResource(DrawableRes.MENU_BACKGROUND);
		AbsoluteLayout.LayoutParams param;
		
		ImageButton btn = new ImageButton(ctx);
		btn.setImages(DrawableRes.MENU_AUTO, DrawableRes.MENU_AUTO);
		btn.setOnClickListener(onAutoClick);
		width  = (int)(300 * scale);
		height = (int)(210 * scale);
		x 	   = (int)(21 * scale);
		y 	   = (int)(21 * scale);
		param = new AbsoluteLayout.LayoutParams(width, height, x, y);
		popupLayout.addView(btn, param);
		
		btn = new ImageButton(ctx);
		btn.setImages(DrawableRes.MENU_SOUND, DrawableRes.MENU_SOUND);
		btn.setOnClickListener(onSoundClick);
		width  = (int)(300 * scale);
		height = (int)(210 * scale);
		x 	   = (int)(21 * scale);
		y 	   = (int)(255 * scale);
		param = new AbsoluteLayout.LayoutParams(width, height, x, y);
		popupLayout.addView(btn, param);
		
		btn = new ImageButton(ctx);
		btn.setImages(DrawableRes.MENU_BONUS, DrawableRes.MENU_BONUS);
		btn.setOnClickListener(onBonusClick);
		width  = (int)(300 * scale);
		height = (int)(210 * scale);
		x 	   = (int)(21 * scale);
		y 	   = (int)(489 * scale);
		param = new AbsoluteLayout.LayoutParams(width, height, x, y);
		popupLayout.addView(btn, param);
		
		btn = new ImageButton(ctx);
		btn.setImages(DrawableRes.MENU_REDO, DrawableRes.MENU_REDO);
		btn.setOnClickListener(onRedoClick);
		width  = (int)(300 * scale);
		height = (int)(210 * scale);
		x 	   = (int)(339 * scale);
		y 	   = (int)(21 * scale);
		param = new AbsoluteLayout.LayoutParams(width, height, x, y);
		popupLayout.addView(btn, param);
		
		btn = new ImageButton(ctx);
		btn.setImages(DrawableRes.MENU_SORT, DrawableRes.MENU_SORT);
		btn.setOnClickListener(onSortClick);
		width  = (int)(300 * scale);
		height = (int)(210 * scale);
		x 	   = (int)(339 * scale);
		y 	   = (int)(255 * scale);
		param = new AbsoluteLayout.LayoutParams(width, height, x, y);
		popupLayout.addView(btn, param);
		
		btn = new ImageButton(ctx);
		btn.setImages(DrawableRes.MENU_CLOSE, DrawableRes.MENU_CLOSE);
		btn.setOnClickListener(onPopupCloseClick);
		width  = (int)(300 * scale);
		height = (int)(210 * scale);
		x 	   = (int)(339 * scale);
		y 	   = (int)(489 * scale);
		param = new AbsoluteLayout.LayoutParams(width, height, x, y);
		popupLayout.addView(btn, param);
		
		width = (int)(660 * scale);
		height = (int)(714 * scale);
		popupWindow = new PopupWindow(popupLayout, width, height, false);
		popupWindow.setAnimationStyle(android.R.style.Animation_Translucent);
	}

	public void buildAdLayer(Context ctx)
	{
		// `textSize` must be computed before `messageText` uses it. The overlay is built here but
		// only attached to the board by `showAdOverlay`.
		computeTextSize();
		adOverlayLayout = new AbsoluteLayout(ctx);
		adOverlayLayout.setBackgroundResource(DrawableRes.OVERLAY_BACKGROUND);
		
		int width, height, x, y;
		
		ScrollView scrollView = new ScrollView(ctx);	
		width  = (int)(1500 * scale);
		height = (int)(620 * scale);
		x = (int)(660 * scale);
		y = (int)(240 * scale);
		AbsoluteLayout.LayoutParams param = new AbsoluteLayout.LayoutParams(width, height, x, y);
		adOverlayLayout.addView(scrollView, param);
		
		LinearLayout messageLayout = new LinearLayout(ctx);
		scrollView.addView(messageLayout);
		messageText = new TextView(ctx);
		messageText.setTextColor(Color.WHITE);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		messageLayout.addView(messageText);

		cardImage = new ImageView(ctx);
		cardImage.setBackgroundResource(DrawableRes.emoticon7);
		width  = (int)(192 * scale);
		height = (int)(192 * scale);
		x = (int)(375 * scale);
		y = (int)(285 * scale);
		param = new AbsoluteLayout.LayoutParams(width, height, x, y);
		adOverlayLayout.addView(cardImage, param);
		
		// `emoticonOn` is read once at build time; the picture's visibility is not changed again
		// in this class.
		if(!emoticonOn) cardImage.setVisibility(INVISIBLE);

		btnCardLeft = new ImageButton(ctx);
		btnCardLeft.setImages(DrawableRes.BTN_EXIT, DrawableRes.BTN_EXIT_PRESSED);
		// The left button opens the exit dialog and the right one restarts the game through
		// `onRestartClick`.
		btnCardLeft.setOnClickListener(onAdCloseClick);		
		width  = (int)(210 * scale);
		height = (int)(210 * scale);
		x = (int)(1900 * scale);
		y = (int)(230 * scale);
		param = new AbsoluteLayout.LayoutParams(width, height, x, y);
		adOverlayLayout.addView(btnCardLeft, param);

		btnCardRight = new ImageButton(ctx);
		btnCardRight.setImages(DrawableRes.BTN_START, DrawableRes.BTN_START_PRESSED);
		btnCardRight.setOnClickListener(onRestartClick);		
		width  = (int)(250 * scale);
		height = (int)(250 * scale);
		x = (int)(1080 * scale);
		y = (int)(900 * scale);
		param = new AbsoluteLayout.LayoutParams(width, height, x, y);
		adOverlayLayout.addView(btnCardRight, param);

	    // Initialization is started with an empty callback, and the banner request below does not
	    // wait for it to finish.
	    MobileAds.initialize(activity, new OnInitializationCompleteListener() 
	    {
	        @Override
	        public void onInitializationComplete(InitializationStatus initializationStatus) {
	        }
	    });

	    if(!skipAnimation)
	    {
			// A fixed banner sits centred in a container of board width and 225 design units
			// height, placed at design y 1200 of the overlay.
			adView = new AdView(activity);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	
			AdRequest adRequest = new AdRequest.Builder()
				.build();		
			adView.loadAd(adRequest);
		
			int adWidth  = (int)(GameConfig.BOARD_WIDTH * scale);
			int adHeight = (int)(225 * scale);
			adContainer = new LinearLayout(getContext());
			adContainer.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams dd = new LinearLayout.LayoutParams(adWidth, adHeight);
			adContainer.addView(adView, dd);
			param = new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, (int)(1200 * scale));
			adOverlayLayout.addView(adContainer, param);
	    }
	    else
	    {
			// The alternative uses an adaptive banner filling the overlay width, with height taken
			// from its content.
			adView = new AdView(activity);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	
			AdRequest adRequest = new AdRequest.Builder()
				.build();		
			adView.loadAd(adRequest);
		
			int adWidth  = LayoutParams.MATCH_PARENT;
			int adHeight = LayoutParams.WRAP_CONTENT;
			adContainer = new LinearLayout(getContext());
			adContainer.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams dd = new LinearLayout.LayoutParams(adWidth, adHeight);
			adContainer.addView(adView, dd);
			param = new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, (int)(1200 * scale));
			adOverlayLayout.addView(adContainer, param);
	    }
	}

	public void refreshView()
	{
		// The picture follows the first hand's `number` for 0 to 18; any other value keeps the
		// previous picture.
		if(emoticonOn)
		{
			switch(controller.game.hands[0].number)
			{
			case 0:			cardImage.setBackgroundResource(DrawableRes.emoticon0);		break;			
			case 1:			cardImage.setBackgroundResource(DrawableRes.emoticon1);		break;
			case 2:			cardImage.setBackgroundResource(DrawableRes.emoticon2);		break;
			case 3:			cardImage.setBackgroundResource(DrawableRes.emoticon3);		break;
			case 4:			cardImage.setBackgroundResource(DrawableRes.emoticon4);		break;
			case 5:			cardImage.setBackgroundResource(DrawableRes.emoticon5);		break;
			case 6:			cardImage.setBackgroundResource(DrawableRes.emoticon6);		break;
			case 7:			cardImage.setBackgroundResource(DrawableRes.emoticon7);		break;
			case 8:			cardImage.setBackgroundResource(DrawableRes.emoticon8);		break;
			case 9:			cardImage.setBackgroundResource(DrawableRes.emoticon9);		break;
			case 10:		cardImage.setBackgroundResource(DrawableRes.emoticon10);		break;
			case 11:		cardImage.setBackgroundResource(DrawableRes.emoticon11);		break;
			case 12:		cardImage.setBackgroundResource(DrawableRes.emoticon12);		break;
			case 13:		cardImage.setBackgroundResource(DrawableRes.emoticon13);		break;
			case 14:		cardImage.setBackgroundResource(DrawableRes.emoticon14);		break;
			case 15:		cardImage.setBackgroundResource(DrawableRes.emoticon15);		break;
			case 16:		cardImage.setBackgroundResource(DrawableRes.emoticon16);		break;
			case 17:		cardImage.setBackgroundResource(DrawableRes.emoticon17);		break;
			case 18:		cardImage.setBackgroundResource(DrawableRes.emoticon18);		break;
			}			
		}
		String msg = "";
		// Each message gets CRLF appended, e.g. ["a","b"] becomes "a\r\nb\r\n".
		for(int i = 0; i < controller.game.messages.size(); i++)
		{
			msg = msg + controller.game.messages.get(i) + "\r\n";
		}
		messageText.setText(msg);
		// Filling the text before showing the overlay means it fades in with current content.
		showAdOverlay();
	}

	public void setScreen(Context ctx)
	{
		getScale();
		getScreen();
		
		// The board is a fixed-size absolute layout of the scaled board dimensions, placed at the
		// centring offsets inside this view.
		boardLayout = new AbsoluteLayout(ctx);
		int x = boardOffsetX;
		int y = boardOffsetY;
		int width = (int)(GameConfig.BOARD_WIDTH * scale);
		int height = (int)(GameConfig.BOARD_HEIGHT * scale);
		AbsoluteLayout.LayoutParams param = new AbsoluteLayout.LayoutParams(width, height, x, y);
		this.addView(boardLayout, param);
	}

	/**
	 * The controller is registered with the activity before attachToLayout and startGame run, so the
	 * game can reach this view through setMain from the start.
	 */
	public void createController()
	{
		// The controller receives the same `scale`, so its drawing lines up with the buttons
		// placed here.
		controller = new GameView(getContext(), this.scale);
		activity.gameEngine = controller;
		
		controller.setMain(this);
		controller.attachToLayout();
		controller.startGame();		
	}

	public void hidePopup()
	{
		// Dismisses only when showing and always redraws, so it is harmless when the popup is
		// already closed.
		if(popupWindow.isShowing())
			popupWindow.dismiss();
		
		controller.redraw();
	}
	
	public void showPopup()
	{
		// Puts the popup flush with the board's bottom-right corner: board offset plus the board
		// size minus the popup's 660x714 design size, all scaled.
		int x = boardOffsetX + (int)((GameConfig.BOARD_WIDTH - 660) * scale);
		int y = boardOffsetY + (int)((GameConfig.BOARD_HEIGHT - 714) * scale);
		popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
		popupWindow.update();
		
		controller.redraw();
	}
	
	public void computeTextSize()
	{
		textSize = (int)(baseTextSize * scale);
	}
	
	public void showAdOverlay()
	{
		// The menu button is hidden while the overlay is up. The null check covers calls before
		// `addBoardButtons` has run.
		if(btnMenu  != null) btnMenu.setVisibility(INVISIBLE);
		int x = 0;
		int y = 0;
		int width = (int)(GameConfig.BOARD_WIDTH * scale);
		int height = (int)(GameConfig.BOARD_HEIGHT * scale);
		AbsoluteLayout.LayoutParams param = new AbsoluteLayout.LayoutParams(width, height, x, y);
		boardLayout.addView(adOverlayLayout, param);
		
		Animation an = AnimationUtils.loadAnimation(getContext(), AnimationIds.FADE_IN);
		// `setFillAfter` keeps the overlay at the animation's final state after the fade-in ends.
		an.setFillAfter(true);
		adOverlayLayout.startAnimation(an);		
	}
	
	public void hideAdOverlay()
	{
		// Removes the overlay and shows the menu button again, undoing `showAdOverlay`.
		boardLayout.removeView(adOverlayLayout);
		if(btnMenu  != null) btnMenu.setVisibility(VISIBLE);
	}
	
	public void closeOverlay()
	{
		hideAdOverlay();
	}
	
}
