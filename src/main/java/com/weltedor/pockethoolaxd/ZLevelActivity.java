/*
 * Shows the level and statistics screen as a landscape, fullscreen LevelStatsView that keeps the
 * screen on. hideSystemUi is called at creation and on every focus gain. The back key closes the
 * screen, and the volume keys control the music stream.
 */
package com.weltedor.pockethoolaxd;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import app.ui2.LevelStatsView;

public class ZLevelActivity extends Activity {
	
	LevelStatsView levelView;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this setup comes
        // before the view is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        hideSystemUi();
		levelView = new LevelStatsView(this);
		setContentView(levelView);
	}

    public void hideSystemUi()
    {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) hideSystemUi();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event closes the screen, while held-key repeats go to the default
		// handling. The volume keys are consumed after they adjust the music stream with the
		// system volume UI.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			return true;
		} else if (keyCode == event.KEYCODE_VOLUME_UP) {

			((AudioManager) getApplicationContext().getSystemService(android.content.Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        	return true;
            
        } else if (keyCode == event.KEYCODE_VOLUME_DOWN) {

            ((AudioManager) getApplicationContext().getSystemService(android.content.Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        	
            return true;
        }
		return super.onKeyDown(keyCode, event);
	}

}
