package widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads drawables at their design size in pixels (no density scaling), then sizes them by the
 * screen's scale, so a bitmap drawn at design coordinates times scale lines up with the layout.
 */
public abstract class BitmapLoader
{
	/** The image at design size, unscaled. */
	public static Bitmap load(Resources resources, int id)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inScaled off, density scaling is skipped and the bitmap keeps its design size in
		// pixels.
		options.inScaled = false;
		return BitmapFactory.decodeResource(resources, id, options);
	}

	/** Design size times scale, pixels kept sharp: cards, buttons, markers. */
	public static Bitmap loadScaled(Resources resources, int id, double scale)
	{
		return resize(load(resources, id), scale, false);
	}

	/** Design size times scale, smoothed: backgrounds, corners and faces. */
	public static Bitmap loadResized(Resources resources, int id, double scale)
	{
		return resize(load(resources, id), scale, true);
	}

	private static Bitmap resize(Bitmap source, double scale, boolean filter)
	{
		// Truncates, but keeps at least 1 pixel: 3 px at scale 0.25 gives 0, then 1.
		int width = Math.max(1, (int) (source.getWidth() * scale));
		int height = Math.max(1, (int) (source.getHeight() * scale));
		// When the size is unchanged, the source is returned as it is and is not recycled.
		if (width == source.getWidth() && height == source.getHeight())
			return source;
		Bitmap sized = Bitmap.createScaledBitmap(source, width, height, filter);
		// Sizes differ here, so sized is a new bitmap and the source can be freed.
		source.recycle();
		return sized;
	}
}
