package g3;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/** The canvas a GLView frame is drawn on. */
public class DrawCanvas
{
	final Canvas canvas;

	public DrawCanvas(Canvas canvas)
	{
		this.canvas = canvas;
	}

	public void drawBitmap(Bitmap bitmap, int x, int y)
	{
		// With a null paint the bitmap is drawn at its own pixel size.
		canvas.drawBitmap(bitmap, x, y, null);
	}
}
