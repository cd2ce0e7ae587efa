/*
 * Robolectric tests for the custom widgets. The first test shows that a disabled ImageButton
 * ignores a touch and an enabled one counts a click. The second test shows that BitmapLoader
 * multiplies a picture's design size by the given scale.
 */
package widget;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui2.DrawableRes;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A down and an up at (5, 5), 50 ms apart, form one tap; idling the looper afterwards runs
     * anything the touch posted, such as the click.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void disabledImageButtonTakesNoClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageButton button = new ImageButton(activity);
        button.setImages(DrawableRes.exitButton, DrawableRes.exitButtonPressed);
        activity.setContentView(button);
        // A one-element array lets the lambda change the count.
        int[] clicks = new int[1];
        button.setOnClickListener(v -> clicks[0]++);
        // With its state set to false, the button must not report a tap as a click.
        button.setState(false);
        tap(button);
        assertEquals(0, clicks[0]);
        button.setState(true);
        tap(button);
        assertEquals(1, clicks[0]);
    }

    @Test
    public void loaderScalesDesignSizeByScale() {
        // 210 by 300 at scale 2.0 means the card's design size is 105 by 150.
        Bitmap card = BitmapLoader.loadScaled(context.getResources(), DrawableRes.card0, 2.0);
        assertEquals(210, card.getWidth());
        assertEquals(300, card.getHeight());
        // load takes no scale and gives the frame its own width of 240.
        Bitmap frame = BitmapLoader.load(context.getResources(), DrawableRes.boardFrame);
        assertEquals(240, frame.getWidth());
    }
}
