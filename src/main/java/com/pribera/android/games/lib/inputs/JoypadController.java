package com.pribera.android.games.lib.inputs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.pribera.android.games.lib.elements.CanvasObjectCallback;
import com.pribera.android.games.lib.elements.CanvasObjectListener;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.misc.RendererGLSV.DrawCall;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * On-screen stick: an outer ring whose left and top are set by setPosition / setPositionY, and an
 * inner knob. A press inside the ring (within the joypad radius of its centre) takes that pointer;
 * its drags move the knob's centre with it, kept within the radius, and its release (or the last
 * finger up, or JoypadStop) recentres the knob. The axis values are the knob's offset from the
 * centre over the radius, -1 to 1, right and down positive. Drawn on the Canvas by layer only.
 */
public class JoypadController implements CanvasObjectListener
{
    Context _context;
    CanvasObjectCallback _canvasCallback;

    Bitmap bmpOutter;
    Bitmap bmpInner;
    Paint bitmapPaint;

    // Left and top of the outer ring
    float XposOutter;
    float YposOutter;
    float ZposOutter;
    float joyOutterRadius;

    // The knob's centre, from the ring's centre
    float XposJoyOffset;
    float YposJoyOffset;

    boolean bDragging;
    // The inner knob's values: HASH_CODE_MISC of item 0 is the pointer id that pressed it
    DynamicValueStorage innerValues;

    int drawLayerDefault;
    ArrayList<DrawCall> drawCalls;

    public JoypadController(Context context, int outterResId, int innerResId, CanvasObjectCallback canvasCallback, float scale)
    {
        _context = context;
        _canvasCallback = canvasCallback;

        bmpOutter = SpriteStatic.LoadImage(_context, outterResId, scale);
        bmpInner = SpriteStatic.LoadImage(_context, innerResId, scale);
        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

        innerValues = new DynamicValueStorage();
        innerValues.Initialize(1);
        drawCalls = new ArrayList<DrawCall>();
    }

    /**
     * x and y are the ring's left and top; radius is how far from the ring's centre a press is
     * taken and the knob's centre may go.
     */
    public void setPosition(float x, float y, float z, float radius)
    {
        XposOutter = x;
        YposOutter = y;
        ZposOutter = z;
        joyOutterRadius = radius;
    }

    public void setPositionY(float y)
    {
        YposOutter = y;
    }

    public int getOutterWidth() { return bmpOutter.getWidth(); }
    public int getOutterHeight() { return bmpOutter.getHeight(); }
    public float getOutterYpos() { return YposOutter; }
    public int getInnerWidth() { return bmpInner.getWidth(); }
    public float getJoyOutterRadius() { return joyOutterRadius; }
    public float getJoyInnerRadius() { return bmpInner.getWidth() / 2f; }

    public float getJoyCenterX() { return XposOutter + bmpOutter.getWidth() / 2f; }
    private float getJoyCenterY() { return YposOutter + bmpOutter.getHeight() / 2f; }

    // Left and top of the knob
    public float getInnerXpos() { return getJoyCenterX() + XposJoyOffset - bmpInner.getWidth() / 2f; }
    public float getInnerYpos() { return getJoyCenterY() + YposJoyOffset - bmpInner.getHeight() / 2f; }

    public int getInnerDynamicValueInt(int hashCode, int item)
    {
        return innerValues.getDynamicValueInt(hashCode, item);
    }

    /**
     * The knob's offset over the radius; 0 while it is within deadZone of the centre.
     */
    public float getJoypadAxisValueX(float deadZone)
    {
        float value = XposJoyOffset / joyOutterRadius;
        if( Math.abs(value) < deadZone ) return 0;
        return value;
    }

    public float getJoypadAxisValueY(float deadZone)
    {
        float value = YposJoyOffset / joyOutterRadius;
        if( Math.abs(value) < deadZone ) return 0;
        return value;
    }

