package com.pribera.android.alienspresident.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Android's part in running the game, for the start and the tests: MainActivity created as Android
 * does, its SurfaceView given a surface of the screen's size, the game's own loop thread left to run
 * in real time while the main looper is kept idle, and input delivered as Android delivers it.
 * Needs the BitmapSurfaceShadow.
 */
public class GameHost {
    public final MainActivity activity;
    public final BitmapSurfaceShadow.Surface surface;

    public GameHost() {
        // The device plays every sound as a quarter-second clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        // Android gives the window focus once the activity has resumed.
        activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        SurfaceView view = find(activity.getWindow().getDecorView());
        surface = (BitmapSurfaceShadow.Surface) ((BitmapSurfaceShadow) Shadow.extract(view)).getFakeSurfaceHolder();
        surface.create(view.getWidth(), view.getHeight());
    }

    private static SurfaceView find(View view) {
        if (view instanceof SurfaceView)
            return (SurfaceView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SurfaceView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Lets the game run for a while in real time, running what is posted to the main looper. */
    public void run(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A finger down and up again at one point of the screen. */
    public void tap(float x, float y) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x, y);
        run(100);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A key pressed and released; it goes to the dialog on top, if one shows. */
    public void key(int code) {
        AlertDialog dialog = dialog();
        Window.Callback target = dialog != null ? dialog : activity;
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** The alert dialog showing, or null. */
    public AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
