package com.pribera.android.games.lib.inputs;

import android.view.MotionEvent;

import java.util.HashMap;

/**
 * Turns a view's MotionEvents into down, move and up reports, one per finger, each under the
 * finger's pointer id, which stays the same from its down to its up.<br/>
 * Before each down and each up the listener gets the number of fingers then down (on an up, the
 * lifted finger is already taken off). Without multi-touch only the first finger down is reported.
 * <br/>
 * With gestures on, a finger lifted at least SWIPE_MIN_DISTANCE px from where it went down is also
 * reported as a swipe: (distance in px, speed in px per second, direction), the direction being 10
 * plus the number key of a numeric keypad that points the same way (18 up, 12 down, 14 left, 16
 * right, 17 up-left, 19 up-right, 11 down-left, 13 down-right).
 */
public class TouchInputSystem
{
    public static final int SWIPE_MIN_DISTANCE = 100;

    private TouchEventsListener _listener;
    private boolean bUseMultiTouch;
    private boolean bGesturesDisabled = false;

    // pointer id -> { down x, down y, down time }
    private HashMap<Integer, double[]> touchesDown = new HashMap<Integer, double[]>();

    public TouchInputSystem(boolean useMultiTouch, TouchEventsListener listener)
    {
        bUseMultiTouch = useMultiTouch;
        _listener = listener;
    }

    public void disableGestures(boolean bTruth)
    {
        bGesturesDisabled = bTruth;
    }

    public void setUseMultiTouch(boolean bTruth)
    {
        bUseMultiTouch = bTruth;
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        int index = event.getActionIndex();
        int id = event.getPointerId(index);

        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                if( !bUseMultiTouch && !touchesDown.isEmpty() )
                {
                    break;
                }
                touchesDown.put(id, new double[] { event.getX(index), event.getY(index), event.getEventTime() });
                _listener.setTouchCount(touchesDown.size());
                _listener.onTouchDown(id, event.getX(index), event.getY(index));
                break;

            case MotionEvent.ACTION_MOVE:
                for( int i = 0; i < event.getPointerCount(); i++ )
                {
                    if( touchesDown.containsKey(event.getPointerId(i)) )
                    {
                        _listener.onTouchMove(event.getPointerId(i), event.getX(i), event.getY(i));
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                touchUp(id, event.getX(index), event.getY(index), event.getEventTime());
                break;

            case MotionEvent.ACTION_CANCEL:
                // Every finger still down is lifted where it last was.
                for( int i = 0; i < event.getPointerCount(); i++ )
                {
                    touchUp(event.getPointerId(i), event.getX(i), event.getY(i), event.getEventTime());
                }
                break;
        }
        return true;
    }

    private void touchUp(int id, float x, float y, long time)
    {
        double[] down = touchesDown.remove(id);
        if( down == null )
        {
            return;
        }
        _listener.setTouchCount(touchesDown.size());
        _listener.onTouchUp(id, x, y);

        if( bGesturesDisabled )
        {
            return;
        }
        double dx = x - down[0];
        double dy = y - down[1];
        int distance = (int) Math.sqrt(dx * dx + dy * dy);
        if( distance < SWIPE_MIN_DISTANCE )
        {
            return;
        }
        int speed = (int) (distance * 1000 / Math.max(1, time - down[2]));
        // Screen y grows downwards; the keypad's 8 is up.
        int column = Math.abs(dx) * 2 < Math.abs(dy) ? 0 : (dx < 0 ? -1 : 1);
        int row = Math.abs(dy) * 2 < Math.abs(dx) ? 0 : (dy < 0 ? 1 : -1);
        _listener.onTouchSwipe(distance, speed, 15 + column + row * 3);
    }
}
