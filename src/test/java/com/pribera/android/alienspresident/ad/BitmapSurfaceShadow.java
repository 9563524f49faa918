package com.pribera.android.alienspresident.ad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part of a SurfaceView: a surface of the screen's size. With native graphics it is
 * backed by a Bitmap, and what the game draws between lockCanvas and unlockCanvasAndPost is posted
 * to the screen bitmap whole; in the legacy graphics mode the canvas only records what is drawn
 * (drawing into a legacy bitmap fails for images that reach past its edges).
 */
@Implements(SurfaceView.class)
public class BitmapSurfaceShadow extends ShadowSurfaceView {

    private final Surface surface = new Surface();

    @Implementation
    protected SurfaceHolder getHolder() {
        return surface;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return surface;
    }

    public static class Surface extends FakeSurfaceHolder {
        private Rect frame = new Rect();
        private Bitmap drawing;
        private Bitmap screen;

        /** Gives the view its surface, as Android does once the window is shown. */
        public void create(int width, int height) {
            frame = new Rect(0, 0, width, height);
            if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
                drawing = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            for (SurfaceHolder.Callback callback : getCallbacks()) {
                callback.surfaceCreated(this);
            }
            emitSurfaceChanged(0, width, height);
        }

        /** A copy of the last frame posted. */
        public synchronized Bitmap screen() {
            return screen.copy(Bitmap.Config.ARGB_8888, false);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            if (frame.isEmpty())
                return null;
            return drawing == null ? new Canvas() : new Canvas(drawing);
        }

        @Override
        public synchronized void unlockCanvasAndPost(Canvas canvas) {
            if (screen != null)
                new Canvas(screen).drawBitmap(drawing, 0, 0, null);
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(frame);
        }
    }
}