    /**
     * A press inside the ring takes the stick for this pointer and moves the knob to it.
     */
    public boolean joypadPressed(int pointer, int x, int y)
    {
        if( Math.hypot(x - getJoyCenterX(), y - getJoyCenterY()) > joyOutterRadius ) return false;

        innerValues.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, pointer);
        bDragging = true;
        moveJoy(x, y);
        return true;
    }

    /**
     * True when the drag was the stick's pointer, so the knob moved.
     */
    public boolean joypadDragged(int pointer, int x, int y)
    {
        if( !bDragging || pointer != innerValues.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) ) return false;

        moveJoy(x, y);
        return true;
    }

    /**
     * True when the release ends the stick: its own pointer, or the last finger up (touchCount 0)
     * whichever pointer that was.
     */
    public boolean joypadReleased(int pointer, int x, int y, int touchCount)
    {
        if( touchCount > 0 )
        {
            if( !bDragging || pointer != innerValues.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) ) return false;
        }
        JoypadStop();
        return true;
    }

    public void JoypadStop()
    {
        bDragging = false;
        XposJoyOffset = 0;
        YposJoyOffset = 0;
    }

    // Puts the knob's centre at x, y, pulled back onto the radius when past it
    private void moveJoy(int x, int y)
    {
        float xOffset = x - getJoyCenterX();
        float yOffset = y - getJoyCenterY();
        float distance = (float) Math.hypot(xOffset, yOffset);
        if( distance > joyOutterRadius )
        {
            xOffset = xOffset * joyOutterRadius / distance;
            yOffset = yOffset * joyOutterRadius / distance;
        }
        XposJoyOffset = xOffset;
        YposJoyOffset = yOffset;
    }

    /**
     * Draws only when the default layer is 0 or less; a positive layer draws in the set-layer pass.
     */
    public void drawLayers(Canvas canvas)
    {
        if( drawLayerDefault > 0 ) return;
        draw(canvas);
    }

    private void drawSetLayers(Canvas canvas)
    {
        if( drawLayerDefault <= 0 ) return;
        draw(canvas);
    }

    private void draw(Canvas canvas)
    {
        if( canvas == null ) return;

        canvas.drawBitmap(bmpOutter, XposOutter, YposOutter, bitmapPaint);
        canvas.drawBitmap(bmpInner, getInnerXpos(), getInnerYpos(), bitmapPaint);
    }

    @Override
    public void onDrawObjectLayers(Canvas canvas, int layerDefault) { drawLayers(canvas); }

    @Override
    public void onDrawObjectLayersItem(Canvas canvas, int itemNumber) { drawLayers(canvas); }

    @Override
    public void onDrawObjectSetLayers(Canvas canvas, int layerDefault) { drawSetLayers(canvas); }

    @Override
    public void onDrawObjectSetLayersItem(Canvas canvas, int itemNumber) { drawSetLayers(canvas); }

    @Override
    public int onGetCanvasLayerDefault() { return drawLayerDefault; }

    @Override
    public void onSetCanvasLayerDefault(int defaultLayer) { drawLayerDefault = defaultLayer; }

    @Override
    public int onSpawnSpriteItem(float Xpos, float Ypos, float Zpos, int layer) { return 0; }

    // Canvas only: no OpenGL draw calls are ever built
    @Override
    public ArrayList<DrawCall> onGetDrawCalls() { return drawCalls; }

    @Override
    public void onClearObjectDrawCalls() { drawCalls.clear(); }

    @Override
    public float onGetZorder(int item) { return ZposOutter; }

    @Override
    public float onSetZorder(int item) { return ZposOutter; }

    @Override
    public void onInitTextures(GL10 gl) {}

    @Override
    public void onChangeTextures(GL10 gl) {}

    @Override
    public void onInitSplashTextures(GL10 gl) {}

    @Override
    public void onPostInitTextures() {}

    @Override
    public void onPostChangeTextures() {}

    @Override
    public void onPostInitSplashTextures() {}

    @Override
    public void onRemoveCanvasPlacement(int item) {}

    @Override
    public void onRemoveCanvasPlacementAll() {}

    @Override
    public void onActivityDestroy() {}
}//end JoypadController
