/*
 * Hosts the landscape game screen. onCreate installs a GameBoardView, and resumeGame starts a
 * background thread that advances and redraws gameEngine, while a main-thread handler polls until
 * the engine is running. The volatile stopping flag is the only stop signal for that thread.
 * onPause, onDestroy and endGame set it and join the thread, and onResume restarts it either
 * directly or, when the screen is locked, after an unlock broadcast. Win and game counts are kept
 * in SharedPreferences, and an interstitial ad is loaded from the tenth creation onward and shown
 * when the game ends.
 */
package com.weltedor.pockethoolaxd;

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
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ui2.DrawableRes;
import app.ui2.GameConfig;
import app.ui2.StringRes;
import app.ui2.StyleRes;

public class ZCGameActivity extends Activity {

    GameBoardView gameView = null;
    
    /**
     * The loop thread and onTick read started and state from this engine without a null check, so
     * it has to be set before resumeGame runs.
     */
    GameView gameEngine = null;
    
    /**
     * onCreate replaces this with the GAMEMODE intent extra, which defaults to 0 when the extra is
     * absent, so the initial 1 does not survive creation.
     */
    public int gameMode = 1;
    
    /**
     * Set by the load callback and cleared by every full-screen callback, so a loaded ad is shown
     * at most once.
     */
    private InterstitialAd interstitialAd = null;
    
    /**
     * Written by the UI thread and read by the loop thread.
     */
    public volatile boolean stopping = false; // 스레드 멈춤 

    /** The game thread. */
    public Thread gameThread = null;
    
    /**
     * Set in onPause and cleared in resumeGame. onResume waits for an unlock only when this is
     * true, so the first resume after creation never waits.
     */
    public boolean paused = false;
    /**
     * When false, the back key is still consumed but no dialog appears.
     */
    public boolean confirmExit = true;
    public boolean adDisabled = false;

    /**
     * 50 / 2 is integer division, giving 25 ms between game updates.
     */
    float frameIntervalMs = 50 / 2;
    
    long lastUpdateTime = 0;
    long currentTime = 0;
    
