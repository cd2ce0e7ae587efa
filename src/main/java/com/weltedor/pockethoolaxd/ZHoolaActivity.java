/*
 * Runs the portrait main menu, a HoolaMenuView, and handles app-wide cleanup. The cache directory
 * is emptied on creation, on destroy and on exit. The two static media players held by
 * HoolaMenuView are released both in onDestroy and in exitApp. Here the back key leaves the whole
 * app through exitApp, which ends the process after cleaning up.
 */
package com.weltedor.pockethoolaxd;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import app.ui2.HoolaMenuView;

public class ZHoolaActivity extends AppCompatActivity {

    HoolaMenuView hoolaView;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Passing null selects the cache directory, so leftovers from an earlier run are removed
        // before the menu is built.
        deleteRecursively(null);

		hideSystemUi();
        hoolaView = new HoolaMenuView(this);

        setContentView(hoolaView);
    }

    public void hideSystemUi()
    {
        int uiFlags = android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        uiFlags |= android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        uiFlags |= android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        uiFlags |= android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        uiFlags |= android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        uiFlags |= android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) hideSystemUi();
    }
    
    // Delete the files under the given directory (the cache dir when null), recursively.
    private void deleteRecursively(File path) {
    	
    	if( path == null) {
    		path = getCacheDir();
    	}   
    	if (path == null) return;
    	
    	// listFiles returns null when the path is not a readable directory. files.length then
    	// throws inside the try and the method returns quietly. Only files are deleted:
    	// subdirectories are emptied but stay in place.
    	File[] files = path.listFiles();
    	 
		try {
			for(int i = 0; i < files.length; i++)
		    {
				if(files[i].isDirectory())
		        {
		        	deleteRecursively(files[i]);
		        }
		        else
		        {
		            files[i].delete();
		        }
		    }   		
    	} catch (Exception e) {
    	}
    }
    
    
    @Override
    protected void onDestroy() {
        
    	// Nulling each player after release lets both exitApp and onDestroy run this cleanup
    	// without releasing a player twice.
    	if (HoolaMenuView.soundPlayer != null) {
    		HoolaMenuView.soundPlayer.release();
    		HoolaMenuView.soundPlayer = null;
    	}
    	
	    if (HoolaMenuView.effectPlayer != null) {
	    	HoolaMenuView.effectPlayer.release();
	    	HoolaMenuView.effectPlayer = null;
	    }
	    
	    super.onDestroy();
	    
	    deleteRecursively(null);

	    System.gc();
	    
    }

    public void exitApp()
    {
        deleteRecursively(null);

    	if (HoolaMenuView.soundPlayer != null) {
    		HoolaMenuView.soundPlayer.release();
    		HoolaMenuView.soundPlayer = null;
    	}
    	
	    if (HoolaMenuView.effectPlayer != null) {
	    	HoolaMenuView.effectPlayer.release();
	    	HoolaMenuView.effectPlayer = null;
	    }
	    
	    this.finish();

	    // System.exit ends the process right after finish, so all cleanup is done here first
	    // instead of relying on onDestroy.
	    System.exit(0);

    }

	@Override
    protected void onPause() {
		super.onPause();
	}

    @Override
    protected void onResume() {
		super.onResume();
		// getOption runs on every resume, including the return from another activity. The bars are
		// hidden again because they may have reappeared while the user was away.
		hoolaView.getOption();
		hideSystemUi();
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves the app entirely, not just the menu.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exitApp();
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
