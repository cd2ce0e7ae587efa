/*
 * Reads the string resource named "google_app_id" from the given package and returns it, or null
 * if it is missing. An empty package name falls back to ResourceHelper.getResourcePackage, and the
 * second argument is never read.
 */
package app.resources;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;

public abstract class GoogleAppIdResolver {

  public static String getGoogleAppId(Context context, String unused, String packageName) {

    Preconditions.checkNotNull(context);
    Resources resources = context.getResources();
    if (TextUtils.isEmpty(packageName)) {
      packageName = ResourceHelper.getResourcePackage(context);
    }
    String appId = ResourceHelper.getStringByName("google_app_id", resources, packageName);
    return appId;
  }
}
