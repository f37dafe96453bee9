package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.Surface;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

// The host's part under Robolectric (Decision 7): a surface for the game view whose canvas draws into a
// Bitmap, the surface callbacks, and touches on the screen.
final class Host extends ShadowSurfaceView.FakeSurfaceHolder {
    final Bitmap bitmap;
    private final Surface surface = new Surface() {
        @Override
        public boolean isValid() {
            return true;
        }
    };
    private int frames;
    private BaseGameView stepping;

    private Host(int w, int h) {
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    // Gives the view this surface and calls its surface callbacks; the game loop starts.
    static Host start(BaseGameView view, int w, int h) throws Exception {
        return start(view, w, h, true);
    }

    // Without loop no thread starts; step() runs the loop instead.
    static Host start(BaseGameView view, int w, int h, boolean loop) throws Exception {
        Host host = new Host(w, h);
        Field f = ShadowSurfaceView.class.getDeclaredField("fakeSurfaceHolder");
        f.setAccessible(true);
        f.set(Shadow.extract(view), host);
        if (loop) {
            view.surfaceCreated(host);
        }
        view.surfaceChanged(host, PixelFormat.RGBA_8888, w, h);
        return host;
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public Canvas lockCanvas() {
        return new Canvas(bitmap);
    }

    @Override
    public synchronized void unlockCanvasAndPost(Canvas canvas) {
        frames++;
        notifyAll();
        if (stepping != null) {
            // Ends the loop after this pass and cuts its frame sleep short.
            stepping.running = false;
            Thread.currentThread().interrupt();
        }
    }

    // Runs the game loop on this thread until it posts a frame: one update (after a reload when one is asked
    // for). A wide frame budget makes every pass draw.
    void step(BaseGameView view) {
        stepping = view;
        view.setRunFps(1);
        view.running = true;
        view.run();
        Thread.interrupted();
    }

    // The game draws under the holder's lock, so the copy is always a whole frame.
    synchronized Bitmap nextFrame() throws InterruptedException {
        int f = frames;
        for (int i = 0; i < 50 && frames < f + 2; i++) {
            wait(200);
        }
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    static void save(Bitmap b, String name) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    // A touch going down (or up) at a point of the game area.
    static void touch(BaseGameView view, double x, double y, boolean down) {
        float sx = (float) (x * view.viewScale + view.viewMarginX), sy = (float) (y * view.viewScale + view.viewMarginY);
        MotionEvent e = MotionEvent.obtain(0, 0, down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, sx, sy, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }
}
