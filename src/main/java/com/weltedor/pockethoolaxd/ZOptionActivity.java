/*
 * Hosts the landscape options screen built from an OptionView. Each save method copies one boolean
 * from optionView into the shared PREFS_NAME file under its own key (SOUND, EMOTICON, VIBRATION or
 * ALERT), so the view sets its field and then calls the matching save. refresh runs on every
 * resume and on every focus gain.
 */
package com.weltedor.pockethoolaxd;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import app.ui2.GameConfig;

public class ZOptionActivity extends Activity {
	
	/**
	 * Created in onCreate. The save methods read its fields, so they must not be called before
	 * then.
	 */
	OptionView optionView;
	
	public void refresh() {
	}
	  
	/**
	 * commit writes synchronously, so any screen that reads PREFS_NAME after this returns sees the
	 * new value. The other three save methods behave the same way for their own keys.
	 */
	public void saveSoundSetting() {
     	SharedPreferences.Editor editor = this.getSharedPreferences(
                GameConfig.PREFS_NAME, android.content.Context.MODE_PRIVATE).edit();
		editor.putBoolean("SOUND", optionView.soundEnabled);
	    editor.commit();      
	}

	public void saveEmoticonSetting() {
     	SharedPreferences.Editor editor = this.getSharedPreferences(
                GameConfig.PREFS_NAME, android.content.Context.MODE_PRIVATE).edit();
		editor.putBoolean("EMOTICON", optionView.emoticonEnabled);
	    editor.commit();
	}

	public void saveVibrationSetting() {
     	SharedPreferences.Editor editor = this.getSharedPreferences(
                GameConfig.PREFS_NAME, android.content.Context.MODE_PRIVATE).edit();
		editor.putBoolean("VIBRATION", optionView.vibrationEnabled);
	    editor.commit();
	}


	public void saveAlertSetting() {
		SharedPreferences.Editor editor = this.getSharedPreferences(
                GameConfig.PREFS_NAME, android.content.Context.MODE_PRIVATE).edit();
		editor.putBoolean("ALERT", optionView.alertEnabled);
		editor.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so the title is removed and the
		// orientation and flags are set before the view is installed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		optionView = new OptionView(this);
		
		setContentView(optionView);
	}
    
    @Override
    protected void onDestroy() {
	    super.onDestroy();
    }

    @Override
    protected void onResume() {
	    super.onResume();
    	refresh();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) refresh();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event closes the options screen. The volume keys adjust the music
		// stream with the system UI and are consumed.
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
