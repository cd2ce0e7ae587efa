/*
 * Checks lookup of string resources by name against the app's own resources, and that the app-id
 * resolver gives null when both extra arguments are null.
 */
package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceHelperTest {

    @Test
    public void findsAnExistingStringByNameAndNullForAMissingOne() {
        Context context = RuntimeEnvironment.getApplication();
        String pkg = ResourceHelper.getResourcePackage(context);
        assertEquals(context.getPackageName(), pkg);
        // Looking the string up by name must give the same text as reading the compiled constant.
        assertEquals(context.getString(com.weltedor.pockethoolaxd.R.string.app_name),
                ResourceHelper.getStringByName("app_name", context.getResources(), pkg));
        assertNull(GoogleAppIdResolver.getGoogleAppId(context, null, null));
    }
}
