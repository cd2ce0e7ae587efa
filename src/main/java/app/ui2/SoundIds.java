package app.ui2;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;

import com.weltedor.pockethoolaxd.R;

/**
 * The SoundPool bank of the menus, the options and the casino games, built like
 * app.ui.SoundManager. The ids are indices into the loaded list; the click is index 1 in both
 * banks, so a click id plays the same sound through either one.
 */
public class SoundIds {

	static SoundPool soundPool;

	static ArrayList<Integer> loadedSoundIds;

	public static int alert = 0;
	public static int click = 1;
	public static int INVALID = 2;
	public static int SELECT = 3;
	public static int coin = 4;
	public static int loseCoins = 5;
	public static int miss = 6;
	public static int panelClose = 7;
	public static int ready = 8;
	public static int reveal = 9;
	public static int spin = 10;
	public static int win = 11;
	public static int START_SOUND = 12;
	public static int SOUND_DEAL = 13;
	public static int SOUND_SHUFFLE = 14;
	public static int SOUND_WIN = 15;
	public static int SOUND_PUSH = 16;
	public static int SOUND_LOSE = 17;

	public SoundIds(Context context) {
		// At most 5 sounds play at once, on the music stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		loadedSoundIds = new ArrayList<Integer>();

		// Loaded in index order: each id above is the position of its sound here.
		int[] raw = { R.raw.alert, StringRes.slot1Sound, R.raw.invalid, R.raw.select, R.raw.coin,
				R.raw.lose_coins, R.raw.miss, R.raw.panel_close, R.raw.ready, R.raw.reveal,
				R.raw.spin, R.raw.win, R.raw.start, R.raw.deal, R.raw.shuffle, R.raw.blackjack_win,
				R.raw.push, R.raw.lose };
		// load returns the pool's id, kept at the list position that the static ids name.
		for (int id : raw) {
			loadedSoundIds.add(soundPool.load(context, id, 1));
		}
	}

	/**
	 * soundId is a list index, not a pool id; a SoundIds must have been built, and not released,
	 * before play.
	 */
	public static void play(int soundId) {
		soundPool.play(loadedSoundIds.get(soundId), 1.0f, 1.0f, 0, 0, 1.0f);
	}

	public void release() {
		try {
			soundPool.release();
			// The pool is shared statically, so releasing it ends play for every caller.
			soundPool = null;
		} catch (Exception e) {
		}
	}
}
