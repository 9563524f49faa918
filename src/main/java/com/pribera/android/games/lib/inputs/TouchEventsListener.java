package com.pribera.android.games.lib.inputs;

/**
 * What a TouchInputSystem reports to. The index of a touch is its pointer id, which stays the same
 * from down to up.
 */
public interface TouchEventsListener
{
    void onTouchDown(int touchIndex, float xTouch, float yTouch);
    void onTouchMove(int touchIndex, float xTouch, float yTouch);
    void onTouchUp(int touchIndex, float xTouch, float yTouch);

    // The number of fingers still down; set before each onTouchUp with the lifted one taken off.
    void setTouchCount(int touchCount);
    int getTouchCount();

    void onTouchSwipe(int distance, int speed, int direction);
}//end TouchEventsListener
