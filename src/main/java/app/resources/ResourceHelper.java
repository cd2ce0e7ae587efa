/*
 * Static helpers that find which package owns the resources and read a string resource by name.
 * GoogleAppIdResolver calls both of them in turn.
 */
package app.resources;

import android.content.Context;
import android.content.res.Resources;

import app.res2.ResourceIds;

public abstract class ResourceHelper {

  // Package that owns the library resources, or the app package when the resource is missing
  public static String getResourcePackage(Context context) {
    try {
      return context.getResources().getResourcePackageName(ResourceIds.baseResId);
    } catch (android.content.res.Resources.NotFoundException e) {}
    return context.getPackageName();
  }

  public static final String getStringByName(String name, Resources resources, String packageName) {
    // getIdentifier returns 0 when no string of this name exists in the package, which the check
    // below turns into a null result; a lookup that still fails also returns null.
    int id = resources.getIdentifier(name, "string", packageName);
    if (id != 0) {
      try {
        String value = resources.getString(id);
        return value;
      } catch (android.content.res.Resources.NotFoundException e) {}
    }
    return null;
  }
}
