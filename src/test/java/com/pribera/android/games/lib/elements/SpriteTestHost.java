/*
 * Hosts the sprites under test: a Resources subclass maps ids 1..4 to the files in FILES, read
 * from the classpath beside this class, a wrapped application context hands those resources to
 * ViewSurfaceParams, and the sprite reads the params back through onGetViewSurfaceParams. draw
 * sets a sprite's layer to 1, draws that layer onto a Recorder, and returns what the Recorder
 * captured: each bitmap with where its top two corners landed.
 */
package com.pribera.android.games.lib.elements;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.TypedValue;

import com.pribera.android.games.lib.abstracts.ViewSurfaceParams;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * The sprites' owner in the tests: a 1920x1080 Canvas surface drawn every 25 ms, whose context
 * serves the files beside these tests as resources 1..4 (the device's part).
 */
class SpriteTestHost implements CanvasObjectCallback {
    /**
     * Ids are 1-based and index FILES at id - 1, so any id outside 1..4 throws
     * ArrayIndexOutOfBoundsException.
     */
    static final int SHEET = 1, ATLAS = 2, MAIN = 3, ALT = 4;
    private static final String[] FILES = {"two_sets.png", "two_sets.xml", "static_main.png", "static_alt.png"};

    private final ViewSurfaceParams params;

    SpriteTestHost() {
        Context app = RuntimeEnvironment.getApplication();
        Resources base = app.getResources();
        // Built on the application's own assets, metrics and configuration, so only the two
        // lookups overridden below differ from the real resources.
        Resources files = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public InputStream openRawResource(int id, TypedValue value) {
                // Read relative to this class's package; a file not found there gives a null
                // stream.
                return SpriteTestHost.class.getResourceAsStream(FILES[id - 1]);
            }

            @Override
            public String getResourceName(int id) {
                return "test:raw/" + FILES[id - 1];
            }
        };
        // Anything that asks this context for resources gets the file-backed ones.
        params = new ViewSurfaceParams(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return files;
            }
        }, 25, 25, 0, 1920, 1080, false);
        // The surface size fields are set directly to the same 1920x1080.
        params._surfaceWidth = 1920;
        params._surfaceHeight = 1080;
    }

    public ViewSurfaceParams onGetViewSurfaceParams() { return params; }
    /**
     * Registers no textures; these sprites are drawn on a Canvas.
     */
    public void onAddInitTextureList(CanvasObjectListener listener) {}

    /** Draws the sprite once as the main process does; returns each bitmap drawn, with where its top corners landed. */
    static List<Drawn> draw(CanvasObjectListener sprite) {
        Recorder canvas = new Recorder();
        // The layer is set before drawing so that layer 1 is the one the sprite draws on.
        sprite.onSetCanvasLayerDefault(1);
        sprite.onDrawObjectSetLayers(canvas, 1);
        return canvas.drawn;
    }

    static class Drawn {
        final Bitmap bitmap;
        final float[] corners; // x,y of the bitmap's top-left, then of its top-right

        Drawn(Bitmap bitmap, float[] corners) { this.bitmap = bitmap; this.corners = corners; }
    }

    private static class Recorder extends Canvas {
        final List<Drawn> drawn = new ArrayList<>();

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            // An unscaled draw: the top-right corner is left plus the bitmap's width at the same
            // top.
            drawn.add(new Drawn(bitmap, new float[] {left, top, left + bitmap.getWidth(), top}));
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
            float[] corners = {0, 0, bitmap.getWidth(), 0};
            // Mapping both top corners through the matrix shows mirroring: a flip puts the right
            // corner left of the left one.
            matrix.mapPoints(corners);
            drawn.add(new Drawn(bitmap, corners));
        }
    }
}
