package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A switch drawn from images stretched to its size: off, off while pressed, and on. Its click
 * listener flips the state and calls setState.
 */
public class ToggleView extends View
{
	private Drawable off;
	private Drawable offPressed;
	private Drawable on;
	private boolean state;

	public ToggleView(Context context)
	{
		super(context);
		setClickable(true);
	}

	public void setImages(int offId, int offPressedId, int onId)
	{
		off = getContext().getDrawable(offId);
		offPressed = getContext().getDrawable(offPressedId);
		on = getContext().getDrawable(onId);
		invalidate();
	}

	public void setState(boolean on)
	{
		// Calls no listener; the click listener flips the state and calls this.
		state = on;
		invalidate();
	}

	@Override
	protected void drawableStateChanged()
	{
		super.drawableStateChanged();
		// Redraws when the press state changes, so offPressed shows while the view is held.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Pressing while on still shows the on image; offPressed is used only when off.
		Drawable image = state ? on : (isPressed() ? offPressed : off);
		if (image == null) return;
		image.setBounds(0, 0, getWidth(), getHeight());
		image.draw(canvas);
	}
}
