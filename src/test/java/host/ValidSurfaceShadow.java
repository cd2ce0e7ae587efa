package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's surface: Robolectric's SurfaceView holder has no Surface and draws nowhere, while a
 * device's holder reports a valid surface once it exists (GameView3 checks that before drawing)
 * and shows what is drawn on it. Here the frames are drawn into a bitmap of the view's size, and
 * the last one posted is what the view shows in a picture of the window.
 */
@Implements(SurfaceView.class)
public class ValidSurfaceShadow extends ShadowSurfaceView {

    /**
     * Reused from frame to frame and replaced only when the view's size changes.
     */
    private Bitmap frame;
    /**
     * Volatile because a game loop on its own thread posts frames while the main thread draws the
     * window.
     */
    private volatile Bitmap posted;

    private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
        private final Surface surface = new Surface() {
            @Override
            public boolean isValid() {
                return true;
            }
        };

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public Canvas lockCanvas() {
            // Math.max(1, …) keeps a view that is not laid out yet from asking for a zero-sized
            // bitmap.
            int width = Math.max(1, realView.getWidth());
            int height = Math.max(1, realView.getHeight());
            if (frame == null || frame.getWidth() != width || frame.getHeight() != height) {
                frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            return new Canvas(frame);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            // The dirty area is ignored, and the whole frame is handed out.
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            // A copy is posted, so the next frame drawn into frame cannot change what is shown.
            if (frame != null) posted = frame.copy(Bitmap.Config.ARGB_8888, false);
        }
    };

    /**
     * Replaces SurfaceView.getHolder, so the view's own code gets this holder.
     */
    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }

    /** In a picture of the window, the surface shows its last frame under the views above it. */
    @Implementation
    protected void dispatchDraw(Canvas canvas) {
        Bitmap shown = posted;
        if (shown != null) canvas.drawBitmap(shown, 0, 0, null);
    }
}
