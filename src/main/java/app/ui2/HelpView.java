/*
 * Builds the help screen: a black, centered LinearLayout holding an AbsoluteLayout sized to the
 * board dimensions times a scale fitted to the portrait screen, with a background image and a
 * close button in its top-right corner that finishes the help activity. The constructor must run
 * getScale, then setScreen, then setInit, because setScreen sizes the layout from scale and
 * setInit adds views to the layout that setScreen creates. The context passed in has to be a
 * ZHelpActivity.
 */
package app.ui2;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.weltedor.pockethoolaxd.ZHelpActivity;
import widget.ImageButton;

public class HelpView extends LinearLayout
{
	AbsoluteLayout layout;
	/**
	 * Placeholder value; the constructor replaces it through getScale before anything reads it.
	 */
	double scale = 2.0D;
    int screenWidth;
    int screenHeight;
    int scaledWidth;
    int scaledHeight;
    boolean wideScreen = false;
    boolean scaleLimitedByHeight = false;
    ZHelpActivity activity;

    public HelpView(Context context) {
        super(context);
        
        getScale();
        // 17 is Gravity.CENTER, so the fixed-size inner layout sits in the middle of the screen.
        setGravity(17);
        // -16777216 is 0xFF000000, opaque black, which shows around the scaled layout.
        setBackgroundColor(-16777216);
        setScreen(context);
        
        // Throws ClassCastException if the view is built from any context that is not a
        // ZHelpActivity.
        activity = (ZHelpActivity)context;
        setInit(context);
    }
    
	/**
	 * Returns the system navigation bar height in pixels, or 0 when the platform defines no such
	 * dimension.
	 */
	private int getSoftMenuHeight()
	{
		Resources localResources = getResources();
		int resourceId = localResources.getIdentifier("navigation_bar_height", "dimen", "android");
		int height = 0;
		if (resourceId > 0) {
			height = localResources.getDimensionPixelSize(resourceId);
		}
		return height;
	}

    public void getScale()
    {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager)getContext().getSystemService(getContext().WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        
		// Normalizes to portrait whatever the current orientation, e.g. a 1920x1080 landscape
		// display gives screenWidth 1080 and screenHeight 1920.
		if (screenWidth < screenHeight)
		{
			this.screenWidth = screenWidth;
			this.screenHeight = screenHeight;
		}
		else
		{
			this.screenWidth = screenHeight;
			this.screenHeight = screenWidth;
		}
        this.scaledWidth = this.screenWidth;
        this.scaledHeight = this.screenHeight;

        double scaleX = (double)this.scaledHeight * 1.0D / (double)GameConfig.BOARD_WIDTH;
        double scaleY = (double)this.scaledWidth * 1.0D / (double)GameConfig.BOARD_HEIGHT;
        
        // The smaller ratio wins; the flag is set only when the second ratio is the smaller one.
        if(scaleX <= scaleY) this.scale = scaleX; else{ this.scale = scaleY; this.scaleLimitedByHeight = true;  }
    }
    
    public void setInit(Context context)
    {
    	layout.setBackgroundResource(DrawableRes.help_background);
    	ImageButton closeButton = new ImageButton(context);
    	int currentCloseButton = DrawableRes.close_button;
    	closeButton.setImages(currentCloseButton, currentCloseButton);
    	closeButton.setOnClickListener(closeListener);    	
		// The button is a 180-unit square placed at y 0 with x equal to the scaled board width
		// minus its own width, so its right edge meets the layout's right edge; at scale 1.5 it is
		// 270 px wide.
		layout.addView(closeButton, 
				new AbsoluteLayout.LayoutParams((int)(180 * this.scale), (int)(180 * this.scale), (int)(GameConfig.BOARD_WIDTH * this.scale) - ((int)(180 * scale)), 0));
    }
    
    public void setScreen(Context context)
    {
        this.layout = new AbsoluteLayout(context);
        // The layout is the scaled help size, the same scale its close button is placed with.
        AbsoluteLayout.LayoutParams localLayoutParams = new AbsoluteLayout.LayoutParams(
        		(int)(GameConfig.BOARD_WIDTH * this.scale), (int)(GameConfig.BOARD_HEIGHT * this.scale), 0, 0);
        addView(this.layout, localLayoutParams);
    }
    
    public OnClickListener closeListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			activity.finish();
		}
	};
    
}
