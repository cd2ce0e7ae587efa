/*
 * Lays out a fixed-aspect game board centred on a black screen and connects its buttons, popups
 * and touch input to a GameView3 game manager. The constructor runs setScreen, which computes the
 * scale and centring offsets that every later layout value depends on. setActivity then has to be
 * called before any listener or touch can fire: it loads saved options, builds the bet,
 * card-choice and stop/go popups plus a result overlay with a banner ad, creates the game manager,
 * copies the options into its logic, and adds the start, bet and draw buttons. Listeners forward
 * choices to gameManager.logic and save settings through the activity. The result overlay is added
 * by updateRankText through showAdLayout and removed by resumeMainView.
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
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.weltedor.pockethoolaxd.ZLevelActivity;

import app.game.AppConfig;
import app.game.Mover;

import app.ui.SoundManager;

import app.ui2.AnimationIds;
import app.ui2.DrawableRes;
import app.ui2.GameConfig;
import app.ui2.HoolaMenuView;
import app.ui2.SoundIds;

import app.style.AnimationStyles;

import widget.ImageButton;
import widget.ToastUtil;

/**
 * Every position and size here is a design-space value multiplied by scale, so at scale 0.5 a
 * 210-unit toggle is 105 px wide and the board keeps its aspect on any screen.
 */
public class GameView2 extends LinearLayout
{
    /**
     * These buttons stay null until setActivity or setupAdLayout creates them, which is why
     * resumeMainView and showAdLayout null-check betButton and drawButton.
     */
    ImageButton startButton;
    ImageButton betButton;
    ImageButton drawButton;
    ImageButton backButton;
    ImageButton exitButton; 
    
    /**
     * Contents of the bet popup, all built in setupPopups; the toggles are kept as fields so
     * updateBetToggles can re-check them.
     */
    public AbsoluteLayout betPanel;
	public ToggleButton joker0Toggle;
	public ToggleButton joker3Toggle;
	public ToggleButton joker5Toggle;
    public PopupWindow betPopup;

	public ToggleButton bet100Toggle;
	public ToggleButton bet200Toggle;
	public ToggleButton bet300Toggle;

	public AbsoluteLayout cardChoiceLayout;
    public ImageView cardChoice1;
    public ImageView cardChoice2;
    public PopupWindow cardChoicePopup;

    public AbsoluteLayout stopGoLayout;
    public PopupWindow stopGoPopup;

    /**
     * widthPx always holds the shorter screen side and heightPx the longer one, so the landscape
     * board pairs heightPx with BOARD_WIDTH and widthPx with BOARD_HEIGHT.
     */
    int widthPx;
    int heightPx;
    int minPixels;
    int maxPixels;
    /**
     * Offsets that centre the board on screen; the popups are shown at the same point so they line
     * up with the board's top-left corner.
     */
    int offsetX;
    int offsetY;

    /**
     * Only a starting value; getScale replaces it in the constructor before anything reads it.
     */
    double scale = 2.0;
    /**
     * Pixel text size for popup and overlay text, derived in computeTextSize, e.g. 65 * 0.5 = 32
     * px.
     */
    public int textSize;
    
    /**
     * Chooses between the two banner branches in setupAdLayout.
     */
    boolean useSmartBanner = false;
    boolean menuVisible = false;
    /**
     * Set by getScale when the short screen side, not the long one, limits the scale.
     */
    boolean widthLimited = false;

    public int baseTextSize = 65;
    
    AbsoluteLayout mainLayout;
    
    public AbsoluteLayout adLayout;
    LinearLayout adContainer;
    
