/*
 * Runs a two-player card game screen in portrait, with a GoGameBoardView as the content view. A
 * background thread running gameLoop calls game.advance and game.render about every 34 ms while
 * the game's surface is in READY_STATE. On the UI thread, RefreshHandler polls every 10 ms until
 * that surface is ready, then renders one frame through onTick. onPause, exitGame and onDestroy
 * stop the loop by setting stopRequested and joining the thread. onResume restarts it through
 * resumeGame, or first waits for the lock screen to be dismissed. Counters, level and money live
 * in SharedPreferences, and an interstitial requested in onCreate is shown on exit if it loaded.
 */
package com.weltedor.pocketbundlexd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.game.AppConfig;
import app.ui2.DrawableRes;
import app.ui2.GameConfig;
import app.ui2.StringRes;
import app.ui2.StyleRes;

public class GoGame2Activity  extends Activity {
	// ///////////////////////////////////////////////
	// 변수선언
	GoGameBoardView gameView = null;
	/**
	 * Both the loop thread and the UI thread read this field, but nothing in this class assigns
	 * it, so it has to be set before onTick or resumeGame runs or the first access throws.
	 */
	GameView game = null;
	
	// InterstitialAd
	private InterstitialAd interstitialAd = null;
	
	/**
	 * Created while the activity is constructed, so its messages are handled on the main looper:
	 * onTick renders on the UI thread, while gameLoop renders on loopThread.
	 */
	public RefreshHandler refreshHandler = new RefreshHandler();
	/**
	 * Written on the UI thread and polled by loopThread.
	 */
	public volatile boolean stopRequested=false;
	/**
	 * Null means no loop is running: resumeGame creates a thread only when it is null, and
	 * onPause, exitGame and onDestroy reset it to null once join returns.
	 */
	public Thread loopThread=null;
	public boolean dialogShown=false;
	
	/**
	 * Compared with a strict greater-than against whole milliseconds, so a frame needs at least 34
	 * ms since lastTickTime: with a last tick at 1000, a check at 1033 waits and one at 1034
	 * ticks.
	 */
	float frameIntervalMs=33;
	/**
	 * Reset in resumeGame, so the first frame after a resume waits a full interval instead of
	 * firing at once on an old timestamp.
	 */
	long lastTickTime=0;
    long currentTime=0;

    // Presents
  	UserPresentReceiver presentReceiver; 
  	/**
  	 * Set in onPause and cleared in resumeGame; onResume waits for an unlock only when this is
  	 * true, so the first onResume after onCreate starts the loop directly.
  	 */
  	public boolean wasPaused=false;
  	
	// ///////////////////////////////////////////////////////////
	// game method
	
    public Runnable gameLoop = new Runnable() {
		// Clears game.animating once at start; while it is true the loop only sleeps 100 ms per
		// check, so advance and render stay paused until it is false again.
		public void run() {
			
			game.animating=false;
			
			// Game Loop
			while (!stopRequested) {
				
				if (game.animating) {
					try {Thread.sleep(100);} catch (InterruptedException e) {};
					continue;
				}
				
				currentTime=System.currentTimeMillis();
				// Both the interval and the surface state must pass; otherwise the thread yields
				// and checks again at once, so it spins rather than sleeps between frames.
				if (((currentTime-lastTickTime)>frameIntervalMs) && game.surfaceState==game.READY_STATE) {
					lastTickTime = currentTime;
					game.advance();
					game.render();
				} else {
					Thread.yield();
				}
			}
		}
	};
	
	/**
	 * One-shot poller: each schedule posts a single message, and handleMessage passes control to
	 * onTick, which either renders or schedules the next poll.
	 */
	public class RefreshHandler extends Handler {
    	public boolean started=false;
    	
    	/**
    	 * Posts message 0 after 10 ms; started is set but is not read anywhere in this class.
    	 */
    	public void schedule() {
            started=true;
            this.sendEmptyMessageDelayed(0, 10);
            
        }
    	
        @Override
        public void handleMessage(Message msg) {
            // Drops any other pending message 0 first, so several schedule calls made close
            // together end in one onTick.
            removeMessages(0);
            onTick();
        }
    }
    
    private class UserPresentReceiver extends BroadcastReceiver {
  		@Override
  		public void onReceive(Context context, Intent intent) {
  			if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {

  				// onUserPresent
  				resumeGame();
  				
  				// Unregisters itself after the first delivery, so one unlock restarts the game
  				// once and the field is free for the next locked resume.
  				if (presentReceiver!=null) {
					unregisterReceiver(presentReceiver);
					presentReceiver=null;
				}
  			}
  		}
  	}
    
