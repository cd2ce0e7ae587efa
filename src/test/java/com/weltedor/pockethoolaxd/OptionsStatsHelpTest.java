/*
 * Robolectric tests for the options, statistics and help screens. Before each test the menu
 * activity is built and set up. The option toggles write booleans into the user preferences file,
 * and a second options screen reads them back. The option listeners start the web help, level and
 * notice activities, and the statistics screen's text is collected by walking its view tree. The
 * help screens are drawn into real bitmaps to check that they can still draw after one of them is
 * destroyed.
 */
package com.weltedor.pockethoolaxd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.weltedor.pockethoolaxdengine.ZWorldHelpActivity;
import com.weltedor.web.WebNoticeActivity;
import com.weltedor.web.WebRActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ui2.GameConfig;

@RunWith(RobolectricTestRunner.class)
public class OptionsStatsHelpTest {

    /**
     * Runs before every test, so each test starts after a set-up menu activity; that activity is
     * never paused or destroyed here.
     */
    @Before
    public void openMenu() {
        // The options are reached from the menu, which makes the sound bank and the vibrator.
        Robolectric.buildActivity(ZHoolaActivity.class).setup();
    }

    /**
     * Mode 0 is MODE_PRIVATE; the file is opened by name on each call, so every read sees what the
     * activity has written.
     */
    private SharedPreferences user() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(GameConfig.PREFS_NAME, 0);
    }

    @Test
    public void togglesAreSavedToTheUserFileAndShownAgain() {
        ZOptionActivity options = Robolectric.buildActivity(ZOptionActivity.class).setup().get();
        OptionView view = options.optionView;
        // One click on each of the four toggles; the checks below expect every stored value to be
        // false afterwards, so each toggle must start on.
        view.soundToggle.performClick();
        view.vibrationToggle.performClick();
        view.emoticonToggle.performClick();
        view.alertToggle.performClick();
        // At least one of the clicks leaves an alert dialog whose title must be the app's name.
        assertEquals(options.getString(R.string.app_name), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // The default of true means a key the toggles never wrote also fails, so each key must be
        // stored explicitly as false.
        for (String key : new String[] { "SOUND", "VIBRATION", "ALERT", "EMOTICON" }) {
            assertFalse(key, user().getBoolean(key, true));
        }

        // A fresh activity has to take its four flags from the stored file, not from the first
        // screen's objects.
        OptionView again = Robolectric.buildActivity(ZOptionActivity.class).setup().get().optionView;
        assertFalse(again.soundEnabled || again.vibrationEnabled || again.alertEnabled || again.emoticonEnabled);
        // A click on a toggle that is off turns it on; the default of false means only a written
        // true passes.
        again.vibrationToggle.performClick();
        assertTrue(user().getBoolean("VIBRATION", false));
    }

    @Test
    public void helpLevelAndNoticeOpenTheirScreens() {
        ZOptionActivity options = Robolectric.buildActivity(ZOptionActivity.class).setup().get();
        // The listeners are called with a null view, so none of them may use its argument.
        options.optionView.helpListener.onClick(null);
        // getNextStartedActivity hands back and consumes the oldest started intent, so the three
        // calls below see the three starts in order.
        Intent help = shadowOf(options).getNextStartedActivity();
        assertEquals(WebRActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra("URL").startsWith("http"));
        options.optionView.levelListener.onClick(null);
        assertEquals(ZLevelActivity.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());
        options.optionView.noticeListener.onClick(null);
        assertEquals(WebNoticeActivity.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Collects the text of every TextView under the view, depth first, one line each; for example,
     * a group holding TextView "a" and a group with TextView "b" gives "a\nb\n". Any other leaf
     * adds nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void statisticsShowTheRecordsFile() {
        // commit writes synchronously, so the counts are stored before the statistics screen reads
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences(GameConfig.RECORD_PREFS, 0).edit()
                .putInt("HOOLAGAMECOUNT", 4).putInt("HOOLAWINCOUNT", 3)
                .putInt("GOSTOPGAMECOUNT", 2).putInt("GOSTOPWINCOUNT", 1)
                .putInt("GAMECOUNT", 6).putInt("WINCOUNT", 4).commit();
        Activity stats = Robolectric.buildActivity(ZLevelActivity.class).setup().get();
        // The whole text is also the failure message, so a failing check prints everything the
        // screen showed.
        String shown = texts(stats.getWindow().getDecorView());
        assertTrue(shown, shown.contains("4판 / 3승 / 승률 : 75%"));
        assertTrue(shown, shown.contains("2판 / 1승 / 승률 : 50%"));
        // 4 wins in 6 games is 66.67 percent, shown as 66, so the rate is cut off, not rounded (4
        // * 100 / 6 = 66 in integer arithmetic).
        assertTrue(shown, shown.contains("6판 / 4승 / 승률 : 66%"));
    }

    /**
     * Draws the whole window into a throwaway bitmap; the test only needs drawing to finish
     * without throwing.
     */
    private static void draw(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a width or height of zero, so a view that has not been laid
        // out still gets a 1 by 1 target.
        screen.draw(new Canvas(Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /**
     * NATIVE graphics mode makes Bitmap and Canvas really render, so drawing a recycled picture
     * fails here as it would on a device.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void helpScreensOpenAndClose() {
        ActivityController<ZHelpActivity> help = Robolectric.buildActivity(ZHelpActivity.class).setup();
        // the close button stands at the right edge of the help picture's scaled area
        ViewGroup area = (ViewGroup) help.get().helpView.getChildAt(0);
        AbsoluteLayout.LayoutParams close = (AbsoluteLayout.LayoutParams) area.getChildAt(0).getLayoutParams();
        // The close button's right edge, x plus width, has to match the area's width exactly.
        assertEquals(area.getLayoutParams().width, close.x + close.width);
        help.get().helpView.closeListener.onClick(null);
        assertTrue(help.get().isFinishing());
        // Runs the help screen through to destroy before the world help is built, so anything it
        // frees is already gone.
        help.pause().stop().destroy();

        ActivityController<ZWorldHelpActivity> world = Robolectric.buildActivity(ZWorldHelpActivity.class).setup();
        // Runs the work the world help posted during setup before its first draw.
        shadowOf(Looper.getMainLooper()).idle();
        draw(world.get());
        world.pause().stop().destroy();

        // closing the world help frees only its own picture: both help screens draw again
        draw(Robolectric.buildActivity(ZWorldHelpActivity.class).setup().get());
        // The plain help screen is drawn after both destroys as well, so a picture it shares with
        // the world help must still be usable.
        draw(Robolectric.buildActivity(ZHelpActivity.class).setup().get());
    }
}