    /**
     * onAdLoaded records the load in adLoaded; the other two callbacks do nothing.
     */
    AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed() {
        }
        @Override
        public void onAdLoaded() {
        	adLoaded = true;
        }
        @Override
        public void onAdOpened() {
        }
    };
    
    public AdView adView = null;
    boolean adLoaded = false;
    public TextView rankTextView;
    /**
     * Both stay null until setActivity and initGame run; every listener dereferences them without
     * a check.
     */
    public GoGame3Activity activity = null;
    public GameView3 gameManager = null;
    
    public boolean soundEnabled = true;
    public boolean vibrationEnabled = true;

    public int jokerCount = 5;
    public int betAmount = 100;
        
    /**
     * Persisted values filled by getOption and copied into the logic's players by initGame; the
     * win counts go into each player's caretPos.
     */
    public int goWinner = 0;
    public int user0Money = 10000; 
    public int goUser1Money = 10000;
    public int goUser2Money = 10000;
    public int go3User0Wins = 0;
    public int go3User1Wins = 0;
    public int go3User2Wins = 0;
    public String rankInfo1 = "";
    public String rankInfo2 = "";
    public String rankInfo3 = "";
    
    String toastMessage = "";
	public ToastHandler toastHandler = new ToastHandler();
    /**
     * Each message shows the current toastMessage; removeMessages(0) drops any further queued
     * what-0 messages, so a burst of sends produces a single toast.
     */
    class ToastHandler extends Handler
    {
    	@Override
        public void handleMessage(Message msg) {
    		this.removeMessages(0);
    		ToastUtil.showToast(getContext(), toastMessage, 0);
    	}
    };
    
    /**
     * Shows a dialog-style alert with an empty title instead of a toast.
     */
    public void showMessage(String message) {
    	ToastUtil.showAlert(getContext(), "", message);
    }

    /**
     * Passes 10 as the duration argument, where ToastHandler passes 0.
     */
    public void showTimedMessage(String message) {
    	ToastUtil.showToast(getContext(), message, 10);
    }

    /**
     * Ignored once the round is finished2, or while any animating Mover has sourceId MODE_THREE
     * and kind 0. Otherwise it plays a click, sorts the cards and redraws.
     */
    public OnClickListener drawListener = new OnClickListener() {
    	@Override
        public void onClick(View v) {
        	if (gameManager.logic.finished2) return;

            for (int i=0; i < gameManager.logic.animationList.size(); i++) {
                Mover m = gameManager.logic.animationList.get(i);
                if (m.sourceId == AppConfig.MODE_THREE && m.kind == 0) return;
            }

    		if (soundEnabled) HoolaMenuView.playEffect(SoundManager.soundSlot1);

    		gameManager.logic.sortCards();
    		gameManager.renderFrame();
    		
            return;

		}
    };
    
    /**
     * Acts only on a finished2 round. The pending ticker message is cleared before beginGame, so a
     * tick queued for the old round is not delivered after the new one starts.
     */
    public OnClickListener startListener = new OnClickListener() {
    	@Override
        public void onClick(View v) {
    		if (!gameManager.logic.finished2) return;

    		if (soundEnabled) HoolaMenuView.playEffect(SoundManager.soundSlot1);

    		startButton.setVisibility(View.INVISIBLE);
			gameManager.ticker.removeMessages(0);
			gameManager.started = false;
			gameManager.fastMode = false;
			gameManager.logic.beginGame();
		}
    };
    
    /**
     * Unlike startListener, this does not check finished2, so it restarts a round even while one
     * is still in progress.
     */
    public OnClickListener continueListener = new OnClickListener() {
    	@Override
        public void onClick(View v) {
    		if (soundEnabled) HoolaMenuView.playEffect(SoundManager.soundSlot1);

    		// Same restart as start, but fastMode is set to true instead of false and the ticker
    		// queue is left as is.
    		gameManager.started = false;
    		gameManager.fastMode = true;
			gameManager.logic.beginGame();
		}
    };
    
    /**
     * Plays the click sound and changes nothing else.
     */
    public OnClickListener soundOnlyListener = new OnClickListener() {
    	@Override
        public void onClick(View v) {
    		if (soundEnabled) HoolaMenuView.playEffect(SoundManager.soundSlot1);
		}
    };
    
    public OnClickListener betOpenListener = new OnClickListener() {
    	@Override
        public void onClick(View v) {
    		if (soundEnabled) HoolaMenuView.playEffect(SoundManager.soundSlot1);
    		
    		showBet();
		}
    };

    /**
     * Each joker toggle sets jokerCount, mirrors it into logic.handLimit and saves it.
     * updateBetToggles then re-checks the toggles, because a ToggleButton flips its own state on
     * click; without it, tapping the already-chosen toggle would leave it unchecked.
     */
    public OnClickListener joker0Listener = new OnClickListener() {
    	@Override
        public void onClick(View v) {
    		if (soundEnabled) HoolaMenuView.playEffect(SoundManager.soundSlot1);

    		jokerCount = 0;
			gameManager.logic.handLimit = jokerCount;

			activity.saveJoker(jokerCount);

			updateBetToggles();
		}
    };
    
    public OnClickListener joker3Listener = new OnClickListener() {
    	@Override
        public void onClick(View v) {
    		if (soundEnabled) HoolaMenuView.playEffect(SoundManager.soundSlot1);

    		jokerCount = 3;
			gameManager.logic.handLimit = jokerCount;

			activity.saveJoker(jokerCount);

			updateBetToggles();
		}
    };
    
    public OnClickListener joker5Listener = new OnClickListener() {
    	@Override
        public void onClick(View v) {
    		if (soundEnabled) HoolaMenuView.playEffect(SoundManager.soundSlot1);

    		jokerCount = 5;
			gameManager.logic.handLimit = jokerCount;

			activity.saveJoker(jokerCount);

			updateBetToggles();
		}
    };
    
    /**
     * Same pattern as the joker toggles, applied to the bet amount.
     */
    public OnClickListener bet100Listener = new OnClickListener() {
    	@Override
        public void onClick(View v) {
    		if (soundEnabled) HoolaMenuView.playEffect(SoundManager.soundSlot1);

    		// multiplier mirrors betAmount, and the choice is saved so getOption restores it next
    		// time.
    		betAmount = 100;
			gameManager.logic.multiplier = betAmount;

			activity.saveBet(betAmount);

			updateBetToggles();
		}
    };
    
    public OnClickListener bet200Listener = new OnClickListener() {
    	@Override
        public void onClick(View v) {
    		if (soundEnabled) HoolaMenuView.playEffect(SoundManager.soundSlot1);

    		betAmount = 200;
			gameManager.logic.multiplier = betAmount;

			activity.saveBet(betAmount);

			updateBetToggles();
		}
    };
    
    public OnClickListener bet300Listener = new OnClickListener() {
    	@Override
        public void onClick(View v) {
    		if (soundEnabled) HoolaMenuView.playEffect(SoundManager.soundSlot1);

    		betAmount = 300;
			gameManager.logic.multiplier = betAmount;

			activity.saveBet(betAmount);

			updateBetToggles();
		}
    };
    
    /**
     * Leaves the exit decision to the activity's confirmation.
     */
    public OnClickListener exitListener = new OnClickListener() {
    	@Override
        public void onClick(View v) {
    		if (soundEnabled) HoolaMenuView.playEffect(SoundManager.soundSlot1);

    		activity.confirmExit();
		}
    };
    
    /**
     * Attached to the popup's confirm button. The click sound plays first, but the popup closes
     * and a new round starts only when the round is finished2; during a round the popup stays open
     * and nothing else changes.
     */
    public OnClickListener closeBetListener = new OnClickListener() {
    	@Override
        public void onClick(View v) {
    		if (soundEnabled) HoolaMenuView.playEffect(SoundManager.soundSlot1);
    		
    		if (!gameManager.logic.finished2) return;

    		startButton.setVisibility(View.INVISIBLE);
    		betPopup.dismiss();
			gameManager.ticker.removeMessages(0);
			gameManager.started = false;
			gameManager.fastMode = false;
			gameManager.logic.beginGame();
		}
    };

    /**
     * Same guards and actions as drawListener, but it also dismisses the bet popup and uses the
     * second sound slot.
     */
    public OnClickListener confirmBetListener = new OnClickListener() {
    	@Override
        public void onClick(View v) {
    		if (gameManager.logic.finished2) return;

            for (int i=0; i < gameManager.logic.animationList.size(); i++) {
                Mover m = gameManager.logic.animationList.get(i);
                if (m.sourceId == AppConfig.MODE_THREE && m.kind == 0) return;
            }

    		if (soundEnabled) HoolaMenuView.playEffect(SoundManager.soundSlot2);

    		betPopup.dismiss();

    		gameManager.logic.sortCards();
    		gameManager.renderFrame();
    		
            return;

		}
    };
    
    /**
     * Closes the bet popup with no sound. The choices need no further saving, since each toggle
     * click already saved its value.
     */
    public OnClickListener dismissListener = new OnClickListener() {
    	@Override
        public void onClick(View v) {
    		betPopup.dismiss();
		}
    };

    public void dismissCardChoice() {
    	cardChoicePopup.dismiss();
    }
    
    /**
     * The popup is dismissed before processPending runs, so the logic reacts with the chooser
     * already gone. The argument is 1 here and 2 for the second card.
     */
    public OnClickListener choice1Listener = new OnClickListener() {
    	@Override
        public void onClick(View v) {
    		dismissCardChoice();
    		
    		if (soundEnabled) HoolaMenuView.playEffect(SoundManager.soundSlot1);
    		
        	gameManager.logic.processPending(1);
            return;
		}
    };

    public OnClickListener choice2Listener = new OnClickListener() {
    	@Override
        public void onClick(View v) {
    		dismissCardChoice();

    		if (soundEnabled) HoolaMenuView.playEffect(SoundManager.soundSlot1);
    		
        	gameManager.logic.processPending(2);
            return;
		}
    };
 
    public void dismissStopGo() {
    	stopGoPopup.dismiss();
    }
    
    /**
     * Stop sends STATE_B and go sends STATE_A to handleAction2; neither plays a sound.
     */
    public OnClickListener stopListener = new OnClickListener() {
    	@Override
        public void onClick(View v) {
    		dismissStopGo();
    		
        	gameManager.logic.handleAction2(AppConfig.STATE_B);
            return;
		}
    };

    public OnClickListener goListener = new OnClickListener() {
    	@Override
        public void onClick(View v) {
    		dismissStopGo();
    		
    		gameManager.logic.handleAction2(AppConfig.STATE_A);
            return;
		}
    };

    
    
    
    /**
     * Builds fresh drawables from the two chosen sprite indexes each time the popup opens, then
     * shows it at the board's offset; update() applies the position and size.
     */
    public void showCardChoice() {
    	
    	// firstChoiceCard and secondChoiceCard must be valid indexes into spriteBitmaps.
    	BitmapDrawable dr1 = new BitmapDrawable(gameManager.spriteBitmaps[gameManager.logic.firstChoiceCard]);
        cardChoice1.setBackgroundDrawable(dr1);

    	BitmapDrawable dr2 = new BitmapDrawable(gameManager.spriteBitmaps[gameManager.logic.secondChoiceCard]);
        cardChoice2.setBackgroundDrawable(dr2);

        cardChoicePopup.showAtLocation(this, Gravity.NO_GRAVITY, offsetX, offsetY);
    	
        cardChoicePopup.update();
    }
    
    /**
     * Uses the same board-aligned placement as the card chooser.
     */
    public void showStopGo() {
        stopGoPopup.showAtLocation(this, Gravity.NO_GRAVITY, offsetX, offsetY);
    	
        stopGoPopup.update();
    }
    
    
    /**
     * Each message decrements countdownSeconds and reschedules itself one second later while the
     * value stays positive. For example, starting at 3, one send ticks to 2 and 1 with resends,
     * then stops at 0. removeMessages(0) keeps only one chain alive.
     */
    public class CountdownHandler extends Handler {
        @Override
        public void handleMessage(final Message msg) {
        	this.removeMessages(0);
        	
        	countdownSeconds--;
            if (countdownSeconds > 0) {
                countdownHandler.sendEmptyMessageDelayed(0, 1000L);
            }
        }
    };

    /**
     * Starts at 1, so a single message takes it to 0 with no reschedule.
     */
    public int countdownSeconds = 1;
    public CountdownHandler countdownHandler = new CountdownHandler();
	
    /**
     * Back button on the result overlay; it goes through the same exit confirmation as
     * exitListener.
     */
    public OnClickListener homeListener = new OnClickListener() {
    	@Override
        public void onClick(View v) {
    		if (soundEnabled) HoolaMenuView.playEffect(SoundManager.soundSlot1);
    		
            activity.confirmExit();
		}
    };
    
    /**
     * Opens ZLevelActivity with the custom enter and exit transition, using SoundIds.click rather
     * than the sound slot the other buttons use.
     */
    public OnClickListener levelListener = new OnClickListener() {
    	@Override
        public void onClick(View v) {
    		if (soundEnabled) HoolaMenuView.playEffect(SoundIds.click);
    		
            Intent i = new Intent(getContext(), ZLevelActivity.class);
            activity.startActivity(i);
            activity.overridePendingTransition(AnimationIds.enter, AnimationIds.exit);
		}
    };

    /**
     * Exit button on the result overlay. It closes the bet popup, removes the overlay through
     * returnToMain, then restarts the round the way startListener does, but without the finished2
     * check.
     */
    public OnClickListener exitListener2 = new OnClickListener() {
    	@Override
        public void onClick(View v) {
    		if (soundEnabled) HoolaMenuView.playEffect(SoundManager.soundSlot1);

    		betPopup.dismiss();
    		returnToMain();
			gameManager.ticker.removeMessages(0);
			gameManager.started = false;
			gameManager.fastMode = false;
			gameManager.logic.beginGame();
		}
    };
    
	/**
	 * Only sizes and places the empty board; setActivity must follow before the view is usable.
	 */
	public GameView2(Context context) {
		super(context);
		
		this.setGravity(Gravity.CENTER);
		
		this.setBackgroundColor(0xff000000);

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
        setScreen(context);
	}

	/**
	 * Takes the result overlay off the board, shows the bet and draw buttons again, resets each of
	 * the HAND_SIZE slots, then redraws.
	 */
	public void resumeMainView() {
        mainLayout.removeView(adLayout);

        if (betButton != null) betButton.setVisibility(View.VISIBLE);
        if (drawButton != null) drawButton.setVisibility(View.VISIBLE);

        for (int y = 0; y < AppConfig.HAND_SIZE; y++) {
            gameManager.logic.slots[y].reset();
        }
        gameManager.renderFrame();
	}

	public void returnToMain() {
		resumeMainView();
	}
	
    /**
     * Joins every discardList entry with a CRLF terminator, so entries "A" and "B" give
     * "A\r\nB\r\n", then shows the overlay containing that text.
     */
    public void updateRankText() {
    	String temp = "";
		for (int i=0; i < gameManager.logic.discardList.size(); i++) {
			temp += gameManager.logic.discardList.get(i) + "\r\n";
		}
		rankTextView.setText(temp);

		showAdLayout();	
    }

    
    /**
     * Creates the manager with this view's scale and links it both ways with the activity and this
     * view. The saved options are copied into the logic after initGame and before resetBoard.
     */
    public void initGame() {
		gameManager = new GameView3(getContext(), scale);
		activity.game = gameManager;
		gameManager.setMain(this);
		gameManager.attachToLayout();
		gameManager.initGame();

		gameManager.logic.handLimit = jokerCount;
		gameManager.logic.multiplier = betAmount;
		gameManager.logic.players[0].money = user0Money;
		gameManager.logic.players[1].money = goUser1Money;
		gameManager.logic.players[2].money = goUser2Money;
		gameManager.logic.players[0].caretPos = go3User0Wins;
		gameManager.logic.players[1].caretPos = go3User1Wins;
		gameManager.logic.players[2].caretPos = go3User2Wins;
		
		gameManager.logic.resetBoard();
    }
    
    public void dismissBet() {
    	betPopup.dismiss();
    }
    
    /**
     * Syncs the toggles first so the popup opens showing the current jokerCount and betAmount.
     */
    public void showBet() {
    	updateBetToggles();    
    	betPopup.showAtLocation(this, Gravity.NO_GRAVITY, offsetX, offsetY);
    	
    	
        betPopup.update();
    }
    
    /**
     * Clears all six toggles and then checks the matching ones. A saved value outside 0/3/5 or
     * 100/200/300 leaves its whole row unchecked.
     */
    public void updateBetToggles() {
		joker0Toggle.setChecked(false);
		joker3Toggle.setChecked(false);
		joker5Toggle.setChecked(false);
		if (jokerCount == 0) joker0Toggle.setChecked(true);
		if (jokerCount == 3) joker3Toggle.setChecked(true);
		if (jokerCount == 5) joker5Toggle.setChecked(true);
		
		bet100Toggle.setChecked(false);
		bet200Toggle.setChecked(false);
		bet300Toggle.setChecked(false);
		if (betAmount == 100) bet100Toggle.setChecked(true);
		if (betAmount == 200) bet200Toggle.setChecked(true);
		if (betAmount == 300) bet300Toggle.setChecked(true);
	}
    
    /**
     * The cast truncates, e.g. 65 * 0.75 = 48.75 becomes 48.
     */
    public void computeTextSize() {
    	textSize = (int) (baseTextSize * scale);
    }
    
    /**
     * Builds all three popups, each as large as the scaled board and non-focusable because of the
     * false argument, then builds the result overlay through setupAdLayout. computeTextSize must
     * run first because every toggle and button here reads textSize.
     */
    public void setupPopups() {
    	computeTextSize();
    	
    	Context context = getContext();
		getResources();
    	//소유카드 설정부분 시작
		betPanel = new AbsoluteLayout(context);
		betPanel.setBackgroundResource(DrawableRes.BG_BET);
		
		joker0Toggle = new ToggleButton(context);
		joker0Toggle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		joker0Toggle.setTextOn("0 장");
		joker0Toggle.setTextOff("0 장");
		joker0Toggle.setOnClickListener(joker0Listener);
		// Columns sit at 1755, 1965 and 2175, exactly one 210-unit toggle width apart, so the
		// toggles touch; at scale 0.5 the first spans x 877 to 982 px. The joker row is at y 120
		// and the bet row at y 450.
		betPanel.addView(joker0Toggle, new AbsoluteLayout.LayoutParams((int)(210 * scale), (int)(210 * scale), (int)(1755 * scale), (int)(120 * scale)));
		
		joker3Toggle = new ToggleButton(context);
		joker3Toggle.setTextSize(TypedValue.COMPLEX_UNIT_PX,  textSize);
		joker3Toggle.setTextOn("3 장");
		joker3Toggle.setTextOff("3 장");
		joker3Toggle.setOnClickListener(joker3Listener);
		betPanel.addView(joker3Toggle, new AbsoluteLayout.LayoutParams((int)(210 * scale), (int)(210 * scale), (int)(1965 * scale), (int)(120 * scale)));

		joker5Toggle = new ToggleButton(context);
		joker5Toggle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		joker5Toggle.setTextOn("5 장");
		joker5Toggle.setTextOff("5 장");
		joker5Toggle.setOnClickListener(joker5Listener);
		betPanel.addView(joker5Toggle, new AbsoluteLayout.LayoutParams((int)(210 * scale), (int)(210 * scale), (int)(2175 * scale), (int)(120 * scale)));
		//소유카드 설정부분 끝
		
    	//베팅금액 설정부분 시작
		bet100Toggle = new ToggleButton(context);
		bet100Toggle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		bet100Toggle.setTextOn("100");
		bet100Toggle.setTextOff("100");
		bet100Toggle.setOnClickListener(bet100Listener);
		betPanel.addView(bet100Toggle, new AbsoluteLayout.LayoutParams((int)(210 * scale), (int)(210 * scale), (int)(1755 * scale), (int)(450 * scale)));
		
		bet200Toggle = new ToggleButton(context);
		bet200Toggle.setTextSize(TypedValue.COMPLEX_UNIT_PX,  textSize);
		bet200Toggle.setTextOn("200");
		bet200Toggle.setTextOff("200");
		bet200Toggle.setOnClickListener(bet200Listener);
		betPanel.addView(bet200Toggle, new AbsoluteLayout.LayoutParams((int)(210 * scale), (int)(210 * scale), (int)(1965 * scale), (int)(450 * scale)));

		bet300Toggle = new ToggleButton(context);
		bet300Toggle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		bet300Toggle.setTextOn("300");
		bet300Toggle.setTextOff("300");
		bet300Toggle.setOnClickListener(bet300Listener);
		betPanel.addView(bet300Toggle, new AbsoluteLayout.LayoutParams((int)(210 * scale), (int)(210 * scale), (int)(2175 * scale), (int)(450 * scale)));
		//베팅금액 설정부분 끝
		
		ImageButton confirmButton = new ImageButton(context);
		confirmButton.setImages(DrawableRes.CONFIRM_UP, DrawableRes.CONFIRM_DOWN);
		// The confirm image button uses closeBetListener, so confirming only starts a new round
		// when the current one is finished2.
		confirmButton.setOnClickListener(closeBetListener);
		betPanel.addView(confirmButton, new AbsoluteLayout.LayoutParams((int)(220 * scale), (int)(220 * scale), (int)(1770 * scale), (int)(700 * scale)));
		
		ImageButton closeButton = new ImageButton(context);
		closeButton.setImages(DrawableRes.CLOSE_UP, DrawableRes.CLOSE_DOWN);
		closeButton.setOnClickListener(dismissListener);
		betPanel.addView(closeButton, new AbsoluteLayout.LayoutParams((int)(220 * scale), (int)(220 * scale), (int)(2130 * scale), (int)(700 * scale)));
		
		// Sized to the board through the SESSION_TIME and DAY_MINUTES constants, the same width
		// and height showAdLayout gives the overlay.
		betPopup = new PopupWindow(betPanel, (int) (AppConfig.SESSION_TIME * scale), (int) (AppConfig.DAY_MINUTES * scale), false);
		betPopup.setAnimationStyle(android.R.style.Animation_Translucent);

    	//카드선택창
		cardChoiceLayout = new AbsoluteLayout(context);
		cardChoiceLayout.setBackgroundResource(DrawableRes.BG_POPUP);
		
		cardChoice1 = new ImageView(context);
		cardChoice1.setOnClickListener(choice1Listener);
        // The two card images sit side by side at x 900 and x 1320, each 180 by 270 units.
        cardChoiceLayout.addView(cardChoice1, new AbsoluteLayout.LayoutParams((int)(180 * scale), (int)(270 * scale), (int)(900 * scale), (int)(495 * scale)));

        cardChoice2 = new ImageView(context);
        cardChoice2.setOnClickListener(choice2Listener);
        cardChoiceLayout.addView(cardChoice2, new AbsoluteLayout.LayoutParams((int)(180 * scale), (int)(270 * scale), (int)(1320 * scale), (int)(495 * scale)));
        
		cardChoicePopup = new PopupWindow(cardChoiceLayout, (int) (AppConfig.SESSION_TIME * scale), (int) (AppConfig.DAY_MINUTES * scale), false);
		cardChoicePopup.setAnimationStyle(AnimationStyles.POPUP_ANIM);
		
    	//고스톱 선택창
		stopGoLayout = new AbsoluteLayout(context);
		stopGoLayout.setBackgroundResource(DrawableRes.BG_POPUP);
		
		Button stopButton = new Button(context);
		stopButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		stopButton.setText("스 톱");
		stopButton.setOnClickListener(stopListener);
        stopGoLayout.addView(stopButton, new AbsoluteLayout.LayoutParams((int)(360 * scale), (int)(240 * scale), (int)(765 * scale), (int)(750 * scale)));
        
        Button goButton = new Button(context);
        goButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        goButton.setText("고");
        goButton.setOnClickListener(goListener);
        stopGoLayout.addView(goButton, new AbsoluteLayout.LayoutParams((int)(360 * scale), (int)(240 * scale), (int)(1275 * scale), (int)(750 * scale)));
        
		stopGoPopup = new PopupWindow(stopGoLayout, (int) (AppConfig.SESSION_TIME * scale), (int) (AppConfig.DAY_MINUTES * scale), false);
		stopGoPopup.setAnimationStyle(AnimationStyles.POPUP_ANIM);
		
		setupAdLayout();
    }

	/**
	 * Reacts only to ACTION_DOWN while logic.lastSlot is 0. It scans seven slots for one that
	 * holds a card (slotIndex >= 0) and whose rect contains the touch, vibrates for 50 ms if
	 * enabled, and plays that tile. It always returns true, so every event on mainLayout is
	 * consumed. Touch coordinates are relative to mainLayout, so buttonRects must be in board
	 * pixels.
	 */
	private OnTouchListener gameTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN && gameManager.logic.lastSlot == 0) {
	            int xx = (int) event.getX();
	            int yy = (int) event.getY();
                for (int y=0; y < 7; y++) {
                	if (gameManager.logic.players[0].slotIndex[y] >= 0 && gameManager.logic.buttonRects[y].contains(xx, yy)) {
        				if (vibrationEnabled) HoolaMenuView.vibrator.vibrate(50);

                    	gameManager.logic.playTile(y);
                    	return true;
                	}
                }
			}
			return true;
		}
	};
	
	/**
	 * Looks up the system navigation_bar_height dimension by name and returns 0 when the resource
	 * id is not found.
	 */
	private int getSoftMenuHeight() {
		int result = 0;
    	Resources resources = getResources();

    	int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
    	if (resourceId > 0) {
    		result = resources.getDimensionPixelSize(resourceId);
    	}
    	
    	return result;
	}

	
    
    
    /**
     * Reads two preference files: GameConfig.PREFS_NAME holds sound, vibration, money and win
     * counts, and AppConfig.PACKAGE_NAME holds joker, bet and winner. Defaults apply when a key is
     * missing. It must run before setupPopups and initGame, which use these values.
     */
    public void getOption() {
    	SharedPreferences prefs = activity.getSharedPreferences(GameConfig.PREFS_NAME, Context.MODE_PRIVATE);
    	soundEnabled = prefs.getBoolean("SOUND", true);
    	vibrationEnabled = prefs.getBoolean("VIBRATION", true);
    	user0Money = prefs.getInt("USER0MONEY", GameConfig.DEFAULT_MONEY);
    	goUser1Money = prefs.getInt("GOUSER1MONEY", GameConfig.DEFAULT_MONEY);
    	goUser2Money = prefs.getInt("GOUSER2MONEY", GameConfig.DEFAULT_MONEY);
    	go3User0Wins = prefs.getInt("GO3USER0_WINCOUNT", 0);
    	go3User1Wins = prefs.getInt("GO3USER1_WINCOUNT", 0);
    	go3User2Wins = prefs.getInt("GO3USER2_WINCOUNT", 0);

    	SharedPreferences prefs2 = activity.getSharedPreferences(AppConfig.PACKAGE_NAME, Context.MODE_PRIVATE);
    	jokerCount = prefs2.getInt("JOKER", 5);
    	betAmount = prefs2.getInt("BET", 100);
    	goWinner = prefs2.getInt("GOWINNER", 0);
    }

    /**
     * Clears the three rank strings and re-reads only user0Money from the first preference file.
     */
    public void getRankOption() {
    	rankInfo1 = "";
    	rankInfo2 = "";
    	rankInfo3 = "";

    	SharedPreferences prefs = activity.getSharedPreferences(GameConfig.PREFS_NAME, Context.MODE_PRIVATE);
    	user0Money = prefs.getInt("USER0MONEY", GameConfig.DEFAULT_MONEY);
    }

    
	/**
	 * Orders the screen sides, then fits the board so it fits along both: sx divides the long side
	 * by BOARD_WIDTH, sy divides the short side by BOARD_HEIGHT, and the smaller wins. For
	 * example, sx 0.6 and sy 0.5 give scale 0.5 with widthLimited set.
	 */
	public void getScale() {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(metrics);
		
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;

		if (width < height) {
			minPixels = width;
			maxPixels = height;
		} else {
			minPixels = height;
			maxPixels = width;
		}

		widthPx = minPixels;
		heightPx = maxPixels;
		
		double sx = heightPx * 1.0 / GameConfig.BOARD_WIDTH;
		double sy = widthPx * 1.0 / GameConfig.BOARD_HEIGHT;
		if (sx <= sy) {
			scale = sx;
		} else {
			scale = sy;
			widthLimited = true;
		}
	}

    /**
     * Centres the scaled board. For example, a 2000 px long side with an 1800 px scaled board
     * width gives offsetX 100. The limiting side gets an offset of about 0, apart from truncation.
     */
    public void getScreen() {
        offsetX = (heightPx - (int) (GameConfig.BOARD_WIDTH * scale)) / 2;
        offsetY = (widthPx - (int) (GameConfig.BOARD_HEIGHT * scale)) / 2;
    }
    
    /**
     * Builds the result overlay once: a banner container at y 30, a scrollable results box, a back
     * button and an exit button. The two banner branches differ only in ad size and container
     * width.
     */
    public void setupAdLayout() {
		adLayout = new AbsoluteLayout(getContext());
		adLayout.setBackgroundResource(DrawableRes.BG_MAIN);

		// The completion callback is empty, and loadAd is issued straight after without waiting
		// for it.
		MobileAds.initialize(activity, new OnInitializationCompleteListener() {
			  @Override
			  public void onInitializationComplete(InitializationStatus initializationStatus) {
			  }
			});


	    if (!useSmartBanner) {
		    adView = new AdView(activity);
		    adView.setAdSize(AdSize.BANNER);
		    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		    adView.loadAd(new AdRequest.Builder().build());
		
			adContainer = new LinearLayout(getContext());
			adContainer.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams adContainerParams = new LinearLayout.LayoutParams((int) (GameConfig.BOARD_WIDTH * scale), (int) (225 * scale));
			adContainer.addView(adView, adContainerParams);
			
		    adLayout.addView(adContainer, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, (int) (30 * scale)));
		    
	    } else {
	    	
	    	
		    adView = new AdView(activity);
		    adView.setAdSize(AdSize.SMART_BANNER);
		    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		    adView.loadAd(new AdRequest.Builder().build());
		
			adContainer = new LinearLayout(getContext());
			adContainer.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams adContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			adContainer.addView(adView, adContainerParams);
			
		    adLayout.addView(adContainer, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.FILL_PARENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, (int) (30 * scale)));
	    }

	    // The ScrollView wraps a LinearLayout holding rankTextView, so a long result list scrolls
	    // inside the fixed 1740 by 780 unit box.
	    ScrollView scrollView = new ScrollView(getContext());
	    adLayout.addView(scrollView, new AbsoluteLayout.LayoutParams((int) (1740 * scale), (int) (780 * scale), (int) (750 * scale), (int) (330 * scale)));

	    LinearLayout rankLayout = new LinearLayout(getContext());
	    scrollView.addView(rankLayout);
    	
	    rankTextView = new TextView(getContext());
	    rankTextView.setTextColor(Color.WHITE);
	    rankTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	    rankLayout.addView(rankTextView);	    

		backButton = new ImageButton(getContext());
		backButton.setImages(DrawableRes.BACK_UP, DrawableRes.BACK_DOWN);
		backButton.setOnClickListener(homeListener);
		adLayout.addView(backButton, new AbsoluteLayout.LayoutParams((int)(240 * scale), (int)(240 * scale), (int)(2160 * scale), (int)(20 * scale)));
		
		
		// The overlay's exit button occupies the same rectangle as startButton on the board
		// beneath it.
		exitButton = new ImageButton(getContext());
		exitButton.setImages(DrawableRes.EXIT_UP, DrawableRes.EXIT_DOWN);
		exitButton.setOnClickListener(exitListener2);
		adLayout.addView(exitButton, new AbsoluteLayout.LayoutParams((int)(270 * scale), (int)(270 * scale), (int)(1950 * scale), (int)(1080 * scale)));
    }
    
    /**
     * Hides the bet and draw buttons, then adds the overlay over the whole board at 0,0.
     * resumeMainView must remove it before the next call, since adding a view that already has a
     * parent throws IllegalStateException. setFillAfter keeps the fade-in's final state after the
     * animation ends.
     */
    public void showAdLayout() {
        
    	if (betButton != null) betButton.setVisibility(View.INVISIBLE);
        if (drawButton != null) drawButton.setVisibility(View.INVISIBLE);

    	mainLayout.addView(adLayout, new AbsoluteLayout.LayoutParams((int) (AppConfig.SESSION_TIME * scale), (int) (AppConfig.DAY_MINUTES * scale), 0, 0));
        Animation rotate = AnimationUtils.loadAnimation(getContext(), AnimationIds.FADE_IN);
        rotate.setFillAfter(true);
        adLayout.startAnimation(rotate);
    }
    
	/**
	 * The order is required: the touch listener first, then saved options, which popups and
	 * initGame read, then popups, then the game manager, whose logic the buttons' listeners use.
	 * updateBetToggles finally reflects the loaded jokerCount and betAmount.
	 */
	public void setActivity(GoGame3Activity aActivity){
		activity = aActivity;
		mainLayout.setOnTouchListener(gameTouchListener);
		
		getOption();
		getRankOption();
		
		setupPopups();
		initGame();
		

		// Uses the same image for both pressed and released states, at the same spot as the
		// overlay's exit button.
		startButton = new ImageButton(getContext());
		startButton.setImages(DrawableRes.EXIT_UP, DrawableRes.EXIT_UP);
		startButton.setOnClickListener(startListener);
		mainLayout.addView(startButton, new AbsoluteLayout.LayoutParams((int)(270 * scale), (int)(270 * scale), (int)(1950 * scale), (int)(1080 * scale)));

		betButton = new ImageButton(getContext());
		betButton.setImages(DrawableRes.BET_UP, DrawableRes.BET_DOWN);
		betButton.setOnClickListener(betOpenListener);
		mainLayout.addView(betButton, new AbsoluteLayout.LayoutParams((int)(220 * scale), (int)(220 * scale), (int)(2160 * scale), (int)(420 * scale)));
 
		drawButton = new ImageButton(getContext());
		drawButton.setImages(DrawableRes.DRAW_UP, DrawableRes.DRAW_DOWN);
		drawButton.setOnClickListener(drawListener);
		mainLayout.addView(drawButton, new AbsoluteLayout.LayoutParams((int)(220 * scale), (int)(220 * scale), (int)(2160 * scale), (int)(675 * scale)));
		
		updateBetToggles();
	}
	
	/**
	 * getScale has to run before getScreen, because the offsets depend on scale, widthPx and
	 * heightPx; mainLayout is then sized and placed with both.
	 */
	public void setScreen(Context context) {
		getScale();
		getScreen();

		mainLayout = new AbsoluteLayout(context);
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams((int) (GameConfig.BOARD_WIDTH * scale), (int) (GameConfig.BOARD_HEIGHT * scale), offsetX, offsetY);
		addView(mainLayout, params);
	}
}