    /**
     * Skips null and swallows any exception, so one failing bitmap does not stop the rest of the
     * cleanup in exitGame.
     */
    public void recycleBitmap(Bitmap bmp) {
    	try {
    		if (bmp!=null) bmp.recycle();
    	} catch (Exception e) {
    	}
    }
    
    /**
     * Read-add-commit on GAMECOUNT in RECORD_PREFS: a missing key counts as 0, a negative c
     * subtracts, and the int sum wraps past Integer.MAX_VALUE. commit writes synchronously on the
     * calling thread.
     */
    public void addGameCount(int c) {
		int count=this.getSharedPreferences(GameConfig.RECORD_PREFS, 0).getInt("GAMECOUNT", 0);
		count+=c;
		SharedPreferences saveMode = this.getSharedPreferences(GameConfig.RECORD_PREFS, 0);
	    SharedPreferences.Editor editor = saveMode.edit();
	    editor.putInt("GAMECOUNT", count);
		editor.commit();
	}
	
	/**
	 * Also passes c on to addGameCount, so one game lands in both totals: with c=1,
	 * GOSTOPGAMECOUNT 4 becomes 5 and GAMECOUNT 9 becomes 10.
	 */
	public void addGoStopGameCount(int c) {
		int count=this.getSharedPreferences(GameConfig.RECORD_PREFS, 0).getInt("GOSTOPGAMECOUNT", 0);
		count+=c;
		SharedPreferences saveMode = this.getSharedPreferences(GameConfig.RECORD_PREFS, 0);
	    SharedPreferences.Editor editor = saveMode.edit();
	    editor.putInt("GOSTOPGAMECOUNT", count);
		editor.commit();
		addGameCount(c);
	}
	
	/**
	 * Chains to addWinCount, which chains to saveLevel, so one call commits three separate writes
	 * in order: GOSTOPWINCOUNT, WINCOUNT, then LEVEL.
	 */
	public void addGoStopWinCount(int c) {
		int count=this.getSharedPreferences(GameConfig.RECORD_PREFS, 0).getInt("GOSTOPWINCOUNT", 0);
		count+=c;
		SharedPreferences saveMode = this.getSharedPreferences(GameConfig.RECORD_PREFS, 0);
	    SharedPreferences.Editor editor = saveMode.edit();
	    editor.putInt("GOSTOPWINCOUNT", count);
		editor.commit();
		addWinCount(c);
	}
	
	/**
	 * saveLevel runs after the commit, so getLevel already reads the new WINCOUNT when it
	 * recomputes LEVEL.
	 */
	public void addWinCount(int c) {
		int count=this.getSharedPreferences(GameConfig.RECORD_PREFS, 0).getInt("WINCOUNT", 0);
		count+=c;
		SharedPreferences saveMode = this.getSharedPreferences(GameConfig.RECORD_PREFS, 0);
	    SharedPreferences.Editor editor = saveMode.edit();
	    editor.putInt("WINCOUNT", count);
		editor.commit();
		saveLevel();
	}
	
