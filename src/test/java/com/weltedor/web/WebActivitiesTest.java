/*
 * Robolectric tests that each web screen loads the address it should. Each fixed page must load
 * the URL held in its own string resource. The base screen must load the URL given in its intent
 * and finish after a back press.
 */
package com.weltedor.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.weltedor.pockethoolaxd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivitiesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the given screen, sets it up, and returns the URL last loaded into its web view,
     * which Robolectric's shadow records.
     */
    private String loaded(Class<? extends WebRActivity> type, Intent intent) {
        WebRActivity activity = Robolectric.buildActivity(type, intent).setup().get();
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void eachPageLoadsItsSetting() {
        // Each row pairs a screen class with the string resource id of the address it must load.
        Object[][] pages = {
            { WebSActivity.class, R.string.web_shop_url },
            { WebG_KActivity.class, R.string.web_games_ko_url },
            { WebG_EActivity.class, R.string.web_games_url },
            { WebNoticeActivity.class, R.string.web_notice_url },
        };
        for (Object[] page : pages) {
            @SuppressWarnings("unchecked")
            Class<? extends WebRActivity> type = (Class<? extends WebRActivity>) page[0];
            // The intent has no extras, so these screens must pick their address on their own.
            assertEquals(context.getString((Integer) page[1]), loaded(type, new Intent(context, type)));
        }
    }

    @Test
    public void helpPageLoadsTheGivenAddressAndBackLeaves() {
        Intent intent = new Intent(context, WebRActivity.class).putExtra("URL", "http://localhost/help.htm");
        WebRActivity activity = Robolectric.buildActivity(WebRActivity.class, intent).setup().get();
        assertEquals("http://localhost/help.htm", shadowOf(activity.webView).getLastLoadedUrl());
        // Both the down and the up event are sent, as a real key press would be, before the screen
        // is expected to be finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
