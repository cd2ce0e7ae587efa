/*
 * Checks navigation between screens: the splash leads to the Hoola menu, each Hoola menu listener
 * and each second-menu button starts its screen, the web listener shows a dialog instead when no
 * network is reported, and the exit listener finishes the app. opens() clicks a listener with a
 * null view, idles the looper and returns the next started intent, which assertOpens() compares by
 * target class name.
 */
package com.weltedor.pockethoolaxd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.weltedor.pocketblackjackxd.ZBlackjack;
import com.weltedor.pocketbundlexd.GoGame2Activity;
import com.weltedor.pocketbundlexd.GoGame3Activity;
import com.weltedor.pocketbundlexd.GostopActivity;
import com.weltedor.pocketsmxd.ZSlotMachine;
import com.weltedor.web.WebG_EActivity;
import com.weltedor.web.WebG_KActivity;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ui.MainMenuView;
import app.ui2.HoolaMenuView;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks the listener and returns the activity it started. */
    private static Intent opens(Activity menu, View.OnClickListener button) {
        // Half a second of looper time lets a posted start run before the shadow's queue of
        // started activities is read.
        button.onClick(null);
        idle(500);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void splashOpensTheMenuWhenItsAnimationEnds() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Ten seconds of looper time let the splash animation end and its start of the menu run.
        idle(10000);
        assertOpens(ZHoolaActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "ko")
    public void eachHoolaMenuButtonOpensItsScreen() {
        ZHoolaActivity menu = Robolectric.buildActivity(ZHoolaActivity.class).setup().get();
        HoolaMenuView view = menu.hoolaView;
        Intent single = opens(menu, view.singleModeListener);
        assertOpens(ZCGameActivity.class, single);
        // The single-mode listener must pass GAMEMODE 0 and the double-mode listener 1 to
        // ZCGameActivity.
        assertEquals(0, single.getIntExtra("GAMEMODE", -1));
        Intent pair = opens(menu, view.doubleModeListener);
        assertEquals(1, pair.getIntExtra("GAMEMODE", -1));
        assertOpens(GoGame3Activity.class, opens(menu, view.goGame3Listener));
        assertOpens(GoGame2Activity.class, opens(menu, view.goGame2Listener));
        assertOpens(ZSlotMachine.class, opens(menu, view.slotListener));
        assertOpens(ZBlackjack.class, opens(menu, view.blackjackListener));
        assertOpens(ZOptionActivity.class, opens(menu, view.optionListener));
        assertOpens(WebG_KActivity.class, opens(menu, view.webListener));
    }

    @Test
    public void webWithNoNetworkShowsTheErrorDialog() {
        ZHoolaActivity menu = Robolectric.buildActivity(ZHoolaActivity.class).setup().get();
        ConnectivityManager network = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both Wi-Fi and mobile network info leaves no connection, so the web listener
        // must show a dialog and start nothing.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        menu.hoolaView.webListener.onClick(null);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void exitEndsTheApp() {
        ZHoolaActivity menu = Robolectric.buildActivity(ZHoolaActivity.class).setup().get();
        SecurityManager before = System.getSecurityManager();
        // checkExit throws so System.exit surfaces as an exception carrying its status instead of
        // ending the test JVM; the empty checkPermission lets every other action through.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            menu.hoolaView.exitListener.onClick(null);
        } catch (SecurityException exited) {
            assertEquals("exit 0", exited.getMessage());
        } finally {
            // Restoring the previous manager in finally keeps this one from staying installed for
            // later tests.
            System.setSecurityManager(before);
        }
        assertTrue(menu.isFinishing());
        // After the exit the menu must be finishing and the static sound player cleared.
        assertEquals(null, HoolaMenuView.soundPlayer);
    }

    @Test
    public void eachSecondMenuButtonOpensItsScreen() {
        GostopActivity menu = Robolectric.buildActivity(GostopActivity.class).setup().get();
        // The menu view is the first child of the activity's content frame, cast to MainMenuView.
        MainMenuView view = (MainMenuView) ((android.view.ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        assertOpens(GoGame3Activity.class, opens(menu, view.btnGame3));
        assertOpens(GoGame2Activity.class, opens(menu, view.btnGame2));
        assertOpens(ZSlotMachine.class, opens(menu, view.btnSlot));
        assertOpens(ZOptionActivity.class, opens(menu, view.btnOption));
        // The expected web screen follows the default locale's language, Korean or any other.
        Class<?> web = Locale.getDefault().getLanguage().equals("ko") ? WebG_KActivity.class : WebG_EActivity.class;
        assertOpens(web, opens(menu, view.btnWeb));
    }
}
