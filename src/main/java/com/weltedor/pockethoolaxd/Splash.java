/*
 * Shows a portrait, fullscreen splash screen whose only content is a SplashView built in onCreate.
 * The system bars are hidden when the activity is created and again each time the window regains
 * focus.
 */
package com.weltedor.pockethoolaxd;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import app.ui2.SplashView;

public class Splash extends Activity
{

    @Override
	public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Window features must be requested before setContentView, so all window setup comes
        // before the view is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideSystemUi();

        setContentView(new SplashView(this));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) hideSystemUi();
    }

    /**
     * IMMERSIVE_STICKY lets bars the user swipes in hide again on their own, and the LAYOUT_ flags
     * lay the content out as if the bars were absent, so it does not jump when they appear.
     */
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

}