	/**
	 * Resets dialogShown and opens a two-button dialog; the game is left untouched until a button
	 * is pressed.
	 */
	public void confirmExit() {
		dialogShown=false;
	    
	    final AlertDialog.Builder ad;
	    ad = new AlertDialog.Builder(this);
	    ad.setTitle(getResources().getString(StringRes.app_name));
	    ad.setIcon(DrawableRes.dialog_icon);
	    ad.setMessage("맞고를 종료하시겠습니까 ?");

	    // The button labelled no has an empty listener, so the dialog just closes and play
	    // continues.
	    ad.setPositiveButton("아니오", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	    		
	        }
	    });
	    
	    // Only the button labelled yes leads to exitGame.
	    ad.setNegativeButton("예", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	    		    		
	    		exitGame();

	        }
	    });

	    ad.show();
	    
	}
	/**
	 * Stops and joins the loop thread before it dismisses popups, saves money and recycles
	 * bitmaps, so loopThread cannot render with bitmaps that are being recycled. The join blocks
	 * the UI thread until the loop next checks stopRequested.
	 */
	public void exitGame() {

		stopRequested=true;
		try {loopThread.join();} catch(Exception e){};
		loopThread=null;
		refreshHandler.removeMessages(0);
			
		// 핸들러 레퍼런스 삭제
		game.timerHandler.removeMessages(0);
		// 배팅 팝업 삭제
		if (gameView.optionPopup!=null) {
			gameView.optionPopup.dismiss();
			gameView.optionPopup=null;
		}
		
		// 초이스 팝업 삭제
		if (gameView.choicePopup!=null) {
			gameView.choicePopup.dismiss();
			gameView.choicePopup=null;
		}
		
		// 스톱고 팝업 삭제
		if (gameView.gameEndPopup!=null) {
			gameView.gameEndPopup.dismiss();
			gameView.gameEndPopup=null;
		}
		
		game.mode=4;
		saveUserMoney();
		recycleBitmap(gameView.gameController.backgroundBitmap);

		

		// Indices run from 0 to 50, so cardBitmaps needs at least 51 entries or this throws.
		for (int n=0;n<51;n++) {
			recycleBitmap(gameView.gameController.cardBitmaps[n]);
		}
		
		// finish comes before showInterstitial, so the ad appears over the closing screen; if no
		// ad has loaded, nothing is shown.
		finish();
		
		// 전면광고 표시하기
		showInterstitial();
		
	}
	/**
	 * Shared by onResume and the unlock receiver. stopRequested is cleared before the thread
	 * starts, or the new loop would exit at once, and the null check keeps a second loop thread
	 * from starting.
	 */
	public void resumeGame() {
		super.onResume();
		wasPaused=false;
		lastTickTime=System.currentTimeMillis();
		stopRequested=false;
		
		if (loopThread==null) {
			loopThread = new Thread(gameLoop);
			loopThread.start();
		}
		
		refreshHandler.schedule();
		
	}

	/**
	 * Maps WINCOUNT to a level from 2 to 6 by descending thresholds: 12000 gives 4 and 50000 gives
	 * 6, while anything below 5000, including a missing key, gives 2.
	 */
	public int getLevel() {
		int count=this.getSharedPreferences(GameConfig.RECORD_PREFS, 0).getInt("WINCOUNT", 0);
		if (count>=50000) return 6;
		if (count>=20000) return 5;
		if (count>=10000) return 4;
		if (count>=5000) return 3;
		return 2;
	}
	
	/**
	 * Returns the constant without reading any stored preference.
	 */
	public int getPrefMode() {return GameConfig.DEFAULT_MONEY;}
	
	public void hideSystemUi() {
		// Called from onCreate, onResume and onWindowFocusChanged, so the same visibility flags
		// are set again each time the window comes back.
		getWindow().getDecorView().setSystemUiVisibility(5894);
	}
	
	/**
	 * Reads ADMOBCOUNT from PREFS_NAME, adds 1, commits and returns the new value, so a stored 9
	 * returns 10. GoGame3Activity increments the same key in the same file.
	 */
	public int incrementAdCount() {
		SharedPreferences pref=this.getSharedPreferences(GameConfig.PREFS_NAME, 0);
		int mode=pref.getInt("ADMOBCOUNT", 0);
		
		SharedPreferences saveMode = this.getSharedPreferences(GameConfig.PREFS_NAME, 0);
	    SharedPreferences.Editor editor = saveMode.edit();
	    mode++;
	    editor.putInt("ADMOBCOUNT", mode);
		editor.commit();
		
		return mode;
	}
	
	// InterstitialAd
	private void loadInterstitial() {
	    // Counts every onCreate, and the counter is not reset here: creations that bring it to 1
	    // through 9 load nothing, and every one from 10 on requests an ad.
	    int admobCount=incrementAdCount();
	    if (admobCount>=10) {
	        // Initialization and load start together; the load does not wait for the empty
	        // completion listener.
	        MobileAds.initialize(this, new OnInitializationCompleteListener() {
	          @Override
	          public void onInitializationComplete(InitializationStatus initializationStatus) {}});
	        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",new AdRequest.Builder().build(),new InterstitialAdLoadCallback() {
	              @Override
	              public void onAdLoaded(InterstitialAd ad) {
	                  // Set asynchronously by this callback; if exitGame runs before it arrives,
	                  // showInterstitial finds null and shows nothing.
	                  interstitialAd = ad;
	              }
	              @Override
	              public void onAdFailedToLoad(LoadAdError loadAdError) {
	                interstitialAd = null;
	              }
	            });
	    }
	  }

	  /**
	   * Each outcome (shown, dismissed or failed) clears the field, so a loaded ad object is shown
	   * at most once.
	   */
	  public void showInterstitial() {
	    if (interstitialAd == null) return;
	    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
	          @Override
	          public void onAdDismissedFullScreenContent() {interstitialAd = null;}
	          @Override
	          public void onAdFailedToShowFullScreenContent(AdError adError) {interstitialAd = null;}
	          @Override
	          public void onAdShowedFullScreenContent() {interstitialAd = null;}
	        });
	    interstitialAd.show(this);
	  }
	
	/**
	 * Runs on the UI thread from RefreshHandler: once the surface is ready it renders one frame
	 * and stops polling; otherwise it schedules itself again 10 ms later.
	 */
	public void onTick() {
		if (game.surfaceState==game.READY_STATE) {
	    	game.render();
	    } else {
	    	refreshHandler.schedule();
	    }
	    
	}
	
	/**
	 * Writes JOKER2 to the preferences file named by AppConfig.PACKAGE_NAME, which is separate
	 * from RECORD_PREFS and PREFS_NAME.
	 */
	public void saveJoker2(int Joker) {
		SharedPreferences getBet = this.getSharedPreferences(AppConfig.PACKAGE_NAME, 0);
	    SharedPreferences.Editor editor = getBet.edit();
	    editor.putInt("JOKER2", Joker);
		editor.commit();
	}
	
	public void saveLevel() {
		SharedPreferences saveMode = this.getSharedPreferences(GameConfig.RECORD_PREFS, 0);
	    SharedPreferences.Editor editor = saveMode.edit();
	    editor.putInt("LEVEL", getLevel());
		editor.commit();
	}
	
	/**
	 * Saves only seats 0 and 1, under USER0MONEY and GOUSER1MONEY; players must hold at least two
	 * entries.
	 */
	public void saveUserMoney() {
		SharedPreferences saveMode = this.getSharedPreferences(GameConfig.PREFS_NAME, 0);
	    SharedPreferences.Editor editor = saveMode.edit();
	    editor.putInt("USER0MONEY", gameView.gameController.game.players[ 0 ].money);
	    editor.putInt("GOUSER1MONEY", gameView.gameController.game.players[1 ].money);
	    editor.commit();
	}
	
	/**
	 * Stores the caretPos of seats 0 and 1 under GO2USER0_WINCOUNT and GO2USER1_WINCOUNT in
	 * PREFS_NAME.
	 */
	public void saveWinCounts() {
		SharedPreferences saveMode = this.getSharedPreferences(GameConfig.PREFS_NAME, 0);
	    SharedPreferences.Editor editor = saveMode.edit();
	    editor.putInt("GO2USER0_WINCOUNT", gameView.gameController.game.players[ 0 ].caretPos);
	    editor.putInt("GO2USER1_WINCOUNT", gameView.gameController.game.players[1 ].caretPos);
	    editor.commit();
	}
	
	// ///////////////////////////////////////////////////////////
	// Activity 이벤트
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to run before setContentView below, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// 전면 광고 로딩
		loadInterstitial();

		// Mode Full screen
		hideSystemUi();

		// The view is built only when gameView is null, and setActivity links it back to this
		// activity before it becomes the content view.
		if (gameView==null) {
			gameView = new GoGameBoardView(this);
			gameView.setActivity(this);
			setContentView(gameView);
		}
		
		// Starts the render poll; the loop thread itself starts later, when onResume reaches
		// resumeGame.
		refreshHandler.schedule();
		
	}
	
	@Override
	public void onDestroy() {
		// Unlike onPause, this joins only when a thread exists; System.gc then runs before the
		// superclass teardown.
		stopRequested=true;
		if (loopThread!=null) {
			try {loopThread.join();} catch (Exception e) {};
			loopThread=null;
		}
		
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means holding back opens one dialog, not one per repeat, and
		// returning true keeps the default back action from closing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			confirmExit();
        	return true;
		}
		
		// Volume keys are consumed here, so they always change STREAM_MUSIC and show the system
		// volume UI.
		if(keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
	          AudioManager audio=(AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
	          audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	          return true;
	    }
		
		if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
	          AudioManager audio=(AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
	          audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	          return true;
	    }

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// wasPaused is set first so the next onResume can tell a resume from a fresh start. If the
		// loop was never restarted, loopThread is null, join throws, and the catch lets onPause
		// finish.
		wasPaused=true;
		stopRequested=true;
		try {loopThread.join();} catch(Exception e){};
		loopThread=null;
		// Also cancels a pending poll, so onTick cannot run while the activity is paused.
		refreshHandler.removeMessages(0);
		// A receiver still waiting for the unlock goes; onResume registers one again if needed.
		if (presentReceiver!=null) {
			unregisterReceiver(presentReceiver);
			presentReceiver=null;
		}
		super.onPause();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideSystemUi();
		
		KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
		// Example: turning the screen off mid-game runs onPause; turning it on at the lock screen
		// runs onResume, which registers the receiver and returns with the loop stopped; unlocking
		// then delivers USER_PRESENT and the receiver calls resumeGame.
		if (wasPaused&&keyguardManager.inKeyguardRestrictedInputMode()) {
			
		    IntentFilter intentFilter = new IntentFilter();
		    intentFilter.addAction(Intent.ACTION_USER_PRESENT);

		    presentReceiver = new UserPresentReceiver();
		    // onPause unregisters it, so a second locked onResume leaves one receiver registered.
		    registerReceiver(presentReceiver, intentFilter);
		  
		    return;
		}
		
		resumeGame();

	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are applied again only when focus is gained, for example after a dialog
        // closes.
        if (hasFocus) {
        	hideSystemUi();
        }
    }
}
