/*
 * Builds and drives the on-screen board for a two-player card game: it sizes a fixed-coordinate
 * board to the display, hosts the game controller's view, and wires buttons, popups and touches to
 * calls on the controller's game engine. The constructor only measures the screen and creates the
 * empty board; setActivity must follow before anything else, because it loads saved options,
 * builds the popups and result panel, creates the controller and adds the board buttons. Every
 * position is written in design units and multiplied by scale, so all layouts stay proportional on
 * any screen. The engine and this view share the controller, the game's movers list, the joker
 * setting and the popup coordinates.
 */
package com.weltedor.pocketbundlexd;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.weltedor.pockethoolaxd.ZLevelActivity;



import app.game.AppConfig;
import app.game.GameConfig;
import app.game.GameEngine;
import app.game.Mover;

import app.style.AnimationStyles;

import app.ui2.AnimationIds;
import app.ui2.HoolaMenuView;
import app.ui2.DrawableRes;

import app.ui2.SoundIds;
import app.ui.SoundManager;

import widget.ImageButton;
import widget.ToastUtil;

public class GoGameBoardView extends LinearLayout {
	/**
	 * Board buttons created in setActivity and buildResultLayout; menu and pass are null-checked
	 * elsewhere because they may not exist yet when the board is restored or the result panel
	 * shown.
	 */
	ImageButton menuButton;
	ImageButton passButton;
	ImageButton startButton;
	ImageButton readyButton;
	ImageButton resignButton;
	public AbsoluteLayout optionLayout;
	public ToggleButton zeroCardToggle;
	public ToggleButton oneCardToggle;
	public ToggleButton twoCardToggle;
	public PopupWindow optionPopup;
	public AbsoluteLayout choicePanel;
	public ImageView leftChoiceImage;
	public ImageView rightChoiceImage;
	public PopupWindow choicePopup;
	public AbsoluteLayout gameEndPanel;
	public PopupWindow gameEndPopup;
	public AbsoluteLayout resultLayout;
	public TextView recordText;
	/**
	 * Short side of the display in pixels, used as the board width when scaling is limited by
	 * width.
	 */
	int screenShortSide;
	/**
	 * Long side of the display plus the navigation bar height, so it can exceed the long side that
	 * the display metrics report.
	 */
	int fullHeight;
	int shortPixels;
	int longPixels;
	AbsoluteLayout boardLayout;
	/**
	 * Top-left pixel offset that centres a design-sized panel on the screen; the board and all
	 * three popups are placed here so they line up.
	 */
	int popupX;
	int popupY;
	public int fontSize;
	LinearLayout adContainer;
	ImageButton newGameButton;
	/**
	 * Pixels per design unit, replaced by getScale in the constructor; the 2.0 start value matters
	 * only if layout runs before that.
	 */
	double scale = 2.0;
	/**
	 * Set when width is the limiting side; buildResultLayout then uses a full-width smart banner
	 * instead of a fixed-size one.
	 */
	boolean useSmartBanner = false;
	boolean scaleByWidth = false;
	boolean reserved = false;
	public int baseFontSize = 65;
	public AdView adView = null;
	public GoGame2Activity activity = null;
	public GameView gameController = null;
	public boolean soundEnabled = true;
	public boolean vibrationEnabled = true;
	/**
	 * Number of jokers in play (0, 1 or 2), mirrored into the engine's cardSpacing and the three
	 * toggles; the default of 2 matches the default read back in getOption.
	 */
	public int jokerType = 2;
	public int user0Money = 100000;
	public int user1Money = 100000;
	public int user0WinCount = 0;
	public int user1WinCount = 0;
	public String rankLine1 = "";
	public String rankLine2 = "";
	public String rankLine3 = "";
	String toastMessage = "";
	/**
	 * Posting message 0 here shows toastMessage as a short toast, so callers must set toastMessage
	 * before sending.
	 */
	public ToastHandler toastHandler = new ToastHandler();

