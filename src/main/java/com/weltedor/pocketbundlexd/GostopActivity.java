package com.weltedor.pocketbundlexd;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;

import app.ui.MainMenuView;
import app.ui.SoundManager;
import app.ui2.HoolaMenuView;
import app.ui2.SoundIds;

/**
 * The second menu (Go-Stop, slot machine and options), hosted as ZHoolaActivity hosts the Hoola
 * menu. It may be the first screen opened, so it makes the sound players and the vibrator that
 * the games reach through HoolaMenuView when no Hoola menu has made them.
 */
public class GostopActivity extends Activity {

	MainMenuView menuView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The cache is also cleared on start, so files from a run that ended without onDestroy are
		// removed too.
		deleteCache(getCacheDir());

		// Each one is made only when missing, so players and a vibrator already made by a Hoola
		// menu are reused.
		if (HoolaMenuView.soundPlayer == null) HoolaMenuView.soundPlayer = new SoundIds(this);
		if (HoolaMenuView.effectPlayer == null) HoolaMenuView.effectPlayer = new SoundManager(this);
		if (HoolaMenuView.vibrator == null) HoolaMenuView.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		menuView = new MainMenuView(this);
		setContentView(menuView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The options are read again every time the menu comes back to the front.
		menuView.getOption();
	}

	void deleteCache(File path) {
		// listFiles gives null for a path that is missing or not a directory, and nothing is
		// deleted then. Directories are emptied but kept.
		File[] files = path == null ? null : path.listFiles();
		if (files == null) return;
		for (File file : files) {
			if (file.isDirectory()) deleteCache(file);
			else file.delete();
		}
	}

	void releasePlayers() {
		if (HoolaMenuView.soundPlayer != null) {
			HoolaMenuView.soundPlayer.release();
			HoolaMenuView.soundPlayer = null;
		}
		if (HoolaMenuView.effectPlayer != null) {
			HoolaMenuView.effectPlayer.release();
			HoolaMenuView.effectPlayer = null;
		}
	}

	@Override
	protected void onDestroy() {
		// The players are released before super.onDestroy, and the cache is cleared after it.
		releasePlayers();
		super.onDestroy();
		deleteCache(getCacheDir());
	}

	/** The back button of the menu: clears the cache, frees the players and ends the app. */
	public void clearCacheAndExit() {
		deleteCache(getCacheDir());
		releasePlayers();
		finish();
		// Ends the process, so static state does not carry over into a later launch.
		System.exit(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Back leaves the whole app at once, with no dialog to confirm.
			clearCacheAndExit();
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
