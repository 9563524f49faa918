package com.pribera.android.games.lib.misc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Counts the frames drawn in each second of real time.<br/>
 * The current figure is the count of the last whole second; the best delta is the frame time, in
 * ms, of the best second so far (0 until a whole second has passed).
 */
public class FramesPerSecond
{
    private long _secondStart;
    private int _framesThisSecond;
    private int _currentFPS;
    private int _bestFPS;
    private boolean _visible;
    private String _benchMark;
    private Paint _paint;
    private int _width;

    public FramesPerSecond(Context context, int width, int height, String benchMark)
    {
        _width = width;
        _benchMark = benchMark;
        _secondStart = System.currentTimeMillis();

        // The text height is a 20th of the screen height, so it reads the same on every screen.
        _paint = new Paint();
        _paint.setColor(Color.YELLOW);
        _paint.setTextSize(Math.max(height / 20, 12));
        _paint.setTextAlign(Paint.Align.RIGHT);
        _paint.setAntiAlias(true);
    }//end FramesPerSecond()

    public void setVisible(boolean visible)
    {
        _visible = visible;
    }//end setVisible()

    // Called once for each frame drawn
    public void calcFPS()
    {
        long now = System.currentTimeMillis();
        _framesThisSecond++;
        if(now - _secondStart >= 1000)
        {
            _currentFPS = _framesThisSecond;
            if(_currentFPS > _bestFPS)
            {
                _bestFPS = _currentFPS;
            }//end if
            _framesThisSecond = 0;
            _secondStart = now;
        }//end if
    }//end calcFPS()

    public int getCurrentFPS()
    {
        return _currentFPS;
    }//end getCurrentFPS()

    public int getFpsBestDelta()
    {
        if(_bestFPS == 0)
        {
            return 0;
        }//end if
        return 1000 / _bestFPS;
    }//end getFpsBestDelta()

    public void paint(Canvas canvas)
    {
        if(!_visible)
        {
            return;
        }//end if
        canvas.drawText("FPS: " + String.valueOf(_currentFPS) + "  BM: " + _benchMark,
                _width - _paint.getTextSize(), _paint.getTextSize() * 2, _paint);
    }//end paint()

}//end FramesPerSecond