    /**
     * The game loop.
     */
	public Runnable gameLoop = new Runnable() {
		public void run() {
			while (stopping == false) {
				// While started is true, the thread only sleeps for 100 ms per pass and then
				// checks stopping again, so a stop can take up to that long to be noticed.
				if (gameEngine.started) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
				} else {
					currentTime = System.currentTimeMillis();
					// The strict > means an update needs more than 25 ms to have passed. With
					// lastUpdateTime at 1000, a pass at 1025 yields, while a pass at 1026 advances
					// the game and sets lastUpdateTime to 1026.
					if ((currentTime - lastUpdateTime > frameIntervalMs) &&
                    gameEngine.state == GameView.STATE_RUNNING)  { 
						lastUpdateTime = currentTime;
						
						gameEngine.advanceGame();
						gameEngine.redraw();

					} else {
						// Yielding instead of sleeping keeps the thread spinning, so updates land
						// within a few milliseconds of the interval.
						Thread.yield();
					}
				}
			}
		}
	};
	
	public GameTickHandler tickHandler = new GameTickHandler();

	/**
	 * The no-argument Handler constructor binds to the looper of the thread that builds the
	 * activity, so ticks are handled there, not on the loop thread.
	 */
	public class GameTickHandler extends Handler {
		
		public GameTickHandler() {
			super();
		}
		public boolean scheduled = false;
		
		public void scheduleTick() {
			scheduled = true;
			sendEmptyMessageDelayed(0, 10);
		}

		@Override
		public void handleMessage(Message msg) {
			// 연속으로 오래 진행하지 않도록 처리
			this.removeMessages(0);
			// Clearing any queued code-0 messages first makes several scheduleTick calls collapse
			// into a single onTick.
			onTick();
		}
	}
	
	/**
	 * If the engine is running, it redraws once and stops polling. Otherwise it schedules another
	 * tick 10 ms later, so ticks repeat only until the running state is first seen.
	 */
	public void onTick() {
		if (gameEngine.state == GameView.STATE_RUNNING) {
			gameEngine.redraw();
		} else {
			tickHandler.scheduleTick();
		}
	}
  	
	

    /**
     * Resumes the game when the device is unlocked, then unregisters itself so that it acts only
     * once.
     */
    private class UserPresentReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) 	{
			if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
				resumeGame();
				if (userPresentReceiver != null) {
					unregisterReceiver(userPresentReceiver);
					userPresentReceiver = null;
				}
				
			}
		}
	}
	
    /**
     * Non-null only while a registration is pending. Both onPause and the receiver null it after
     * unregistering, so it is not unregistered twice.
     */
    UserPresentReceiver userPresentReceiver;

    /** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // AdMob SDK init + interstitial load (fullscreen)
		this.initAds();

		Intent intent = getIntent();
		
		gameMode = intent.getIntExtra("GAMEMODE", 0);
		
		// gameView starts as null, so on a new instance this branch always runs: it creates the
		// board view, hands it this activity, and installs it.
		if( gameView == null )
		{
			gameView = new GameBoardView(this);
			gameView.setActivity( this );
			setContentView(gameView);
		}
	}
	

    /**
     * Reads ADMOBCOUNT, adds one, commits synchronously and returns the new value. For example, a
     * stored 4 becomes 5 and 5 is returned.
     */
    public int incrementAdCount()
    {
        int n = this.getSharedPreferences(GameConfig.PREFS_NAME, android.content.Context.MODE_PRIVATE)
                .getInt("ADMOBCOUNT", 0) + 1;
        SharedPreferences.Editor editor = this.getSharedPreferences(GameConfig.PREFS_NAME,
                android.content.Context.MODE_PRIVATE).edit();
        editor.putInt("ADMOBCOUNT", n);
        editor.commit();
        return n;
    }


	private void initAds()
    {
        int n = this.incrementAdCount();
        // The count is incremented before this check, so ads are initialized and loaded from the
        // tenth onCreate onward. Counts 1 to 9 return here.
        if (n < 10) return; // skip first few launches


        MobileAds.initialize(this,
                new OnInitializationCompleteListener()
                {
                    @Override
                    public void onInitializationComplete(@NonNull InitializationStatus s) { }
                });


        // The load is asynchronous: interstitialAd stays null until onAdLoaded runs, so an endGame
        // before then shows no ad.
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build(),
            new InterstitialAdLoadCallback()
            {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad)
                {
                    interstitialAd = ad;
                }


                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError e)
                {
                    interstitialAd = null;
                }


            });

	}    


	/**
	 * Setting stopping and then joining guarantees that the loop thread has exited before the
	 * activity is torn down.
	 */
	@Override
	public void onDestroy() {

		// Stop animation thread
		stopping = true;
		if (gameThread  != null) {
			try {
				gameThread.join();
			} catch (Exception e) {
				
			}
			gameThread = null;
		}
	
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event opens the exit dialog. Auto-repeats from a held key go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showExitDialog();
			return true;
		} else if (keyCode == event.KEYCODE_VOLUME_UP) {

			((AudioManager) getApplicationContext().getSystemService(android.content.Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        	// The volume keys always adjust the music stream with the system volume UI and are
        	// consumed, so no other handler sees them.
        	return true;
            
        } else if (keyCode == event.KEYCODE_VOLUME_DOWN) {

            ((AudioManager) getApplicationContext().getSystemService(android.content.Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        	
            return true;
        }
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
        paused = true;
		stopping = true;
		// If gameThread is null, join throws, and the empty catch absorbs the exception so the
		// rest of the teardown still runs.
		try {
			gameThread.join();
		} catch (Exception e) {
		}
		gameThread = null;
		// Pending ticks are dropped so that onTick cannot run while the activity is paused.
		tickHandler.removeMessages(0);
		// A receiver still waiting for the unlock goes; onResume registers one again if needed.
		if (userPresentReceiver != null) {
			unregisterReceiver(userPresentReceiver);
			userPresentReceiver = null;
		}
		
		super.onPause();
	}

	@Override
	protected void onResume() {
        super.onResume();

        // While the screen is locked, wait for the user to unlock before resuming
        if (paused && ((KeyguardManager)getSystemService(KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
			// The screen is locked after a pause, so resuming is deferred to UserPresentReceiver
			// instead of restarting the loop behind the lock screen.
			IntentFilter f = new IntentFilter();  
			f.addAction(Intent.ACTION_USER_PRESENT);
			userPresentReceiver = new UserPresentReceiver();
			registerReceiver(userPresentReceiver, f);		
		} else {
			resumeGame();
		}
	}

	@Override
	protected void onStart()
	{
        super.onStart();
	}
	
	@Override 
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns at once when no ad is loaded. Otherwise each outcome of showing the ad clears the
     * field, so the same ad is never shown twice, and a new one is loaded only by initAds on a
     * later creation.
     */
    public void showInterstitialAd()
    {
        if (this.interstitialAd == null) return;

			this.interstitialAd.setFullScreenContentCallback(
                    new FullScreenContentCallback()
            {
                @Override
                public void onAdDismissedFullScreenContent()
                {
                    interstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(
                        @NonNull AdError error)
                {
                    interstitialAd = null;
                }

                @Override
                public void onAdShowedFullScreenContent()
                {
                    interstitialAd = null;
                }
            });

		this.interstitialAd.show(this);
    }
    
	public int getDefaultLevel() {
		return GameConfig.defaultLevel;	
	}
	
    /**
     * Maps the lifetime WINCOUNT to a level from 2 to 6 by checking thresholds from the highest
     * down. For example, 7000 wins give 3, 20000 give 5, and anything below 5000 gives 2.
     */
    public int getLevel() {
    	int w;
    	w = this.getSharedPreferences(GameConfig.RECORD_PREFS, android.content.Context.MODE_PRIVATE).getInt("WINCOUNT", 0);

        if (w >= 50000) return 6;
        if (w >= 20000) return 5;
        if (w >= 10000) return 4;
        if (w >= 5000) return 3;
        return 2;

    }
	
    /**
     * Stores the level derived from WINCOUNT under LEVEL. Because commit is synchronous, a caller
     * that has just committed WINCOUNT gets the updated level.
     */
    public void saveLevel() {
		SharedPreferences.Editor editor = this.getSharedPreferences(
	            GameConfig.RECORD_PREFS, android.content.Context.MODE_PRIVATE).edit();
        editor.putInt("LEVEL", getLevel());
	    editor.commit();
    }

    /**
     * Adds n to the stored GAMECOUNT, starting from 0 when the key is absent, and commits before
     * returning.
     */
    public void addGameCount(int n)
    {
        SharedPreferences sharedPreferences = this.getSharedPreferences(GameConfig.RECORD_PREFS,
                android.content.Context.MODE_PRIVATE);

		int c = sharedPreferences.getInt("GAMECOUNT", 0) + n;
		
		SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("GAMECOUNT", c);
	    editor.commit();
    }

    /**
     * Adds n to HOOLAGAMECOUNT and then to the overall GAMECOUNT through addGameCount, so the
     * overall total includes these games.
     */
    public void addHoolaGameCount(int n)
    {
        SharedPreferences sharedPreferences = this.getSharedPreferences(GameConfig.RECORD_PREFS,
                android.content.Context.MODE_PRIVATE);

		int c = sharedPreferences.getInt("HOOLAGAMECOUNT", 0) + n;
		
		SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("HOOLAGAMECOUNT", c);
	    editor.commit();
	    
	    addGameCount(n);
    }

    /**
     * A win runs this chain: HOOLAWINCOUNT grows by n, addWinCount adds n to WINCOUNT, and
     * saveLevel recomputes LEVEL. For example, going from 4999 to 5000 wins moves LEVEL from 2 to
     * 3.
     */
    public void addHoolaWinCount(int n)
    {
        SharedPreferences sharedPreferences = this.getSharedPreferences(GameConfig.RECORD_PREFS,
                android.content.Context.MODE_PRIVATE);
		
		int c = sharedPreferences.getInt("HOOLAWINCOUNT", 0) + n;
		
		SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("HOOLAWINCOUNT", c);
	    editor.commit();
	    
	    addWinCount(n);
    }
  
	
    public void addWinCount(int n)
    {
        SharedPreferences sharedPreferences = this.getSharedPreferences(GameConfig.RECORD_PREFS,
                android.content.Context.MODE_PRIVATE);

		int c = sharedPreferences.getInt("WINCOUNT", 0) + n;
		
		SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("WINCOUNT", c);
	    editor.commit();
	    
	    saveLevel();
	    
    }
    
    /**
     * Null bitmaps are skipped and any exception from recycle is swallowed, so one bitmap cannot
     * stop the rest of endGame's cleanup.
     */
    public void recycleBitmap(Bitmap bitmap) {
		try {
			if( bitmap != null ) bitmap.recycle(); 
		} catch (Exception e) {
		}
	}

	public void endGame() {

		// Stops the thread the same way onPause does, then releases the board's popup, the menu
		// messages, the engine resources and the controller bitmaps. Recycled bitmaps must not be
		// drawn afterwards.
		stopping = true;
		try {
			gameThread.join();
		} catch (Exception e) {
		}
		gameThread = null;
		tickHandler.removeMessages(0);
		
        PopupWindow popupWindow = gameView.popupWindow;
        if (popupWindow != null)
        {
            popupWindow.dismiss();
        	gameView.popupWindow = null;
        }
       
        gameEngine.gameMenu.removeMessages(0);
		gameEngine.redrawPending = 4; // end game;
		gameEngine.game.releaseResources(); // release resource;
		
		recycleBitmap(gameView.controller.backgroundBitmap);
		recycleBitmap(gameView.controller.cardBackBitmap);
		recycleBitmap(gameView.controller.markerSmallBitmap);
		recycleBitmap(gameView.controller.markerLargeBitmap);
		recycleBitmap(gameView.controller.toggleOnBitmap);
		recycleBitmap(gameView.controller.toggleOffBitmap);
		recycleBitmap(gameView.controller.slotBitmapA);
		recycleBitmap(gameView.controller.slotBitmapB);
		recycleBitmap(gameView.controller.slotBitmapC);
		recycleBitmap(gameView.controller.slotBitmapD);
		recycleBitmap(gameView.controller.corner0Bitmap);
		recycleBitmap(gameView.controller.corner1Bitmap);
		recycleBitmap(gameView.controller.corner2Bitmap);
		recycleBitmap(gameView.controller.corner3Bitmap);
		recycleBitmap(gameView.controller.boardFrameBitmap);
		recycleBitmap(gameView.controller.markerBitmapA);
		recycleBitmap(gameView.controller.markerBitmapB);
		// The bounds 19 and 52 must match the lengths of iconBitmaps and cardBitmaps, or this
		// throws.
		for (int i = 0; i < 19; i++) {
			recycleBitmap(gameView.controller.iconBitmaps[i]);
		}
		for (int i = 0; i < 52; i++) {
			recycleBitmap(gameView.controller.cardBitmaps[i]);
		}

		// finish only schedules the end of the activity, so the ad below is still shown from this
		// activity. With no loaded ad, nothing is shown.
		finish();

        this.showInterstitialAd();

    }
	
	public void resumeGame() {
        
		super.onResume();
		
		// Resetting lastUpdateTime makes the first update wait a full interval instead of counting
		// the time spent paused.
		paused = false;
		
		// Create and start animation thread
		
	    lastUpdateTime =  System.currentTimeMillis();
		// stopping must be cleared before the thread starts, or its loop would exit immediately. A
		// new thread is made only when none exists, and the ticks then resume polling.
		stopping = false;
		if (gameThread == null)
		{
			gameThread = new Thread(gameLoop);
			gameThread.start();
		}
		
		tickHandler.scheduleTick(); 

	}
	
	  // Show the exit dialog box.
    public void showExitDialog() {

            if (!confirmExit) {
    			return;
    		}

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

    		builder.setTitle(getResources().getString(StringRes.app_name));
    		builder.setIcon(DrawableRes.dialog_icon);
    		// The message asks whether to quit the Hoola game.
    		builder.setMessage("훌라게임을 종료하시겠습니까 ?");

    		// The positive button is labelled "No" and only closes the dialog. The negative
    		// button, labelled "Yes", ends the game through endGame.
    		builder.setPositiveButton("아니오", new DialogInterface.OnClickListener() {

    			public void onClick(DialogInterface dialog, int which) {
                    // do nothing
    			}
    		});

    		builder.setNegativeButton("예", new DialogInterface.OnClickListener() {

    			public void onClick(DialogInterface dialog, int which) {
    				endGame();
    			}
    		});

    		builder.show();
    }
	
    
}
