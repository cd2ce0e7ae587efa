/*
 * Runs a three-player card game screen in landscape, with a GameView2 as the content view. A
 * background thread running gameLoop calls game.advanceLogic and game.renderFrame about every 34
 * ms while game.state equals STATE_READY. RefreshHandler polls on the UI thread every 10 ms until
 * that state is reached, then renders one frame through onTick. onPause, exitGame and onDestroy
 * stop the loop through stopRequested and join it. onResume restarts it through resumeGame unless
 * the lock screen is up, in which case a receiver waits for the unlock. Records, bet, joker and
 * money go to SharedPreferences, and an interstitial requested in onCreate may show on exit.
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
import app.ui2.GameConfig;
import app.ui2.StringRes;
import app.ui2.StyleRes;

public class GoGame3Activity extends Activity {
	// ///////////////////////////////////////////////
	// 변수선언
	GameView2 gameView = null;
	/**
	 * Both the loop thread and the UI thread read this field, but nothing in this class assigns
	 * it, so it must be set before onTick or resumeGame runs.
	 */
	GameView3 game = null;
	
	// InterstitialAd
	private InterstitialAd interstitialAd = null;
	
	/**
	 * Constructed with the activity on the main thread, so onTick and its renderFrame call run on
	 * the UI thread, separately from loopThread.
	 */
	public RefreshHandler refreshHandler = new RefreshHandler();
	/**
	 * Written on the UI thread and polled by loopThread.
	 */
	public volatile boolean stopRequested=false;
	/**
	 * Null means no loop is running: resumeGame starts a thread only when it is null, and each
	 * stopping path sets it back to null after join.
	 */
	public Thread loopThread=null;
	public boolean dialogShown=false;
	
	/**
	 * A strict greater-than against whole milliseconds: with the last tick at 2000, a check at
	 * 2033 yields, and one at 2034 ticks and moves lastTickTime to 2034.
	 */
	float frameIntervalMs=33;
	/**
	 * Reset to the current time in resumeGame, so the first frame after a resume waits one full
	 * interval.
	 */
	long lastTickTime=0;
    long currentTime=0;
    
    // Presents
  	UserPresentReceiver presentReceiver; 
  	/**
  	 * onResume waits for an unlock only if this is set, which means it has to have passed through
  	 * onPause; resumeGame clears it again.
  	 */
  	public boolean wasPaused=false;
  	
	// ///////////////////////////////////////////////////////////
	// game method
	
    public Runnable gameLoop = new Runnable() {
		// game.started belongs to the game object, not to RefreshHandler.started. It is cleared
		// once here, and while it is true the loop sleeps 100 ms per check and skips advanceLogic
		// and renderFrame.
		public void run() {
			
			game.started=false;
			
			// Game Loop
			while (!stopRequested) {
				
				if (game.started) {
					try {Thread.sleep(100);} catch (InterruptedException e) {};
					continue;
				}
				
				currentTime=System.currentTimeMillis();
				// When either the interval or the ready state fails, the thread yields and loops
				// again at once, so it busy-waits between frames.
				if (((currentTime-lastTickTime)>frameIntervalMs) && game.state==game.STATE_READY) {
					lastTickTime = currentTime;
					game.advanceLogic();
					game.renderFrame();
				} else {
					Thread.yield();
				}
			}
		}
	};
	
	/**
	 * Each schedule posts one message, and handleMessage hands it to onTick, which either renders
	 * or posts the next poll.
	 */
	public class RefreshHandler extends Handler {
    	public boolean started=false;
    	
    	/**
    	 * Sends message 0 with a 10 ms delay; the started flag is written here but not read in
    	 * this class.
    	 */
    	public void schedule() {
            started=true;
            this.sendEmptyMessageDelayed(0, 10);
            
        }
    	
        @Override
        public void handleMessage(Message msg) {
            // Removes other queued message 0 entries first, so bursts of schedule calls produce a
            // single onTick.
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
  				
  				// Unregistering after the first USER_PRESENT makes resumeGame run once per unlock
  				// and clears the field for onPause.
  				if (presentReceiver!=null) {
					unregisterReceiver(presentReceiver);
					presentReceiver=null;
				}
  			}
  		}
  	}
    
    /**
     * A null bitmap is skipped and any exception is ignored, so one bad entry does not stop the
     * rest of exitGame's recycling.
     */
    public void recycleBitmap(Bitmap bmp) {
    	try {
    		if (bmp!=null) bmp.recycle();
    	} catch (Exception e) {
    	}
    }
    
    /**
     * Reads GAMECOUNT from RECORD_PREFS with 0 for a missing key, adds c and commits
     * synchronously; int addition wraps past Integer.MAX_VALUE.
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
	 * Adds c to GOSTOPGAMECOUNT and then to GAMECOUNT through addGameCount: with c=1 and stored
	 * values 2 and 7, the results are 3 and 8.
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
	 * Forwards c to addWinCount, which then refreshes LEVEL, giving three commits per call.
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
	 * saveLevel is called after the WINCOUNT commit, so the level is derived from the updated
	 * count.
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
	 * Clears dialogShown and shows the exit question; only the chosen button decides what happens
	 * next.
	 */
	public void confirmExit() {
		dialogShown=false;
	    
	    final AlertDialog.Builder ad;
	    ad = new AlertDialog.Builder(this);
	    ad.setTitle(getResources().getString(StringRes.app_name));
	    ad.setMessage("고스톱을 종료하시겠습니까 ?");

	    // The button labelled no has an empty listener, so the dialog simply closes and the game
	    // goes on.
	    ad.setPositiveButton("아니오", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	    		
	        }
	    });
	    
	    // The button labelled yes is the only path from this dialog to exitGame.
	    ad.setNegativeButton("예", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	    		    		
	    		exitGame();

	        }
	    });

	    ad.show();
	    
	}
	/**
	 * Order matters: the loop is stopped and joined first, then popups are dismissed, money is
	 * saved and bitmaps are recycled, so the loop thread is no longer running when they are
	 * recycled. The join blocks the UI thread until the loop sees stopRequested.
	 */
	public void exitGame() {

		stopRequested=true;
		try {loopThread.join();} catch(Exception e){};
		loopThread=null;
		refreshHandler.removeMessages(0);
			
		// 핸들러 레퍼런스 삭제
		game.ticker.removeMessages(0);
					
		// 배팅 팝업 삭제
		if (gameView.betPopup!=null) {
			gameView.betPopup.dismiss();
			gameView.betPopup=null;
		}
		
		// 카드선택 팝업 삭제
		if (gameView.cardChoicePopup!=null) {
			gameView.cardChoicePopup.dismiss();
			gameView.cardChoicePopup=null;
		}
		
		// 스톱고 팝업 삭제
		if (gameView.stopGoPopup!=null) {
			gameView.stopGoPopup.dismiss();
			gameView.stopGoPopup=null;
		}
		
		game.phase=4;
		
		// Reads all three seats' money from gameManager.logic before anything is recycled or the
		// activity finishes.
		saveUserMoney();
        
		// Ten single bitmaps are recycled one by one through recycleBitmap, so a null or failing
		// one is skipped.
		recycleBitmap(gameView.gameManager.backgroundBitmap);
		recycleBitmap(gameView.gameManager.panelBitmap);
		recycleBitmap(gameView.gameManager.highlightBitmap);
		recycleBitmap(gameView.gameManager.smallIconBitmap);
		
		recycleBitmap(gameView.gameManager.largeIconBitmap);
		recycleBitmap(gameView.gameManager.sideMarkerBottom);
		recycleBitmap(gameView.gameManager.sideMarkerRight);
		recycleBitmap(gameView.gameManager.sideMarkerLeft);
		
		recycleBitmap(gameView.gameManager.overlayBitmap);
		recycleBitmap(gameView.gameManager.shadowBitmap);

		// Fixed count of 51: the card sprites 0 to 50 that GameView3 loads.
		for (int n=0;n<51;n++) {
			recycleBitmap(gameView.gameManager.spriteBitmaps[n]);
		}
				
		// showInterstitial runs after finish and returns at once when no ad has loaded.
		finish();
		
		// 전면광고 표시하기
		showInterstitial();
		
	}
	/**
	 * Entered from onResume and from the unlock receiver. stopRequested is cleared before the
	 * thread starts so the new loop does not exit immediately, and the null check keeps a single
	 * loop thread.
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
	 * Descending thresholds on WINCOUNT: 7000 gives 3, 25000 gives 5, and below 5000 or a missing
	 * key gives 2; the range is 2 to 6.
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
	 * Always returns the constant; no preference is read.
	 */
	public int getPrefMode() {return GameConfig.DEFAULT_MONEY;}
	
	/**
	 * Empty body, so the calls from onResume and onWindowFocusChanged leave system bar visibility
	 * as it is; FLAG_FULLSCREEN from onCreate is the only full-screen setting here.
	 */
	public void hideSystemUi() {
	}
	
	/**
	 * Increments ADMOBCOUNT in PREFS_NAME, the same key GoGame2Activity uses, and returns the new
	 * value: a stored 0 returns 1.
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
	    // Ads are requested only once the shared counter reaches 10; since nothing here resets it,
	    // every creation from then on requests one.
	    int admobCount=incrementAdCount();
	    if (admobCount>=10) {
	        // The load below is issued right away and does not wait for this empty initialization
	        // listener.
	        MobileAds.initialize(this, new OnInitializationCompleteListener() {
	          @Override
	          public void onInitializationComplete(InitializationStatus initializationStatus) {}});
	        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",new AdRequest.Builder().build(),new InterstitialAdLoadCallback() {
	              @Override
	              public void onAdLoaded(InterstitialAd ad) {
	                  // Arrives asynchronously; until it does, interstitialAd stays null and an
	                  // exit shows no ad.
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
	   * Every outcome (shown, dismissed or failed to show) sets the field to null, so the same ad
	   * object is never shown twice.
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
	 * Runs on the UI thread: when game.state is STATE_READY it renders one frame and ends the
	 * poll; otherwise it posts the next poll 10 ms later.
	 */
	public void onTick() {
		if (game.state==game.STATE_READY) {
	    	game.renderFrame();
	    } else {
	    	refreshHandler.schedule();
	    }
	    
	}
	
	/**
	 * Writes BET to the preferences file named by AppConfig.PACKAGE_NAME rather than to
	 * RECORD_PREFS or PREFS_NAME.
	 */
	public void saveBet(int Bet) {
		SharedPreferences getBet = this.getSharedPreferences(AppConfig.PACKAGE_NAME, 0);
	    SharedPreferences.Editor editor = getBet.edit();
	    editor.putInt("BET", Bet);
		editor.commit();
	}
	
	/**
	 * Uses the key JOKER in the same file as BET, separate from the JOKER2 key.
	 */
	public void saveJoker(int Joker) {
		SharedPreferences getBet = this.getSharedPreferences(AppConfig.PACKAGE_NAME, 0);
	    SharedPreferences.Editor editor = getBet.edit();
	    editor.putInt("JOKER", Joker);
		editor.commit();
	}
	
	/**
	 * Commits the level that getLevel derives from the current WINCOUNT.
	 */
	public void saveLevel() {
		SharedPreferences saveMode = this.getSharedPreferences(GameConfig.RECORD_PREFS, 0);
	    SharedPreferences.Editor editor = saveMode.edit();
	    editor.putInt("LEVEL", getLevel());
		editor.commit();
	}
	
	/**
	 * Saves seats 0 to 2 under USER0MONEY, GOUSER1MONEY and GOUSER2MONEY, so players needs at
	 * least three entries.
	 */
	public void saveUserMoney() {
		SharedPreferences saveMode = this.getSharedPreferences(GameConfig.PREFS_NAME, 0);
	    SharedPreferences.Editor editor = saveMode.edit();
	    editor.putInt("USER0MONEY", gameView.gameManager.logic.players[ 0 ].money);
	    editor.putInt("GOUSER1MONEY", gameView.gameManager.logic.players[1 ].money);
	    editor.putInt("GOUSER2MONEY", gameView.gameManager.logic.players[2 ].money);
	    editor.commit();
	}
	
	/**
	 * Stores each of the three seats' caretPos under the GO3USER0_WINCOUNT to GO3USER2_WINCOUNT
	 * keys in PREFS_NAME.
	 */
	public void saveWinCounts() {
		SharedPreferences saveMode = this.getSharedPreferences(GameConfig.PREFS_NAME, 0);
	    SharedPreferences.Editor editor = saveMode.edit();
	    editor.putInt("GO3USER0_WINCOUNT", gameView.gameManager.logic.players[ 0 ].caretPos);
	    editor.putInt("GO3USER1_WINCOUNT", gameView.gameManager.logic.players[1 ].caretPos);
	    editor.putInt("GO3USER2_WINCOUNT", gameView.gameManager.logic.players[2 ].caretPos);
	    editor.commit();
	}
	
	// ///////////////////////////////////////////////////////////
	// Activity 이벤트
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView further down, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// 전면 광고 로딩
		loadInterstitial();

		// The view is created only when none exists yet, and it is linked to this activity before
		// it becomes the content view.
		if (gameView==null) {
			gameView = new GameView2(this);
			gameView.setActivity(this);
			setContentView(gameView);
		}
		
		// Only the render poll starts here; onResume, which follows onCreate, starts the loop
		// thread.
		refreshHandler.schedule();
		
	}
	
	@Override
	public void onDestroy() {
		// Joins only when a loop thread exists, then requests garbage collection before the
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
		// Acting only at repeat count 0 opens one dialog per press, and returning true stops the
		// default back handling from finishing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			confirmExit();
        	return true;
		}
		
		// The key is consumed, so the volume keys always change STREAM_MUSIC and show the system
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
		// Marks the pause before stopping, so onResume knows a lock-screen check applies. If no
		// loop was restarted, join on null throws and the catch lets the rest of onPause run.
		wasPaused=true;
		stopRequested=true;
		try {loopThread.join();} catch(Exception e){};
		loopThread=null;
		// Removes a queued poll, so onTick does not run while the activity is paused.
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
		// Both conditions are needed: after a pause with the device still locked, the loop stays
		// stopped and the receiver restarts it on unlock; in every other case resumeGame runs now.
		if (wasPaused&&keyguardManager.inKeyguardRestrictedInputMode()) {
			
		    IntentFilter intentFilter = new IntentFilter();
		    intentFilter.addAction(Intent.ACTION_USER_PRESENT);

		    presentReceiver = new UserPresentReceiver();
		    // onPause unregisters it, so a second locked onResume leaves one receiver registered.
		    registerReceiver(presentReceiver, intentFilter);
		  
		    // Returns with stopRequested still true and loopThread null, so nothing renders until
		    // USER_PRESENT arrives.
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
        // Calls the empty hideSystemUi, so gaining focus changes nothing beyond the superclass
        // handling.
        if (hasFocus) {
        	hideSystemUi();
        }
    }
}
