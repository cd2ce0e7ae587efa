package game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.ui2.DrawableRes;
import app.ui2.GameConfig;
import com.weltedor.pockethoolaxdengine.ZWorldHelpActivity;
import widget.BitmapLoader;
import widget.ImageButton;

/**
 * Help screen: a fixed-size virtual screen, letterboxed and centered, holding a close button and a
 * scroll view.
 */
public class HelpLayout extends LinearLayout
{
	double scale;
	int screenHeight;
	AbsoluteLayout layout;
	public ImageView image;
	int screenWidth;
	int offsetX;
	int offsetY;
	ZWorldHelpActivity activity;
	public int buttonSize;
	
	public HelpLayout(Context context)
	{
		super(context);

		scale = 1.0;
		buttonSize = 65;
		closeListener = new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			  	activity.finish();
			}
		};
		
		// Set the alignment
		setGravity(Gravity.CENTER);
		
		// Make a black background
		setBackgroundColor(Color.BLACK);
		
		// Now we need to set the scale
		setScreen(context);
		// Cast after setScreen, so this view only works inside ZWorldHelpActivity.
		activity = (ZWorldHelpActivity)context;
		// Must follow setScreen, which creates layout and sets scale.
		setInit(context);
	}
	
	// Function to get the height of the soft menu
	private int getSoftMenuHeight() {

		// Define the variable which will hold the menu height
		int menuheight = 0;

		// Get the Resources object
		Resources resources = getResources();

		// Get the identifier for the Resource
		int id = resources.getIdentifier("navigation_bar_height", "dimen",
				"android");
		// 0 means the resource is not defined, so no navigation bar height is added.
		if (id > 0) {

			// Using Resources object get the dimension pixel size for Identifier
			menuheight = resources.getDimensionPixelSize(id);
		}
		// return the height of the menu
		return menuheight;
	}	
	
	public void getScale()
	{
	  final Display display = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	  DisplayMetrics size = new DisplayMetrics();
	  display.getMetrics(size);
	  screenWidth = size.widthPixels;
	  // Adds the navigation bar height, since the display metrics may leave it out.
	  screenHeight = size.heightPixels + getSoftMenuHeight();

	  double widthScale = (double)screenWidth / (double)GameConfig.baseWidth;	  
	  double heightScale = (double)screenHeight / (double)GameConfig.baseHeight;	  
      // Uses the smaller ratio so the whole virtual screen fits; the other axis gets bars.
      if(widthScale < heightScale)
    	  scale = widthScale;
      else
    	  scale = heightScale;
	}
	
	public void getScreen()
	{
		// Center the scaled screen area
	  int w = (int)(GameConfig.baseWidth * scale);
	  int h = (int)(GameConfig.baseHeight * scale);
	  // Leftover space is split evenly on both sides. For a screen 100 pixels wider than the
	  // scaled area, offsetX is 50.
	  int ySpace = (screenHeight - h);
	  int xSpace = screenWidth - w;
	  offsetX = xSpace / 2;
	  offsetY = ySpace / 2;
	}
	
	public void setInit(Context context)
	{
		// Set the background color
		layout.setBackgroundColor(Color.BLACK);

		// Make a button and put it there
		ImageButton button = new ImageButton(context);
		button.setImages(DrawableRes.close_button, DrawableRes.close_button);
		button.setOnClickListener(closeListener);
		// Button is 240 units square, placed 260 units in from the right edge at the top.
		AbsoluteLayout.LayoutParams bp = new AbsoluteLayout.LayoutParams((int)(240.0 * scale), (int)(240.0 * scale), (int)((GameConfig.baseWidth - 260) * scale), 0);
		layout.addView(button, bp);
		
		ScrollView sv = new ScrollView(context);
		AbsoluteLayout.LayoutParams svp = new AbsoluteLayout.LayoutParams((int)(1440.0 * scale), (int)(2150.0 * scale), 0, (int)(250.0 * scale));
		layout.addView(sv, svp);

		// The help picture scrolls under the button. It is decoded for this view alone, since
		// ZWorldHelpActivity frees its bitmap on close.
		image = new ImageView(context);
		image.setImageBitmap(BitmapLoader.load(context.getResources(), DrawableRes.help_background));
		image.setAdjustViewBounds(true);
		sv.addView(image, new ScrollView.LayoutParams((int)(1440.0 * scale), ScrollView.LayoutParams.WRAP_CONTENT));
	}
	
	// Handle set layout
	public void setScreen(Context context)
	{
	   // getScale must run first; getScreen uses screenWidth, screenHeight and scale.
	   getScale();
	   getScreen();
	   layout = new AbsoluteLayout(context);
	   AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams((int)(GameConfig.baseWidth * scale), (int)(GameConfig.baseHeight * scale), offsetX, offsetY);
	   addView(layout, params);
	}

	/**
	 * Assigned in the constructor before setInit reads it.
	 */
	public View.OnClickListener closeListener;
}
