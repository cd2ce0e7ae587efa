/*
 * Shows a help screen built by HelpLayout in a portrait, full-screen activity that keeps the
 * screen on and hides the system bars. hideSystemUi is applied at creation, on every resume and
 * whenever the window regains focus, so the bars hide again after the user reveals them. The back
 * key closes the screen, the volume keys adjust the music stream, and on destroy the help image's
 * bitmap is recycled.
 */
package com.weltedor.pockethoolaxdengine;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import game.HelpLayout;

public class ZWorldHelpActivity extends Activity{

	HelpLayout gameView;

	public void hideSystemUi(){

		Window window =this.getWindow();
		View view =window.getDecorView();

		view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | 
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, so the window is configured
		// before the view is attached.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


		hideSystemUi();

        gameView =new HelpLayout(this);
		setContentView(gameView);


	}

	@Override
	public void onDestroy(){
		
		// Expects the image to hold a BitmapDrawable, and recycling frees its pixel memory before
		// the activity goes away.
		BitmapDrawable drawable =(BitmapDrawable)gameView.image.getDrawable();
		Bitmap bmp =drawable.getBitmap();
		bmp.recycle();
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		switch(keyCode){

		case KeyEvent.KEYCODE_BACK:
			// Only the first press closes the screen, and auto-repeat events from a held key fall
			// through to the default handling.
			if((event.getRepeatCount()==0)){
				finish();
				return true;
			}
			break;

		case KeyEvent.KEYCODE_VOLUME_UP:
			AudioManager audioManagerUp =(AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
   			// Returning true consumes the key, so only the music stream changes and the volume
   			// panel is shown.
   			audioManagerUp.adjustStreamVolume(  AudioManager.STREAM_MUSIC,
			                                    AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI);
   			return true;

		case KeyEvent.KEYCODE_VOLUME_DOWN:
			AudioManager audioManagerDown =(AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
   			audioManagerDown.adjustStreamVolume(AudioManager.STREAM_MUSIC,
			                                    AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI);
   			return true;
			
		default:
			break;
		}
		return super.onKeyDown(keyCode,event);
	}

	@Override
	protected void onResume(){
		super.onResume();
		hideSystemUi();
	}

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) hideSystemUi();
    }
}
