package com.weltedor.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;

import g3.DrawCanvas;

/**
 * A view that renders frames on request, as a GL view would, but with a plain canvas: each
 * requested frame is drawn by drawFrame into the view's buffer on the UI thread, then shown.
 * Whatever animates asks for the next frame by calling requestRender again.
 */
public abstract class GLView extends View
{
	/** About 60 frames a second. */
	static final long FRAME_MILLIS = 16;

	final Handler frameHandler = new Handler();
	boolean frameRequested;
	boolean paused;
	Bitmap buffer;

	final Runnable frame = new Runnable() {
		public void run() {
			// Cleared before drawing, so a requestRender made inside drawFrame queues the next
			// frame.
			frameRequested = false;
			// Before layout the size is 0, and createBitmap rejects a zero size.
			int width = Math.max(1, getWidth());
			int height = Math.max(1, getHeight());
			if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height)
				buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			// Each frame starts on a transparent buffer, so nothing of the last frame stays.
			buffer.eraseColor(0);
			drawFrame(new DrawCanvas(new Canvas(buffer)));
			invalidate();
		}
	};

	public GLView(Context context)
	{
		super(context);
	}

	protected abstract void drawFrame(DrawCanvas canvas);

	/** Draws a new frame soon; several requests before it is drawn give one frame. */
	public void requestRender()
	{
		if (frameRequested) return;
		frameRequested = true;
		if (!paused) frameHandler.postDelayed(frame, FRAME_MILLIS);
	}

	/** Like a GL surface, a paused view draws no frames; one requested meanwhile waits for onResume. */
	public void onPause()
	{
		paused = true;
		frameHandler.removeCallbacks(frame);
	}

	public void onResume()
	{
		// Only a frame requested while paused is posted; frameRequested stayed true through the
		// pause.
		if (paused && frameRequested) frameHandler.postDelayed(frame, FRAME_MILLIS);
		paused = false;
	}

	/** Like a GL surface, a new size draws a first frame. */
	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
	{
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		requestRender();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (buffer != null)
			canvas.drawBitmap(buffer, 0, 0, null);
	}
}
