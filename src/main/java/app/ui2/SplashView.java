/*
 * Shows a timed splash sequence and then hands over to ZHoolaActivity. The constructor sizes a
 * centered AbsoluteLayout to the base dimensions scaled to fit the portrait screen plus navigation
 * bar, adds an intro image and a logo image, starts the intro animation, and has hideHandler clear
 * the logo 2.5 s later. When the animation ends, imageHandler adds a caption 100 ms later and
 * queues launchHandler for 2.7 s after that, which starts ZHoolaActivity with a custom transition
 * and finishes the splash. The three handlers use the no-argument Handler constructor, so they
 * bind to the looper of the thread that constructs the view.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weltedor.pockethoolaxd.Splash;
import com.weltedor.pockethoolaxd.ZHoolaActivity;

public class SplashView extends LinearLayout
{
	AbsoluteLayout layout;
	ImageView logoImage;
	int offsetX;
	int offsetY;
    int screenWidth;
    int screenHeight;
    int scaledWidth;
    int scaledHeight;
	Splash activity;
	/**
	 * Placeholder; setScreen replaces it through getScale before any view is sized.
	 */
	double scale = 2.0f;
	public SplashHideHandler hideHandler = new SplashHideHandler();
	public SplashImageHandler imageHandler = new SplashImageHandler();
	public SplashLaunchHandler launchHandler = new SplashLaunchHandler();
	
    public SplashView(final Context context)
    {
        super(context);
        // The context must be a Splash, since the launch handler later starts and finishes
        // activities through it.
        this.activity = (Splash)context;
        this.setGravity(17);// Gravity.CENTER
        this.setBackgroundColor(-16777216);
        // Has to come before the lines below, which read layout and scale.
        this.setScreen(context);
        layout.setBackgroundResource(DrawableRes.splash_background);
        
		View caltech = new ImageView(context);
		caltech.setBackgroundResource(DrawableRes.splash_intro);
		layout.addView(caltech, 
				new AbsoluteLayout.LayoutParams((int)(GameConfig.baseWidth * scale), (int)(GameConfig.baseHeight * scale), 0, 0));
		
		logoImage = new ImageView(context);
		logoImage.setBackgroundResource(DrawableRes.splash_logo);
		// The logo spans the full scaled width and 585 base units of height from the top-left
		// corner.
		layout.addView(logoImage, 
				new AbsoluteLayout.LayoutParams((int)(GameConfig.baseWidth * scale), (int)(scale * 585.0), 0, 0));
		// Counted from construction, not from the animation, so the logo is cleared 2.5 s in
		// regardless of how long the animation runs.
		hideHandler.sendEmptyMessageDelayed(0, 2500);
		
	Animation animation = AnimationUtils.loadAnimation(context, AnimationIds.splash_intro);
	// Keeps the intro image in its final animated state once the animation finishes.
	animation.setFillAfter(true);
	animation.setAnimationListener(new Animation.AnimationListener() {
		@Override
		public void onAnimationEnd(Animation animation) {
			imageHandler.sendEmptyMessageDelayed(0, 100);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	});	
	caltech.startAnimation(animation);
	}
    
    /**
     * Navigation bar height in pixels, or 0 if the platform resource is absent.
     */
    private int getSoftMenuHeight()
    {
        int height = 0;
        
        Resources localResources = getResources();
        
        int resourceId = localResources.getIdentifier("navigation_bar_height", "dimen", "android");
        
        height = 0;
        
        if (resourceId > 0) {
            height = localResources.getDimensionPixelSize(resourceId);
        }
        
        return height;
    }
    
    public void getScale()
    {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();

        ((WindowManager)this.getContext().getSystemService("window")).getDefaultDisplay().getMetrics(localDisplayMetrics);
        
        int widthPixels = localDisplayMetrics.widthPixels;
        int heightPixels = localDisplayMetrics.heightPixels;
        
        if (widthPixels < heightPixels)
        {
            this.screenWidth = widthPixels;
            this.screenHeight = heightPixels;
        }
        else
        {
            this.screenWidth = heightPixels;
            this.screenHeight = widthPixels;
        }
        
        this.scaledWidth = this.screenWidth;
        // Adds the navigation bar height so the fit covers the full physical height; a 1080x1920
        // screen with a 126 px bar gives scaledHeight 2046.
        this.scaledHeight = (this.screenHeight + getSoftMenuHeight());
        double scaleX = 1.0D * this.scaledWidth / GameConfig.baseWidth;
        double scaleY = 1.0D * this.scaledHeight / GameConfig.baseHeight;
        
        // Taking the smaller ratio keeps the whole base area inside both dimensions; with scaleX
        // 0.75 and scaleY 0.8 the scale is 0.75.
        if (scaleX <= scaleY) {
            this.scale = scaleX;
        } else {
            this.scale = scaleY;
        }
    }
    
    public void getScreen()
    {
        int layoutWidth = (int)(GameConfig.baseWidth * this.scale);
        int layoutHeight = (int)(GameConfig.baseHeight * this.scale);
        
        // Centers the layout; since scale is at most each ratio, the scaled size never exceeds the
        // scaled screen and offsets stay non-negative, e.g. (1080 - 1000) / 2 = 40.
        this.offsetX = ((this.scaledWidth - layoutWidth) / 2);
        this.offsetY = ((this.scaledHeight - layoutHeight) / 2);
    }
    public void setScreen(Context context)
    {
        // getScreen reads scale and the scaled sizes, so getScale must run first.
        getScale();
        getScreen();
        this.layout = new AbsoluteLayout(context);
        AbsoluteLayout.LayoutParams localLayoutParams = new AbsoluteLayout.LayoutParams((int)(GameConfig.baseWidth * this.scale), (int)(GameConfig.baseHeight * this.scale), this.offsetX, this.offsetY);
        this.addView(this.layout, localLayoutParams);
    }
    
	class SplashHideHandler extends Handler
	{
		@Override
		public void handleMessage(Message message)
		{
			removeMessages(0);
			// Resource id 0 removes the background, hiding the logo while its view stays in the
			// layout.
			logoImage.setBackgroundResource(0);
		}
	}
	
	class SplashImageHandler extends Handler
	{
		@Override
		public void handleMessage(Message message)
		{
			int width, height;
			double scaleFactor;
			ImageView image = new ImageView(getContext());
			image.setBackgroundResource(DrawableRes.splash_caption);
			// Caption size and position are all in base units multiplied by scale, so it stays
			// aligned with the scaled background.
			width = (int)(456 * scale);
			height = (int)(224 * scale);
			scaleFactor = scale;
			layout.addView(image, 
					new AbsoluteLayout.LayoutParams(width, height, (int)(500 * scaleFactor), (int)(1450 * scaleFactor)));
			// The launch fires 2700 ms after the caption appears.
			launchHandler.sendEmptyMessageDelayed(0, 2700);
		}
		
	}

	class SplashLaunchHandler extends Handler
	{
		@Override
		public void handleMessage(Message message)
		{
			Intent localIntent = new Intent(activity, ZHoolaActivity.class);
			activity.startActivity(localIntent);
			// Called right after startActivity so the given enter and exit animations replace the
			// default transition.
			activity.overridePendingTransition(AnimationIds.enter, AnimationIds.exit);
			// Finishing removes the splash from the back stack, so going back from the game does
			// not return to it.
			activity.finish();
		}
	}

}