	/**
	 * Plays the click sound only; used where a view needs feedback but no game action.
	 */
	public View.OnClickListener clickSoundListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (GoGameBoardView.this.soundEnabled) {
				SoundManager.playSound(SoundManager.soundSlot1);
			}
		}
	};

	public View.OnClickListener passListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Passing after the game has ended would act on a finished round, so the click is
			// ignored.
			if (GoGameBoardView.this.gameController.game.gameOver) {
				return;
			}
			// Passing is blocked while a choice is still pending
			for (int index = 0; index < GoGameBoardView.this.gameController.game.movers
					.size(); index++) {
				Mover mover = GoGameBoardView.this.gameController.game.movers
						.get(index);
				if (mover.sourceId == GameConfig.KIND_CHOICE && mover.kind == 0) {
					return;
				}
			}
			// Sound plays only after both checks pass, so a refused pass gives no audible
			// feedback.
			if (GoGameBoardView.this.soundEnabled) {
				SoundManager.playSound(SoundManager.soundSlot1);
			}
			// pass updates engine state but does not redraw, so render must follow to show the
			// result.
			GoGameBoardView.this.gameController.game.pass();
			GoGameBoardView.this.gameController.render();
		}
	};

	public View.OnClickListener boardNewGameListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Only acts once the game is over; during play the button does nothing even if it
			// happens to be visible.
			if (!GoGameBoardView.this.gameController.game.gameOver) {
				return;
			}
			if (GoGameBoardView.this.soundEnabled) {
				SoundManager.playSound(SoundManager.soundSlot1);
			}
			// Hidden before starting so it cannot be pressed twice for the same finished game.
			GoGameBoardView.this.newGameButton.setVisibility(View.INVISIBLE);
			// Drops any pending timer message 0 so a tick queued for the old game cannot fire
			// against the new one.
			GoGameBoardView.this.gameController.timerHandler.removeMessages(0);
			GameView controller = GoGameBoardView.this.gameController;
			controller.animating = false;
			// autoStart false leaves the new game waiting instead of dealing straight away;
			// restartListener below is the variant that sets it true.
			controller.autoStart = false;
			controller.game.newGame();
		}
	};

	/**
	 * Starts a new game at any time without checking gameOver and without clearing the timer
	 * handler, with autoStart on so play begins at once.
	 */
	public View.OnClickListener restartListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (GoGameBoardView.this.soundEnabled) {
				SoundManager.playSound(SoundManager.soundSlot1);
			}
			GameView controller = GoGameBoardView.this.gameController;
			controller.animating = false;
			controller.autoStart = true;
			controller.game.newGame();
		}
	};

	public View.OnClickListener menuListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (GoGameBoardView.this.soundEnabled) {
				SoundManager.playSound(SoundManager.soundSlot1);
			}
			GoGameBoardView.this.showOptionPopup();
		}
	};

	/**
	 * The three joker listeners differ only in the value 0, 1 or 2: each sets the view's jokerType
	 * and the engine's cardSpacing to that value, hands it to the activity to save, and refreshes
	 * the toggles so exactly one shows as checked.
	 */
	public View.OnClickListener jokerZeroListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (GoGameBoardView.this.soundEnabled) {
				SoundManager.playSound(SoundManager.soundSlot1);
			}
			GoGameBoardView.this.jokerType = 0;
			// The new count is written straight into the running engine, so it applies from
			// whatever point the engine next reads cardSpacing.
			GoGameBoardView.this.gameController.game.cardSpacing = 0;
			GoGameBoardView.this.activity.saveJoker2(0);
			GoGameBoardView.this.updateJokerToggles();
		}
	};

	public View.OnClickListener jokerOneListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (GoGameBoardView.this.soundEnabled) {
				SoundManager.playSound(SoundManager.soundSlot1);
			}
			GoGameBoardView.this.jokerType = 1;
			GoGameBoardView.this.gameController.game.cardSpacing = 1;
			GoGameBoardView.this.activity.saveJoker2(1);
			GoGameBoardView.this.updateJokerToggles();
		}
	};

	public View.OnClickListener jokerTwoListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (GoGameBoardView.this.soundEnabled) {
				SoundManager.playSound(SoundManager.soundSlot1);
			}
			GoGameBoardView.this.jokerType = 2;
			GoGameBoardView.this.gameController.game.cardSpacing = 2;
			GoGameBoardView.this.activity.saveJoker2(2);
			GoGameBoardView.this.updateJokerToggles();
		}
	};

	/**
	 * Despite its field name, this runs the activity's exit confirmation, the same action as
	 * showMenuListener.
	 */
	public View.OnClickListener hintListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (GoGameBoardView.this.soundEnabled) {
				SoundManager.playSound(SoundManager.soundSlot1);
			}
			GoGameBoardView.this.activity.confirmExit();
		}
	};

	/**
	 * Same sequence as boardNewGameListener but started from the option popup, which it closes
	 * first; it does not hide newGameButton.
	 */
	public View.OnClickListener popupNewGameListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (!GoGameBoardView.this.gameController.game.gameOver) {
				return;
			}
			if (GoGameBoardView.this.soundEnabled) {
				SoundManager.playSound(SoundManager.soundSlot1);
			}
			GoGameBoardView.this.optionPopup.dismiss();
			GoGameBoardView.this.gameController.timerHandler.removeMessages(0);
			GameView controller = GoGameBoardView.this.gameController;
			controller.animating = false;
			controller.autoStart = false;
			controller.game.newGame();
		}
	};

	/**
	 * Mirrors passListener with the same gameOver and pending-choice guards, and closes the option
	 * popup only when the pass actually goes ahead.
	 */
	public View.OnClickListener popupPassListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (GoGameBoardView.this.gameController.game.gameOver) {
				return;
			}
			for (int index = 0; index < GoGameBoardView.this.gameController.game.movers
					.size(); index++) {
				Mover mover = GoGameBoardView.this.gameController.game.movers
						.get(index);
				if (mover.sourceId == GameConfig.KIND_CHOICE && mover.kind == 0) {
					return;
				}
			}
			if (GoGameBoardView.this.soundEnabled) {
				SoundManager.playSound(SoundManager.soundSlot1);
			}
			GoGameBoardView.this.optionPopup.dismiss();
			GoGameBoardView.this.gameController.game.pass();
			GoGameBoardView.this.gameController.render();
		}
	};

	public View.OnClickListener dismissListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			GoGameBoardView.this.optionPopup.dismiss();
		}
	};

	/**
	 * The popup is dismissed before chooseCard so that, if the engine opens another choice, the
	 * new showChoicePopup call is not undone by this dismiss.
	 */
	public View.OnClickListener choiceOneListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			GoGameBoardView.this.dismissChoicePopup();
			if (GoGameBoardView.this.soundEnabled) {
				SoundManager.playSound(SoundManager.soundSlot1);
			}
			GoGameBoardView.this.gameController.game.chooseCard(1);
		}
	};

	public View.OnClickListener choiceTwoListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			GoGameBoardView.this.dismissChoicePopup();
			if (GoGameBoardView.this.soundEnabled) {
				SoundManager.playSound(SoundManager.soundSlot1);
			}
			GoGameBoardView.this.gameController.game.chooseCard(2);
		}
	};

	/**
	 * Closes the end-of-round popup and sends STOP to the engine; hardModeListener does the same
	 * with GO.
	 */
	public View.OnClickListener softModeListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			GoGameBoardView.this.dismissGameEndPopup();
			GoGameBoardView.this.gameController.game.chooseGoStop(GameConfig.STOP);
		}
	};

	public View.OnClickListener hardModeListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			GoGameBoardView.this.dismissGameEndPopup();
			GoGameBoardView.this.gameController.game.chooseGoStop(GameConfig.GO);
		}
	};

	/**
	 * Seconds left before the result panel's buttons reappear; CountdownHandler decrements it once
	 * per message.
	 */
	public int countdownLeft = 1;
	public CountdownHandler countdownHandler = new CountdownHandler();

	public View.OnClickListener showMenuListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (GoGameBoardView.this.soundEnabled) {
				SoundManager.playSound(SoundManager.soundSlot1);
			}
			GoGameBoardView.this.activity.confirmExit();
		}
	};

	/**
	 * Opens ZLevelActivity on top of the current activity with the enter and exit transitions from
	 * AnimationIds.
	 */
	public View.OnClickListener levelListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (GoGameBoardView.this.soundEnabled) {
				SoundManager.playSound(SoundIds.click);
			}
			Intent intent = new Intent(GoGameBoardView.this.getContext(),
					ZLevelActivity.class);
			GoGameBoardView.this.activity.startActivity(intent);
			GoGameBoardView.this.activity.overridePendingTransition(
					AnimationIds.enter, AnimationIds.exit);
		}
	};

	/**
	 * Result-panel close button: restores the board, clears any pending timer tick, and starts a
	 * new game that waits rather than auto-dealing.
	 */
	public View.OnClickListener exitListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (GoGameBoardView.this.soundEnabled) {
				SoundManager.playSound(SoundManager.soundSlot1);
			}
			GoGameBoardView.this.resumeBoard();
			GoGameBoardView.this.gameController.timerHandler.removeMessages(0);
			GameView controller = GoGameBoardView.this.gameController;
			controller.animating = false;
			controller.autoStart = false;
			controller.game.newGame();
		}
	};

	// Plays the touched hand card while it is the player's turn
	private View.OnTouchListener handTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Only the initial press counts, and only on turn 0; later move and up events fall
			// through to the final return.
			if (event.getAction() == MotionEvent.ACTION_DOWN
					&& GoGameBoardView.this.gameController.game.turn == 0) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				// Scans the 10 hand slots in order; a slot is playable when its slotIndex is
				// non-negative and the touch falls inside its rectangle, and the first match wins.
				for (int index = 0; index < 10; index++) {
					GameEngine game = GoGameBoardView.this.gameController.game;
					if (game.players[0].slotIndex[index] >= 0
							&& game.handRects[index].contains(x, y)) {
						if (GoGameBoardView.this.vibrationEnabled) {
							HoolaMenuView.vibrator.vibrate(50L);
						}
						GoGameBoardView.this.gameController.game.playCard(index);
						return true;
					}
				}
			}
			// Returning true consumes every touch on the board, including ones ignored above, so
			// views beneath the board never receive them.
			return true;
		}
	};

	public GoGameBoardView(Context context) {
		super(context);
		// 17 is Gravity.CENTER, so the board is centred inside this layout.
		this.setGravity(17);
		this.setBackgroundColor(Color.BLACK);
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// Sizing runs here, before setActivity, so boardLayout exists when setActivity attaches
		// the touch listener.
		setScreen(context);
	}

	/**
	 * Looks up the system dimension resource for the navigation bar height and returns 0 when the
	 * platform does not define it. The value is added to fullHeight whether or not a bar is
	 * actually showing.
	 */
	private int getSoftMenuHeight() {
		Resources resources = getResources();
		int softMenuHeight = 0;
		int resourceId = 0;
		resourceId = resources
				.getIdentifier("navigation_bar_height", "dimen", "android");
		if (resourceId > 0) {
			softMenuHeight = resources.getDimensionPixelSize(resourceId);
		}
		return softMenuHeight;
	}

	/**
	 * Reloads sound, vibration, both money values and win counts from the shared player
	 * preferences, falling back to the shown defaults, and the joker count from a separate
	 * preferences file keyed by the package name. It must run before buildPopups and
	 * createController, which read soundEnabled and jokerType.
	 */
	public void getOption() {
		SharedPreferences playerinfo = activity.getSharedPreferences(
				app.ui2.GameConfig.PREFS_NAME, Context.MODE_PRIVATE);
		this.soundEnabled = playerinfo.getBoolean("SOUND", true);
		this.vibrationEnabled = playerinfo.getBoolean("VIBRATION", true);
		this.user0Money = playerinfo.getInt("USER0MONEY",
				app.ui2.GameConfig.DEFAULT_MONEY);
		this.user1Money = playerinfo.getInt("GOUSER1MONEY",
				app.ui2.GameConfig.DEFAULT_MONEY);
		this.user0WinCount = playerinfo.getInt("GO2USER0_WINCOUNT", 0);
		this.user1WinCount = playerinfo.getInt("GO2USER1_WINCOUNT", 0);
		SharedPreferences pref = activity.getSharedPreferences(
				AppConfig.PACKAGE_NAME, Context.MODE_PRIVATE);
		this.jokerType = pref.getInt("JOKER2", 2);
	}

	/**
	 * Clears the three rank lines and refreshes only user 0's money; the other fields loaded by
	 * getOption are left as they were.
	 */
	public void getRankOption() {
		this.rankLine1 = "";
		this.rankLine2 = "";
		this.rankLine3 = "";
		SharedPreferences playerinfo = activity.getSharedPreferences(
				app.ui2.GameConfig.PREFS_NAME, Context.MODE_PRIVATE);
		this.user0Money = playerinfo.getInt("USER0MONEY",
				app.ui2.GameConfig.DEFAULT_MONEY);
	}

	/**
	 * Sorts the display into short and long sides so the result does not depend on orientation,
	 * then computes one scale per axis against the design size and keeps the smaller, so the whole
	 * design fits. For example, if widthScale is 0.5 and heightScale is 0.6, scale becomes 0.5 and
	 * the width-limited flags are set.
	 */
	public void getScale() {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) this.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(metrics);
		if (metrics.widthPixels < metrics.heightPixels) {
			this.shortPixels = metrics.widthPixels;
			this.longPixels = metrics.heightPixels;
		} else {
			this.shortPixels = metrics.heightPixels;
			this.longPixels = metrics.widthPixels;
		}
		this.screenShortSide = this.shortPixels;
		// For example, a 1080 by 1920 display with a 126-pixel navigation bar gives fullHeight
		// 2046.
		this.fullHeight = this.longPixels + getSoftMenuHeight();
		double widthScale = this.screenShortSide * 1.0
				/ app.ui2.GameConfig.baseWidth;
		double heightScale = this.fullHeight * 1.0 / app.ui2.GameConfig.baseHeight;
		if (widthScale <= heightScale) {
			this.scale = widthScale;
			this.scaleByWidth = true;
			this.useSmartBanner = true;
		} else {
			this.scale = heightScale;
		}
	}

	/**
	 * Centres a design-sized panel: for example, screenShortSide 1080 with a popup 1000 pixels
	 * wide gives popupX 40. Integer division drops half pixels, and a panel larger than the screen
	 * gives a negative offset.
	 */
	public void getScreen() {
		int popupWidth = (int) (GameConfig.DAY_MINUTES * this.scale);
		int popupHeight = (int) (GameConfig.MAX_TIME * this.scale);
		this.popupX = (this.screenShortSide - popupWidth) / 2;
		this.popupY = (this.fullHeight - popupHeight) / 2;
	}

	/**
	 * Setup entry point that must run once, right after construction; it needs the activity
	 * because preferences, ads and the controller all depend on it.
	 */
	public void setActivity(GoGame2Activity activity) {
		this.activity = activity;
		this.boardLayout.setOnTouchListener(this.handTouchListener);
		// Preferences are loaded before buildPopups and createController so the sound flag and
		// joker count they use are the saved ones.
		this.getOption();
		this.getRankOption();
		// buildPopups must precede updateJokerToggles at the end of this method, which
		// dereferences the toggles it creates.
		this.buildPopups();
		// Creating the controller after the popups means the controller can call back into a fully
		// built view.
		this.createController();
		this.newGameButton = new ImageButton(getContext());
		this.newGameButton.setImages(DrawableRes.closeNormal,
				DrawableRes.closePressed);
		this.newGameButton.setOnClickListener(this.boardNewGameListener);
		// Design-unit rectangle of 270 by 270 at (585, 1900), scaled like every other control so
		// it keeps its place on any screen.
		AbsoluteLayout.LayoutParams newGameParams = new AbsoluteLayout.LayoutParams(
				(int) (270 * this.scale), (int) (270 * this.scale),
				(int) (585 * this.scale), (int) (1900 * this.scale));
		this.boardLayout.addView(this.newGameButton, newGameParams);
		this.menuButton = new ImageButton(getContext());
		this.menuButton.setImages(DrawableRes.menuNormal,
				DrawableRes.menuPressed);
		this.menuButton.setOnClickListener(this.menuListener);
		AbsoluteLayout.LayoutParams menuParams = new AbsoluteLayout.LayoutParams(
				(int) (240 * this.scale), (int) (240 * this.scale),
				(int) (1200 * this.scale), (int) (675 * this.scale));
		this.boardLayout.addView(this.menuButton, menuParams);
		this.passButton = new ImageButton(getContext());
		this.passButton.setImages(DrawableRes.passNormal,
				DrawableRes.passPressed);
		this.passButton.setOnClickListener(this.passListener);
		AbsoluteLayout.LayoutParams passParams = new AbsoluteLayout.LayoutParams(
				(int) (240 * this.scale), (int) (240 * this.scale),
				(int) (1200 * this.scale), (int) (1479 * this.scale));
		this.boardLayout.addView(this.passButton, passParams);
		this.updateJokerToggles();
	}

	/**
	 * Order matters: getScale fills scale and the screen sizes that getScreen needs to compute
	 * popupX and popupY.
	 */
	public void setScreen(Context context) {
		getScale();
		getScreen();
		// When width limits the scale the board takes the whole short side; otherwise it is the
		// design width scaled, leaving equal margins from popupX.
		int boardWidth = this.scaleByWidth ? this.screenShortSide
				: (int) (app.ui2.GameConfig.baseWidth * this.scale);
		this.boardLayout = new AbsoluteLayout(context);
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
				boardWidth, (int) (GameConfig.MAX_TIME * this.scale),
				this.popupX, this.popupY);
		addView(this.boardLayout, params);
	}

	public void showNotice(String message) {
		ToastUtil.showAlert(getContext(), "", message);
	}

	public void showLongNotice(String message) {
		ToastUtil.showToast(getContext(), message, 10);
	}

	/**
	 * Builds the end-of-game panel, a scrolling record text above start and close buttons with an
	 * ad banner at the bottom; it is only created here and attached later by showResultView. It
	 * needs fontSize already computed and activity already set.
	 */
	public void buildResultLayout() {
		this.resultLayout = new AbsoluteLayout(getContext());
		this.resultLayout
				.setBackgroundResource(DrawableRes.resultBackground);
		LinearLayout recordLayout = new LinearLayout(getContext());
		this.recordText = new TextView(getContext());
		this.recordText.setTextColor(Color.WHITE);
		// Sizes the text in raw pixels so it follows the computed fontSize rather than the user's
		// font scaling.
		this.recordText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.fontSize);
		recordLayout.addView(this.recordText);
		ScrollView scrollView = new ScrollView(getContext());
		scrollView.addView(recordLayout);
		AbsoluteLayout.LayoutParams recordParams = new AbsoluteLayout.LayoutParams(
				(int) (1440 * this.scale), (int) (600 * this.scale),
				(int) (300 * this.scale), (int) (720 * this.scale));
		this.resultLayout.addView(scrollView, recordParams);
		this.startButton = new ImageButton(getContext());
		this.startButton.setImages(DrawableRes.startIcon,
				DrawableRes.startIcon);
		this.startButton.setOnClickListener(this.showMenuListener);
		AbsoluteLayout.LayoutParams startParams = new AbsoluteLayout.LayoutParams(
				(int) (210 * this.scale), (int) (210 * this.scale),
				(int) (1185 * this.scale), (int) (700 * this.scale));
		this.resultLayout.addView(this.startButton, startParams);
		this.resignButton = new ImageButton(getContext());
		this.resignButton.setImages(DrawableRes.closeNormal,
				DrawableRes.closePressed);
		this.resignButton.setOnClickListener(this.exitListener);
		AbsoluteLayout.LayoutParams resignParams = new AbsoluteLayout.LayoutParams(
				(int) (270 * this.scale), (int) (270 * this.scale),
				(int) (585 * this.scale), (int) (1400 * this.scale));
		this.resultLayout.addView(this.resignButton, resignParams);
		// Ad loading below does not wait for this initialisation; the completion callback is
		// empty.
		MobileAds.initialize(activity, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {

			}
		});
		// On screens limited by height a fixed banner sits in a container of DAY_MINUTES by 225
		// design units; on width-limited screens a smart banner fills the full width.
		if (!this.useSmartBanner) {
			this.adView = new AdView(activity);
			this.adView.setAdSize(AdSize.BANNER);
			this.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			this.adView.loadAd(new AdRequest.Builder().build());
			this.adContainer = new LinearLayout(getContext());
			this.adContainer.setGravity(Gravity.CENTER);
			this.adContainer.addView(this.adView, new LinearLayout.LayoutParams(
					(int) (GameConfig.DAY_MINUTES * this.scale),
					(int) (75 * 3 * this.scale)));
			this.resultLayout.addView(this.adContainer,
					new AbsoluteLayout.LayoutParams(
							AbsoluteLayout.LayoutParams.WRAP_CONTENT,
							AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0,
							(int) (1860 * this.scale)));
		} else {
			this.adView = new AdView(activity);
			this.adView.setAdSize(AdSize.SMART_BANNER);
			this.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			this.adView.loadAd(new AdRequest.Builder().build());
			this.adContainer = new LinearLayout(getContext());
			this.adContainer.setGravity(Gravity.CENTER);
			this.adContainer.addView(this.adView,
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			this.resultLayout.addView(this.adContainer,
					new AbsoluteLayout.LayoutParams(
							AbsoluteLayout.LayoutParams.MATCH_PARENT,
							AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0,
							(int) (1860 * this.scale)));
		}
	}

	/**
	 * Handles message 0 by first removing any further queued 0 messages, so a burst of posts
	 * produces a single toast of the latest toastMessage.
	 */
	class ToastHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			removeMessages(0);
			ToastUtil.showToast(getContext(), GoGameBoardView.this.toastMessage, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Builds three popups sized to the same design rectangle (options, two-card choice, stop or
	 * go) and then the result panel. None of them is focusable, and each is shown at popupX and
	 * popupY so it sits exactly over the board.
	 */
	public void buildPopups() {
		// Must come first because every text size set below reads fontSize.
		this.computeFontSize();
		Context context = this.getContext();
		Resources resources = this.getResources();
		this.optionLayout = new AbsoluteLayout(context);
		this.optionLayout.setBackgroundResource(DrawableRes.optionBackground);
		this.zeroCardToggle = new ToggleButton(context);
		this.zeroCardToggle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.fontSize);
		this.zeroCardToggle.setTextOn("0 장");
		this.zeroCardToggle.setTextOff("0 장");
		this.zeroCardToggle.setOnClickListener(this.jokerZeroListener);
		// The three joker toggles share one row at y 840, 270 design units apart (x 300, 570 and
		// 840), each 240 units square.
		AbsoluteLayout.LayoutParams zeroParams = new AbsoluteLayout.LayoutParams(
				(int) (240 * this.scale), (int) (240 * this.scale),
				(int) (300 * this.scale), (int) (840 * this.scale));
		this.optionLayout.addView(this.zeroCardToggle, zeroParams);
		this.oneCardToggle = new ToggleButton(context);
		this.oneCardToggle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.fontSize);
		this.oneCardToggle.setTextOn("1 장");
		this.oneCardToggle.setTextOff("1 장");
		this.oneCardToggle.setOnClickListener(this.jokerOneListener);
		AbsoluteLayout.LayoutParams oneParams = new AbsoluteLayout.LayoutParams(
				(int) (240 * this.scale), (int) (240 * this.scale),
				(int) (570 * this.scale), (int) (840 * this.scale));
		this.optionLayout.addView(this.oneCardToggle, oneParams);
		this.twoCardToggle = new ToggleButton(context);
		this.twoCardToggle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.fontSize);
		this.twoCardToggle.setTextOn("2 장");
		this.twoCardToggle.setTextOff("2 장");
		this.twoCardToggle.setOnClickListener(this.jokerTwoListener);
		AbsoluteLayout.LayoutParams twoParams = new AbsoluteLayout.LayoutParams(
				(int) (240 * this.scale), (int) (240 * this.scale),
				(int) (840 * this.scale), (int) (840 * this.scale));
		this.optionLayout.addView(this.twoCardToggle, twoParams);
		ImageButton hintButton = new ImageButton(context);
		hintButton.setImages(DrawableRes.hintNormal,
				DrawableRes.hintPressed);
		hintButton.setOnClickListener(this.hintListener);
		AbsoluteLayout.LayoutParams hintParams = new AbsoluteLayout.LayoutParams(
				(int) (270 * this.scale), (int) (270 * this.scale),
				(int) (350 * this.scale), (int) (1250 * this.scale));
		this.optionLayout.addView(hintButton, hintParams);
		ImageButton closeButton = new ImageButton(context);
		closeButton.setImages(DrawableRes.cancelNormal,
				DrawableRes.cancelPressed);
		closeButton.setOnClickListener(this.dismissListener);
		AbsoluteLayout.LayoutParams closeParams = new AbsoluteLayout.LayoutParams(
				(int) (270 * this.scale), (int) (270 * this.scale),
				(int) (750 * this.scale), (int) (1250 * this.scale));
		this.optionLayout.addView(closeButton, closeParams);
		this.optionPopup = new PopupWindow(this.optionLayout,
				(int) (GameConfig.DAY_MINUTES * this.scale),
				(int) (GameConfig.MAX_TIME * this.scale), false);
		this.optionPopup.setAnimationStyle(android.R.style.Animation_Translucent);
		this.choicePanel = new AbsoluteLayout(context);
		this.choicePanel.setBackgroundResource(DrawableRes.popupBackground);
		this.leftChoiceImage = new ImageView(context);
		this.leftChoiceImage.setOnClickListener(this.choiceOneListener);
		AbsoluteLayout.LayoutParams leftChoiceParams = new AbsoluteLayout.LayoutParams(
				(int) (180 * this.scale), (int) (270 * this.scale),
				(int) (450 * this.scale), (int) (1410 * this.scale));
		this.choicePanel.addView(this.leftChoiceImage, leftChoiceParams);
		this.rightChoiceImage = new ImageView(context);
		this.rightChoiceImage.setOnClickListener(this.choiceTwoListener);
		AbsoluteLayout.LayoutParams rightChoiceParams = new AbsoluteLayout.LayoutParams(
				(int) (180 * this.scale), (int) (270 * this.scale),
				(int) (810 * this.scale), (int) (1410 * this.scale));
		this.choicePanel.addView(this.rightChoiceImage, rightChoiceParams);
		// Holds the two card images the player picks between; showChoicePopup fills them before
		// each showing.
		this.choicePopup = new PopupWindow(this.choicePanel,
				(int) (GameConfig.DAY_MINUTES * this.scale),
				(int) (GameConfig.MAX_TIME * this.scale), false);
		this.choicePopup.setAnimationStyle(AnimationStyles.POPUP_ANIM);
		this.gameEndPanel = new AbsoluteLayout(context);
		this.gameEndPanel
				.setBackgroundResource(DrawableRes.popupBackground);
		// This button sends GameConfig.STOP through softModeListener and the one beside it sends
		// GameConfig.GO through hardModeListener.
		Button softButton = new Button(context);
		softButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.fontSize);
		softButton.setText("스 톱");
		softButton.setOnClickListener(this.softModeListener);
		AbsoluteLayout.LayoutParams softParams = new AbsoluteLayout.LayoutParams(
				(int) (360 * this.scale), (int) (240 * this.scale),
				(int) (300 * this.scale), (int) (1410 * this.scale));
		this.gameEndPanel.addView(softButton, softParams);
		Button hardButton = new Button(context);
		hardButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.fontSize);
		hardButton.setText("고");
		hardButton.setOnClickListener(this.hardModeListener);
		AbsoluteLayout.LayoutParams hardParams = new AbsoluteLayout.LayoutParams(
				(int) (360 * this.scale), (int) (240 * this.scale),
				(int) (780 * this.scale), (int) (1410 * this.scale));
		this.gameEndPanel.addView(hardButton, hardParams);
		this.gameEndPopup = new PopupWindow(this.gameEndPanel,
				(int) (GameConfig.DAY_MINUTES * this.scale),
				(int) (GameConfig.MAX_TIME * this.scale), false);
		this.gameEndPopup.setAnimationStyle(AnimationStyles.POPUP_ANIM);
		// Built last so it can reuse the fontSize computed at the top of this method.
		this.buildResultLayout();
	}

	public void dismissChoicePopup() {
		this.choicePopup.dismiss();
	}

	/**
	 * Fills the two choice images from the controller's card bitmaps, indexed by the engine's
	 * leftChoiceSprite and rightChoiceSprite, so both must be valid indices when this is called. A
	 * new drawable is made on each call, then the popup is shown at the board's offset and
	 * updated.
	 */
	public void showChoicePopup() {
		BitmapDrawable leftDrawable = new BitmapDrawable(
				this.gameController.cardBitmaps[this.gameController.game.leftChoiceSprite]);
		this.leftChoiceImage.setBackgroundDrawable(leftDrawable);
	BitmapDrawable rightDrawable = new BitmapDrawable(
			this.gameController.cardBitmaps[this.gameController.game.rightChoiceSprite]);
		this.rightChoiceImage.setBackgroundDrawable(rightDrawable);
		this.choicePopup.showAtLocation(this, Gravity.NO_GRAVITY, this.popupX,
				this.popupY);
		this.choicePopup.update();
	}

	public void dismissGameEndPopup() {
		this.gameEndPopup.dismiss();
	}

	/**
	 * Called by the engine side when a stop or go decision is needed; the popup stays up until one
	 * of its two buttons dismisses it.
	 */
	public void showGameEndPopup() {
		this.gameEndPopup.showAtLocation(this, Gravity.NO_GRAVITY, this.popupX,
				this.popupY);
		this.gameEndPopup.update();
	}

	/**
	 * Undoes showResultView: removes the result panel (a no-op if it is not attached), brings back
	 * the menu and pass buttons, resets the first HAND_SIZE piles and redraws.
	 */
	public void restoreBoard() {
		this.boardLayout.removeView(this.resultLayout);
		if (this.menuButton != null) {
			this.menuButton.setVisibility(View.VISIBLE);
		}
		if (this.passButton != null) {
			this.passButton.setVisibility(View.VISIBLE);
		}
		for (int index = 0; index < AppConfig.HAND_SIZE; index++) {
			this.gameController.game.piles[index].reset();
		}
		this.gameController.render();
	}

	/**
	 * The controller is built with the current scale, registered on the activity, linked back to
	 * this view and added to the layout before the game starts.
	 */
	public void createController() {
		this.gameController = new GameView(this.getContext(), this.scale);
		this.activity.game = this.gameController;
		this.gameController.setMain(this);
		this.gameController.addToLayout();
		this.gameController.startGame();
		// Set after startGame so the saved joker count replaces whatever startGame left, and
		// before resetRound so the first round uses it.
		this.gameController.game.cardSpacing = this.jokerType;
		this.gameController.game.resetRound();
	}

	public void dismissOptionPopup() {
		this.optionPopup.dismiss();
	}

	/**
	 * Refreshes the toggles before showing so they match jokerType even if it changed since the
	 * popup was last open.
	 */
	public void showOptionPopup() {
		this.updateJokerToggles();
		this.optionPopup.showAtLocation(this, Gravity.NO_GRAVITY, this.popupX,
				this.popupY);
		this.optionPopup.update();
	}

	public void resumeBoard() {
		this.restoreBoard();
	}

	/**
	 * Joins every engine log line with a CRLF after each one, so a log of "a" and "b" becomes
	 * "a\r\nb\r\n", then shows the result panel.
	 */
	public void updateRecordText() {
		String text = "";
		for (int index = 0; index < this.gameController.game.messageLog
				.size(); index++) {
			text += this.gameController.game.messageLog.get(index) + "\r\n";
		}
		this.recordText.setText(text);
		this.showResultView();
	}

	/**
	 * Clears all three toggles and then checks the one matching jokerType; a value outside 0 to 2
	 * leaves all three unchecked.
	 */
	public void updateJokerToggles() {
		this.zeroCardToggle.setChecked(false);
		this.oneCardToggle.setChecked(false);
		this.twoCardToggle.setChecked(false);
		if (this.jokerType == 0) {
			this.zeroCardToggle.setChecked(true);
		}
		if (this.jokerType == 1) {
			this.oneCardToggle.setChecked(true);
		}
		if (this.jokerType == 2) {
			this.twoCardToggle.setChecked(true);
		}
	}

	/**
	 * Scales the base size and truncates: baseFontSize 65 at scale 0.75 gives 48.75, stored as 48.
	 */
	public void computeFontSize() {
		this.fontSize = (int) (this.baseFontSize * this.scale);
	}

	/**
	 * Hides the board controls and attaches the result panel over the full board area with a
	 * fade-in. A view can have only one parent, so restoreBoard must detach the panel before this
	 * is called again.
	 */
	public void showResultView() {
		if (this.menuButton != null) {
			this.menuButton.setVisibility(View.INVISIBLE);
		}
		if (this.passButton != null) {
			this.passButton.setVisibility(View.INVISIBLE);
		}
		this.boardLayout.addView(this.resultLayout, new AbsoluteLayout.LayoutParams(
				(int) (GameConfig.DAY_MINUTES * this.scale),
				(int) (GameConfig.MAX_TIME * this.scale), 0, 0));
		Animation anim = AnimationUtils.loadAnimation(getContext(),
				AnimationIds.FADE_IN);
		// Keeps the faded-in end state after the animation finishes instead of snapping back.
		anim.setFillAfter(true);
		this.resultLayout.startAnimation(anim);
	}

	/**
	 * Each message 0 removes any queued duplicates, decrements countdownLeft and reposts itself
	 * one second later while time remains. With the initial value of 1, the first message reaches
	 * 0 straight away and shows the start, ready and close buttons.
	 */
	public class CountdownHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			this.removeMessages(0);
			GoGameBoardView.this.countdownLeft--;
			if (GoGameBoardView.this.countdownLeft > 0) {
				GoGameBoardView.this.countdownHandler.sendEmptyMessageDelayed(0,
						1000);
			} else {
				GoGameBoardView.this.startButton.setVisibility(View.VISIBLE);
				// Only the ready button is null-checked, because it may not have been created when
				// the countdown ends.
				if (GoGameBoardView.this.readyButton != null) {
					GoGameBoardView.this.readyButton.setVisibility(View.VISIBLE);
				}
				GoGameBoardView.this.resignButton.setVisibility(View.VISIBLE);
			}
		}
	}
}
