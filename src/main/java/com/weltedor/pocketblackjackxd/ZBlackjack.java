/*
 * Builds the table view in onCreate and hands it this activity through setActivity, so the view
 * can call back into the save methods. From onResume to onPause, a handler loop on the UI thread
 * ticks every 30 ms. Money goes to the shared user preferences, while the bet and tile mode go to
 * the separate table file. The gameLogic field is never assigned in this class, so until another
 * class sets it, the ticks draw nothing.
 */
package com.weltedor.pocketblackjackxd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import app.ui2.DrawableRes;
import app.ui2.GameConfig;
import app.ui2.StringRes;
import blackjack.table.DesignConstants;

/**
 * Landscape blackjack screen. It hosts BlackjackTableView, runs the frame tick that moves the
 * cards and draws the table, and keeps the settings, the bet and the money in the preferences.
 */
public class ZBlackjack extends Activity {

	/** About 33 frames a second. */
	static final long FRAME_MILLIS = 30;

	public BlackjackTableView view;
	public BlackjackView gameLogic;

	final Handler frameHandler = new Handler();
	/**
	 * True while a tick chain is scheduled; it stops onResume from starting a second chain that
	 * would double the rate.
	 */
	boolean ticking;

	/** Moves the cards one step and draws the table while the surface is ready. */
	final Runnable frameTick = new Runnable() {
		public void run() {
			// Returning here skips the repost below and so ends the chain.
			if (!ticking) return;
			// Without a game or a ready surface, the tick only reposts, so drawing starts by
			// itself once the state becomes ready.
			if (gameLogic != null && gameLogic.state == BlackjackView.STATE_READY) {
				gameLogic.game.updateCards();
				gameLogic.render();
			}
			// The delay counts from the end of the work, so one period is 30 ms plus the time of
			// the frame.
			frameHandler.postDelayed(this, FRAME_MILLIS);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		view = new BlackjackTableView(this);
		view.setActivity(this);
		setContentView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!ticking) {
			ticking = true;
			frameHandler.post(frameTick);
		}
	}

	@Override
	protected void onPause() {
		// The money is saved on every pause, so leaving by the home key keeps the balance as well.
		stopTicking();
		saveMoney();
		super.onPause();
	}

	void stopTicking() {
		ticking = false;
		frameHandler.removeCallbacks(frameTick);
	}

	/**
	 * Each call opens a new editor; the boolean returned by commit is ignored by the callers.
	 */
	SharedPreferences.Editor userPrefs() {
		return getSharedPreferences(GameConfig.PREFS_NAME, 0).edit();
	}

	SharedPreferences.Editor tablePrefs() {
		return getSharedPreferences(DesignConstants.TABLE_PREFS, 0).edit();
	}

	public void saveSound() {
		userPrefs().putBoolean("SOUND", view.soundOn).commit();
	}

	public void saveVibration() {
		userPrefs().putBoolean("VIBRATION", view.vibrationOn).commit();
	}

	public void saveMoney() {
		userPrefs().putInt("USER0MONEY", view.userMoney).commit();
	}

	public void saveBetMoney() {
		tablePrefs().putInt("BET_MONEY", view.betMoney).commit();
	}

	public void saveTileMode() {
		tablePrefs().putInt("TILE_MODE", view.tileMode).commit();
	}

	public void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(StringRes.app_name));
		builder.setIcon(DrawableRes.dialog_icon);
		builder.setMessage("블랙잭을 종료하시겠습니까 ?");
		// The positive button has the "no" label and only closes the dialog; leaving is on the
		// negative button.
		builder.setPositiveButton("아니오", null);
		builder.setNegativeButton("예", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// onPause also runs while the activity finishes, so the loop is stopped and the
				// money saved a second time.
				stopTicking();
				saveMoney();
				finish();
			}
		});
		builder.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts, so holding back opens no further dialogs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showExitDialog();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			((AudioManager) getSystemService(AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC,
					keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI);
			// Consuming the key skips the default handling, so the music stream is adjusted and
			// its volume bar shown.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
