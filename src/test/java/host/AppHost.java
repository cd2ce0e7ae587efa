/*
 * Robolectric host that walks the app screen by screen. The first intent comes from the activity
 * property or from the manifest's launchers. For each intent, the loop sets the orientation, sets
 * up the activity, then advances looper time in small steps until the activity starts another one
 * or its time runs out. It then saves a picture and pauses the activity, and the intent it started
 * becomes the next screen. The SurfaceView callbacks are called once for each view, tracked across
 * screens.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;



import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Starts the app under Robolectric and plays the host's part: it starts the launcher activity (or
 * the one named by -Dactivity), runs the app's looper and handlers, follows each activity the app
 * starts, calls the SurfaceView callbacks as Android would, prints each activity's name and
 * writes a PNG of each screen under target/screens/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ValidSurfaceShadow.class)
public class AppHost {

    /**
     * Caps the walk, so a chain of screens that keep starting each other still ends.
     */
    private static final int MAX_SCREENS = 12;
    private static final Duration STEP = Duration.ofMillis(50);
    /**
     * With 50 ms steps this gives each screen at most 160 steps.
     */
    private static final Duration TIME_PER_SCREEN = Duration.ofSeconds(8);

    @Test
    public void run() throws Exception {
        Intent next = firstIntent();
        File dir = new File("target/screens");
        dir.mkdirs();
        // The walk ends when a screen starts nothing within its time, when an intent leaves the
        // app, or after 12 screens.
        for (int screen = 0; next != null && screen < MAX_SCREENS; screen++) {
            String name = next.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                // asSubclass throws ClassCastException for a class that is not an Activity; only a
                // missing class is caught.
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println(name + " is not in the build yet (see the exclusions in pom.xml); stopping.");
                return;
            }
            System.out.println("Activity: " + name);
            // The screen turns to the orientation the manifest gives the activity.
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(next.getComponent(), 0);
            // Only the exact LANDSCAPE value counts, so any other orientation value is shown in
            // portrait.
            boolean landscape = info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            // The qualifiers are set before the activity is built, so it is created with this size
            // and orientation.
            RuntimeEnvironment.setQualifiers(landscape ? "w640dp-h360dp-land-xhdpi" : "w360dp-h640dp-port-xhdpi");
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            Activity activity = controller.get();
            // Cleared so that the step loop stops only on an intent started by this screen.
            next = null;
            for (Duration spent = Duration.ZERO; spent.compareTo(TIME_PER_SCREEN) < 0 && next == null;
                    spent = spent.plus(STEP)) {
                // Checked at every step because a SurfaceView may be added after setup; the
                // started set keeps the callbacks from repeating.
                startSurfaces(activity.getWindow().getDecorView());
                shadowOf(Looper.getMainLooper()).idleFor(STEP);
                // The looper clock is simulated, so this real sleep gives the app's other threads
                // time to run.
                Thread.sleep(5);
                // Only the first intent started in a step is followed; any others stay unread.
                next = shadowOf(activity).getNextStartedActivity();
            }
            // The picture is written whether the screen started another one or ran out its time.
            writeScreen(activity, new File(dir, screen + "-" + type.getSimpleName() + ".png"));
            // As on a device, the screen left behind is paused (which stops its game loop).
            controller.pause().stop();
            // An intent with no component, such as an implicit one, cannot be built as an activity
            // here, so the walk ends.
            if (next != null && next.getComponent() == null) {
                System.out.println("Leaves the app: " + next);
                next = null;
            }
        }
    }

    private Intent firstIntent() throws Exception {
        String named = System.getProperty("activity");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        if (named != null && !named.isEmpty()) {
            // The property is used as the class name within the app's package, so it must be fully
            // qualified.
            return new Intent().setComponent(new ComponentName(pkg, named));
        }
        // The first launcher in the manifest's order (the splash; GostopActivity is the second).
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<String> launchers = new ArrayList<>();
        // The query's order is not relied on; the loop below walks the package's activity list and
        // takes the first one that is a launcher.
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) launchers.add(info.activityInfo.name);
        for (ActivityInfo activity : pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities) {
            if (launchers.contains(activity.name)) return main.setComponent(new ComponentName(pkg, activity.name));
        }
        throw new IllegalStateException("The manifest names no launcher activity");
    }

    /**
     * Compares views by identity and is never cleared, so each SurfaceView gets its callbacks once
     * for the whole run, even across screens.
     */
    private final Set<View> started = Collections.newSetFromMap(new IdentityHashMap<>());

    /** Android tells a SurfaceView's callbacks when its surface exists; Robolectric does not. */
    private void startSurfaces(View view) {
        // add returns false for a view already seen, which skips it.
        if (view instanceof SurfaceView && started.add(view)) {
            ShadowSurfaceView shadow = Shadow.extract(view);
            ShadowSurfaceView.FakeSurfaceHolder holder = shadow.getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
                // Sends the view's current size with format 0; a view not yet laid out reports 0
                // by 0.
                callback.surfaceChanged(holder, 0, view.getWidth(), view.getHeight());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                startSurfaces(group.getChildAt(i));
            }
        }
    }

    private void writeScreen(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window with no size is skipped silently, so no file and no Screen line appear for it.
        if (root.getWidth() <= 0 || root.getHeight() <= 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getPath());
    }
}
