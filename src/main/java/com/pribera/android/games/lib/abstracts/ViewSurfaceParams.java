package com.pribera.android.games.lib.abstracts;

import android.content.Context;

/**
 * The settings a ViewAbstract is built with, and the live surface size it writes back.<br/>
 * A max surface width or height of -1 means no cap.
 */
public class ViewSurfaceParams
{
    public Context _context;
    public int _deltaUpdate;
    public int _deltaDraw;
    public int _surfaceType;
    public int _surfaceWidth;
    public int _surfaceHeight;
    public boolean _hideSystemUi;

    private int _maxSurfaceWidth;
    private int _maxSurfaceHeight;

    public ViewSurfaceParams(Context context, int deltaUpdate, int deltaDraw, int surfaceType,
                             int maxSurfaceWidth, int maxSurfaceHeight, boolean hideSystemUi)
    {
        _context = context;
        _deltaUpdate = deltaUpdate;
        _deltaDraw = deltaDraw;
        _surfaceType = surfaceType;
        _maxSurfaceWidth = maxSurfaceWidth;
        _maxSurfaceHeight = maxSurfaceHeight;
        _hideSystemUi = hideSystemUi;
    }//end ViewSurfaceParams()

    public Context getContext()
    {
        return _context;
    }//end getContext()

    public int getSurfaceType()
    {
        return _surfaceType;
    }//end getSurfaceType()

    public int getSurfaceWidth()
    {
        return _surfaceWidth;
    }//end getSurfaceWidth()

    public int getSurfaceHeight()
    {
        return _surfaceHeight;
    }//end getSurfaceHeight()

    public int getDeltaDraw()
    {
        return _deltaDraw;
    }//end getDeltaDraw()

    public int getMaxSurfaceWidth()
    {
        return _maxSurfaceWidth;
    }//end getMaxSurfaceWidth()

    public int getMaxSurfaceHeight()
    {
        return _maxSurfaceHeight;
    }//end getMaxSurfaceHeight()

}//end ViewSurfaceParams
