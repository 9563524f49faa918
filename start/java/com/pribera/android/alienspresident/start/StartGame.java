package com.pribera.android.alienspresident.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pribera.android.alienspresident.ad.BitmapSurfaceShadow;
import com.pribera.android.alienspresident.ad.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: Android's part in a run of the game, played by Robolectric. Not a test.
 * <p>
 * It creates MainActivity as Android does, gives the game's SurfaceView a 1920x1080 landscape
 * surface, and lets the game's own loop thread run in real time while the main looper is kept idle.
 * Then it takes the steps given in the system property {@code steps}, in order: {@code tap X Y},
 * {@code key CODE} (an Android key code, 4 is back; it goes to a dialog if one shows) and
 * {@code wait MS}. It names what the game starts and the dialogs it shows. It writes a PNG of the
 * surface at launch (the splash), once the game has had {@code READY_MS} to set up, and after each
 * step, into target/start, and prints each name. Pictures need graphics mode NATIVE, which runs on
 * x86 only; elsewhere it says so and goes on without them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = BitmapSurfaceShadow.class)
public class StartGame {
    static final int READY_MS = 6000;

    private Activity activity;
    private BitmapSurfaceShadow.Surface surface;
    private File out;
    private boolean pictures;
    private int shot;

    @Test
    public void start() throws Exception {
        // The device plays every sound as a quarter-second clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        pictures = ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE;
        if (!pictures)
            System.out.println("start: this machine draws without native graphics, so no pictures are written");
        out = new File(System.getProperty("start.out", "target/start"));
        out.mkdirs();

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SurfaceView view = find(activity.getWindow().getDecorView());
        surface = (BitmapSurfaceShadow.Surface) ((BitmapSurfaceShadow) Shadow.extract(view)).getFakeSurfaceHolder();
        surface.create(view.getWidth(), view.getHeight());

        run(500);
        picture("launch");
        run(READY_MS);
        picture("ready");

        String[] steps = System.getProperty("steps", "").trim().split("\\s+");
        for (int i = 0; i < steps.length; i++) {
            switch (steps[i]) {
                case "tap":
                    float x = Float.parseFloat(steps[++i]), y = Float.parseFloat(steps[++i]);
                    touch(MotionEvent.ACTION_DOWN, x, y);
                    run(100);
                    touch(MotionEvent.ACTION_UP, x, y);
                    run(1000);
                    picture("tap-" + (int) x + "-" + (int) y);
                    break;
                case "key":
                    int code = Integer.parseInt(steps[++i]);
                    // A key goes to the dialog on top, if one shows.
                    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                    Window.Callback target = dialog != null && dialog.isShowing() ? dialog : activity;
                    target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                    target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                    run(1000);
                    picture("key-" + code);
                    break;
                case "wait":
                    int ms = Integer.parseInt(steps[++i]);
                    run(ms);
                    picture("wait-" + ms);
                    break;
                case "":
                    break;
                default:
                    throw new IllegalArgumentException("start: unknown step " + steps[i]);
            }
        }
        System.out.println("start: finishing: " + activity.isFinishing());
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
    private static void run(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    private void picture(String name) throws IOException {
        // Android would now start what the game asked for; here it is only named.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null)
            System.out.println("start: the game started " + started.getComponent().getShortClassName());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing())
            System.out.println("start: a dialog shows: " + shadowOf(dialog).getMessage());

        String file = String.format("%02d-%s.png", ++shot, name);
        if (!pictures) {
            System.out.println("start: step " + file.replace(".png", "") + " done (no picture)");
            return;
        }
        try (OutputStream stream = new FileOutputStream(new File(out, file))) {
            surface.screen().compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("start: " + new File(out, file).getPath());
    }
}
