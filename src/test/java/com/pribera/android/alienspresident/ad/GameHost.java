package com.pribera.android.alienspresident.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Android's part in running the game, for the start and the tests: MainActivity created as Android
 * does, its SurfaceView given a surface of the screen's size, the game's own loop thread left to run
 * in real time while the main looper is kept idle, and input delivered as Android delivers it, to
 * the window on top. When asked (open, close), it also runs the activity the game starts for a
 * result over MainActivity and hands its result back. Needs the BitmapSurfaceShadow.
 */
public class GameHost {
    public final MainActivity activity;
    public final BitmapSurfaceShadow.Surface surface;

    private final ActivityController<MainActivity> main;
    // The activity the game started for a result, while it is up, and the intent the game gave
    private ActivityController<? extends Activity> screen;
    private Intent screenIntent;
    // The finger held down, if any, and when it went down
    private PointF finger;
    private long downTime;

    public GameHost() {
        // The device plays every sound as a quarter-second clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        // Android gives the window focus once the activity has resumed.
        main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        activity = main.get();
        SurfaceView view = (SurfaceView) views(activity.getWindow().getDecorView()).stream()
                .filter(found -> found instanceof SurfaceView).findFirst().get();
        surface = (BitmapSurfaceShadow.Surface) ((BitmapSurfaceShadow) Shadow.extract(view)).getFakeSurfaceHolder();
        surface.create(view.getWidth(), view.getHeight());
    }

    /** The shown views under view, view first, in the order they are drawn. */
    public static List<View> views(View view) {
        List<View> views = new ArrayList<>();
        if (!view.isShown())
            return views;
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                views.addAll(views(((ViewGroup) view).getChildAt(i)));
        }
        return views;
    }

    /** Lets the game run for a while in real time, running what is posted to the main looper. */
    public void run(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * When the game has started an activity for a result, Android pauses MainActivity and runs that
     * activity over it, with the window focus. Returns what the game started, or null.
     */
    public ShadowActivity.IntentForResult open() throws ClassNotFoundException {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started == null)
            return null;
        Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        main.pause().windowFocusChanged(false);
        screenIntent = started.intent;
        // A copy, as Android gives: the activity may change its own intent.
        screen = Robolectric.buildActivity(type, new Intent(started.intent)).setup().windowFocusChanged(true);
        return started;
    }

    /** The activity the game started, while it is up, or null. */
    public Activity screen() {
        return screen == null ? null : screen.get();
    }

    /**
     * Once that activity has finished, Android hands its result to MainActivity, resumes it with the
     * window focus, and stops and destroys the finished one. Returns the finished activity, or null.
     */
    public Activity close() {
        if (screen == null || !screen.get().isFinishing())
            return null;
        Activity finished = screen.pause().get();
        shadowOf(activity).receiveResult(screenIntent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        main.resume().windowFocusChanged(true);
        screen.stop().destroy();
        screen = null;
        return finished;
    }

    /**
     * The window on top: the last dialog still showing over the activity on top (one of the
     * activity's, or one attached to its window, as a context menu is), or the activity's own.
     */
    public Window window() {
        Window own = (screen != null ? screen.get() : activity).getWindow();
        Window window = own;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Object token = dialog.getWindow().getAttributes().token;
            if (dialog.isShowing() && (token == own.getAttributes().token || token == own.getDecorView().getWindowToken()))
                window = dialog.getWindow();
        }
        return window;
    }

    /**
     * A finger down and up again at one point of the screen; while a finger is held, this one comes
     * as a second finger.
     */
    public void tap(float x, float y) throws InterruptedException {
        PointF point = new PointF(x, y);
        if (finger == null) {
            downTime = SystemClock.uptimeMillis();
            touch(MotionEvent.ACTION_DOWN, point);
            run(100);
            touch(MotionEvent.ACTION_UP, point);
        } else {
            touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, finger, point);
            run(100);
            touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, finger, point);
        }
    }

    /** Puts a finger down and holds it there. */
    public void down(float x, float y) {
        if (finger != null)
            throw new IllegalStateException("a finger is down already");
        finger = new PointF(x, y);
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, finger);
    }

    /** Moves the finger held down. */
    public void move(float x, float y) {
        if (finger == null)
            throw new IllegalStateException("no finger is down");
        finger.set(x, y);
        touch(MotionEvent.ACTION_MOVE, finger);
    }

    /** Lifts the finger held down. */
    public void up() {
        if (finger == null)
            throw new IllegalStateException("no finger is down");
        touch(MotionEvent.ACTION_UP, finger);
        finger = null;
    }

    // One event of the fingers down, the first one's pointer id 0, the next one's 1
    private void touch(int action, PointF... fingers) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers.length];
        for (int i = 0; i < fingers.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = fingers[i].x;
            coords[i].y = fingers[i].y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, fingers.length,
                properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        window().getCallback().dispatchTouchEvent(event);
        event.recycle();
    }

    /** A key pressed and released on the window on top. */
    public void key(int code) {
        Window.Callback target = window().getCallback();
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /**
     * Clicks the view that shows text (in any case) on the window on top: a button, a radio button,
     * or a row of a list (a dialog's or a context menu's items are such rows). False when none shows
     * it.
     */
    public boolean press(String text) {
        View view = views(window().getDecorView()).stream()
                .filter(found -> found instanceof TextView && ((TextView) found).getText().toString().equalsIgnoreCase(text))
                .findFirst().orElse(null);
        for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.isClickable()) {
                view.performClick();
                return true;
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return true;
            }
        }
        return false;
    }

    /**
     * Types word, as a keyboard commits it, into the text field that has focus on the window on top,
     * or into its only one. False when there is none.
     */
    public boolean text(String word) {
        View focused = window().getDecorView().findFocus();
        List<View> fields = views(window().getDecorView()).stream()
                .filter(view -> view instanceof EditText).collect(Collectors.toList());
        EditText field = (EditText) (focused instanceof EditText ? focused : fields.size() == 1 ? fields.get(0) : null);
        if (field == null)
            return false;
        int start = Math.min(field.getSelectionStart(), field.getSelectionEnd());
        int end = Math.max(field.getSelectionStart(), field.getSelectionEnd());
        field.getText().replace(Math.max(0, start), Math.max(0, end), word);
        return true;
    }

    /** The alert dialog showing, or null. */
    public AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
