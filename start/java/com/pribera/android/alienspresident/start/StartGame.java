package com.pribera.android.alienspresident.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pribera.android.alienspresident.ad.BitmapSurfaceShadow;
import com.pribera.android.alienspresident.ad.GameHost;
import com.pribera.android.alienspresident.lib.SavedGame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: Android's part in a run of the game, played by Robolectric (see GameHost). Not a test.
 * <p>
 * It launches the game on a 1920x1080 landscape screen, then takes the steps given in the system
 * property {@code steps}, in order: {@code tap X Y}, {@code down X Y}, {@code move X Y} and
 * {@code up} (one finger held, moved and lifted; a tap while it is down comes as a second finger),
 * {@code key CODE} (an Android key code, 4 is back), {@code press TEXT} (clicks the button, radio
 * button, list row or menu item that shows TEXT, {@code _} standing for a space), {@code text WORD}
 * (typed into the text field that has focus) and {@code wait MS}. Input goes to the window on top:
 * a dialog if one shows, else the activity on top. When the game starts an activity for a result
 * (the saved players), the start runs it over the game until it finishes, then hands its result
 * back, and prints both.
 * <p>
 * It writes a PNG at launch (the splash), once the game has had {@code READY_MS} to set up, and
 * after each step, into target/start, and prints each name, with the dialogs that show. The picture
 * is what the game drew, or, while a started activity is up, its window on top as Android shows it.
 * Pictures need graphics mode NATIVE, which runs on x86 only; elsewhere it says so and goes on
 * without them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = BitmapSurfaceShadow.class)
public class StartGame {
    static final int READY_MS = 8000;

    private GameHost host;
    private File out;
    private boolean pictures;
    private int shot;

    @Test
    public void start() throws Exception {
        pictures = ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE;
        if (!pictures)
            System.out.println("start: this machine draws without native graphics, so no pictures are written");
        out = new File(System.getProperty("start.out", "target/start"));
        out.mkdirs();

        host = new GameHost();
        next(500, "launch");
        next(READY_MS, "ready");

        String[] steps = System.getProperty("steps", "").trim().split("\\s+");
        for (int i = 0; i < steps.length; i++) {
            switch (steps[i]) {
                case "tap":
                    float x = Float.parseFloat(steps[++i]), y = Float.parseFloat(steps[++i]);
                    host.tap(x, y);
                    next(1000, "tap-" + (int) x + "-" + (int) y);
                    break;
                case "down":
                    x = Float.parseFloat(steps[++i]);
                    y = Float.parseFloat(steps[++i]);
                    host.down(x, y);
                    next(1000, "down-" + (int) x + "-" + (int) y);
                    break;
                case "move":
                    x = Float.parseFloat(steps[++i]);
                    y = Float.parseFloat(steps[++i]);
                    host.move(x, y);
                    next(1000, "move-" + (int) x + "-" + (int) y);
                    break;
                case "up":
                    host.up();
                    next(1000, "up");
                    break;
                case "key":
                    int code = Integer.parseInt(steps[++i]);
                    host.key(code);
                    next(1000, "key-" + code);
                    break;
                case "press":
                    String text = steps[++i].replace('_', ' ');
                    if (!host.press(text))
                        System.out.println("start: nothing on top shows \"" + text + "\" to press");
                    next(1000, "press-" + steps[i]);
                    break;
                case "text":
                    if (!host.text(steps[++i]))
                        System.out.println("start: no text field on top to type " + steps[i] + " into");
                    next(1000, "text-" + steps[i]);
                    break;
                case "wait":
                    int ms = Integer.parseInt(steps[++i]);
                    next(ms, "wait-" + ms);
                    break;
                case "":
                    break;
                default:
                    throw new IllegalArgumentException("start: unknown step " + steps[i]);
            }
        }
        if (host.activity.isFinishing())
            System.out.println("start: the game has finished");
    }

    // Lets the game run for ms, following what it starts and what finishes, then takes a picture
    private void next(long ms, String name) throws Exception {
        follow();
        host.run(ms);
        follow();
        picture(name);
    }

    // Android runs what the game started for a result, or hands back the result of what finished
    private void follow() throws ClassNotFoundException {
        Activity closed = host.close();
        if (closed != null) {
            StringBuilder line = new StringBuilder("start: " + closed.getClass().getSimpleName() + " closed, result "
                    + result(shadowOf(closed).getResultCode()));
            Intent data = shadowOf(closed).getResultIntent();
            if (data != null && data.getExtras() != null) {
                for (String key : data.getExtras().keySet())
                    line.append(", ").append(key).append(' ').append(data.getExtras().get(key));
            }
            System.out.println(line);
        }
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        ShadowActivity.IntentForResult opened = host.open();
        if (opened != null)
            System.out.println("start: the game opened " + name(opened.intent)
                    + " (request " + opened.requestCode + ")");
        else if (started != null)
            System.out.println("start: the game started " + name(started));
    }

    private void picture(String name) throws IOException {
        Window window = host.window();
        if (window.getCallback() instanceof Dialog) {
            // Its title, or its message if it has none
            GameHost.views(window.getDecorView()).stream().filter(view -> view instanceof TextView)
                    .map(view -> ((TextView) view).getText()).filter(text -> text.length() > 0).findFirst()
                    .ifPresent(text -> System.out.println("start: a dialog shows: " + text));
        }

        String file = String.format("%02d-%s.png", ++shot, name);
        if (!pictures) {
            System.out.println("start: step " + file.replace(".png", "") + " done (no picture)");
            return;
        }
        Bitmap screen;
        if (host.screen() == null) {
            screen = host.surface.screen();
        } else {
            // The window on top as Android shows it: its views drawn, with the transitions of their
            // drawables (a radio button's check) ended, as they are by now on a device; here the
            // main looper's clock stands still.
            View decor = window.getDecorView();
            decor.jumpDrawablesToCurrentState();
            screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(screen));
        }
        try (OutputStream stream = new FileOutputStream(new File(out, file))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("start: " + new File(out, file).getPath());
    }

    // The activity an intent names, without its package
    private static String name(Intent intent) {
        String name = intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    // Android's result codes, and the ones SavedGame and SavedGameAmz return
    private static String result(int code) {
        switch (code) {
            case Activity.RESULT_OK:
                return code + " (ok)";
            case Activity.RESULT_CANCELED:
                return code + " (canceled)";
            case SavedGame.RETURN_CODE_SUCCESS:
                return code + " (success)";
            case SavedGame.RETURN_CODE_FAILED:
                return code + " (failed)";
            case SavedGame.RETURN_CODE_EDIT:
                return code + " (edit)";
            default:
                return String.valueOf(code);
        }
    }
}
