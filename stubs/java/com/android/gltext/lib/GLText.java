// Stand-in for GLText, an OpenGL text renderer: a renderer, not rebuilt here. It draws nothing,
// and reports character sizes from an ordinary Paint at the loaded size and scale.
package com.android.gltext.lib;

import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;

import javax.microedition.khronos.opengles.GL10;

public class GLText {
    private final Paint paint = new Paint();
    private float scale = 1.0f;

    public GLText(GL10 gl, AssetManager assets) {
    }

    public boolean load(Typeface typeface, int size, int padX, int padY) {
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        return true;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getCharHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (metrics.descent - metrics.ascent) * scale;
    }

    public float getCharWidth(char chr) {
        return paint.measureText(String.valueOf(chr)) * scale;
    }

    public void begin(float red, float green, float blue, float alpha) {
    }

    public void end() {
    }

    public void draw(String text, float x, float y, float z) {
    }

    public void drawCenter(String text, float x, float y, float z) {
    }

    public void drawLeft(String text, float x, float y, float z) {
    }

    public void drawRight(String text, float x, float y, float z) {
    }
}
