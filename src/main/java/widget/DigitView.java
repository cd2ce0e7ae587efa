package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A counter that shows a number right-aligned in a fixed count of digits, with leading zeros.
 */
public class DigitView extends View
{
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int digits = 1;
	public int value;

	public DigitView(Context context, double scale)
	{
		super(context);
		paint.setColor(Color.YELLOW);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setTypeface(android.graphics.Typeface.MONOSPACE);
		paint.setTextSize((float) (90 * scale));
	}

	/** How many digits are shown. */
	public void setDigit(int count)
	{
		digits = count;
		// Uses invalidate rather than postInvalidate, so call this only on the UI thread.
		invalidate();
	}

	/** May be called from a game thread, so the redraw is posted. */
	public void setValue(int number)
	{
		value = number;
		postInvalidate();
	}

	private String getText()
	{
		String text = String.valueOf(value);
		StringBuilder padded = new StringBuilder();
		// Pads but never cuts: 7 in 3 digits is "007", and 1234 in 3 digits stays "1234".
		for (int i = text.length(); i < digits; i++) padded.append('0');
		return padded.append(text).toString();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The text size follows the view height on every draw, with the baseline at 80% of that
		// height.
		paint.setTextSize(getHeight() * 0.8f);
		// The x is the right edge because the paint is right-aligned.
		canvas.drawText(getText(), getWidth(), getHeight() * 0.8f, paint);
	}
}
