package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A button drawn from images stretched to its size: one for normal, one while pressed and one
 * when disabled (the normal image, dimmed, unless one is given). A disabled button takes no
 * click. With no image it is an invisible hit area.
 */
public class ImageButton extends View
{
	private Drawable normal;
	private Drawable pressed;
	private Drawable disabled;

	public ImageButton(Context context)
	{
		super(context);
		setClickable(true);
	}

	public void setImages(int normalId, int pressedId)
	{
		normal = getContext().getDrawable(normalId);
		pressed = getContext().getDrawable(pressedId);
		// Clears any earlier disabled image; setImagesWithDisabled sets its own after this call.
		disabled = null;
		invalidate();
	}

	public void setImagesWithDisabled(int normalId, int pressedId, int disabledId)
	{
		setImages(normalId, pressedId);
		disabled = getContext().getDrawable(disabledId);
	}

	/** Enables or disables the button. */
	public void setState(boolean enabled)
	{
		setEnabled(enabled);
		invalidate();
	}

	@Override
	protected void drawableStateChanged()
	{
		super.drawableStateChanged();
		// Redraws when the press state changes, so the pressed image appears and goes away.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		Drawable image = normal;
		int alpha = 255;
		// Disabled wins over pressed, so a disabled button never shows its pressed image.
		if (!isEnabled()) {
			if (disabled != null) image = disabled;
			else alpha = 96;
		} else if (isPressed() && pressed != null) {
			image = pressed;
		}
		// With no image nothing is drawn, but the view stays clickable.
		if (image == null) return;
		// mutate keeps the bounds and alpha set here from reaching other drawables loaded from the
		// same resource.
		image = image.mutate();
		image.setBounds(0, 0, getWidth(), getHeight());
		// Alpha is set on every draw, so 255 comes back after a dimmed draw.
		image.setAlpha(alpha);
		image.draw(canvas);
	}
}
