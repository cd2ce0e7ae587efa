package com.weltedor.pocketsmxd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import app.ui2.DrawableRes;
import app.ui2.GameConfig;
import app.ui2.HoolaMenuView;
import app.ui2.SoundIds;
import app.ui2.StringRes;
import tile.BetPrefs;

/**
 * Portrait slot machine screen. It hosts SlotMachineView and keeps the settings and the credits
 * in the user file and the bet level in the slot's own file.
 */
public class ZSlotMachine extends Activity {

	public SlotMachineView view;
	public SlotBoardView gameState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// This also hides the navigation bar. Sticky immersive mode shows the bars only for a
		// moment after a swipe.
		hideSystemUi();

		// The slot plays its sounds through the menu's bank, which exists only once a menu
		// was built; this screen may be the first one opened.
		if (HoolaMenuView.soundPlayer == null) {
			HoolaMenuView.soundPlayer = new SoundIds(this);
		}

		view = new SlotMachineView(this);
		view.setActivity(this);
		setContentView(view);
	}

	public void hideSystemUi() {
		getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| android.view.View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	/** Leaving the screen stops auto play, as a popup over the board does, and the frame loop. */
	@Override
	protected void onPause() {
		// The flag and its button are cleared together, so the button still matches on return.
		view.autoPlaying = false;
		view.autoButton.setState(false);
		// Drops pending countdown messages of what 0, so none of them fires while the screen is
		// away.
		view.countdownHandler.removeMessages(0);
		gameState.onPause();
		// The credits are saved on every pause, however the screen is left.
		saveMoney();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This restarts the frames that onPause stopped.
		gameState.onResume();
	}

	public void saveSound() {
		getSharedPreferences(GameConfig.PREFS_NAME, 0).edit().putBoolean("SOUND", view.soundOn).commit();
	}

	public void saveVibration() {
		getSharedPreferences(GameConfig.PREFS_NAME, 0).edit().putBoolean("VIBRATION", view.vibrationOn).commit();
	}

	public void saveMoney() {
		// The credits use the same USER0MONEY key in the same file where the other games keep the
		// player's money.
		getSharedPreferences(GameConfig.PREFS_NAME, 0).edit().putInt("USER0MONEY", gameState.credits).commit();
	}

	/** The bet buttons set the board's level, so the level is what is kept. */
	public void saveBetMoney() {
		getSharedPreferences(BetPrefs.prefsName, 0).edit().putInt("BET_MONEY", gameState.betLevel).commit();
	}

	public void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(StringRes.app_name));
		builder.setIcon(DrawableRes.dialog_icon);
		builder.setMessage("슬롯머신을 종료하시겠습니까 ?");
		// The positive button only closes the dialog; the negative one saves and leaves.
		builder.setPositiveButton("아니오", null);
		builder.setNegativeButton("예", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// finish leads to onPause, which saves the credits once more.
				saveMoney();
				finish();
			}
		});
		builder.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showExitDialog();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			((AudioManager) getSystemService(AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC,
					keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
