// Stand-in for the MOGA pad SDK's Controller: a device, not rebuilt here. No pad is ever connected.
package com.bda.controller;

public class Controller {
    public static final int ACTION_DISCONNECTED = 0;

    public int getState(int state) {
        return ACTION_DISCONNECTED;
    }

    public int getKeyCode(int keyCode) {
        return 0;
    }

    public float getAxisValue(int axis) {
        return 0.0f;
    }
}
