package com.pribera.android.alienspresident.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;

import com.pribera.android.alienspresident.ad.BitmapSurfaceShadow;
import com.pribera.android.alienspresident.ad.GameHost;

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

/**
 * The start: Android's part in a run of the game, played by Robolectric (see GameHost). Not a test.
 * <p>
 * It launches the game on a 1920x1080 landscape screen, then takes the steps given in the system
 * property {@code steps}, in order: {@code tap X Y}, {@code key CODE} (an Android key code, 4 is
 * back; it goes to a dialog if one shows) and {@code wait MS}. It writes a PNG of what the game drew
 * at launch (the splash), once the game has had {@code READY_MS} to set up, and after each step,
 * into target/start, and prints each name, with what the game started and the dialogs it shows.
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
        host.run(500);
        picture("launch");
        host.run(READY_MS);
        picture("ready");

        String[] steps = System.getProperty("steps", "").trim().split("\\s+");
        for (int i = 0; i < steps.length; i++) {
            switch (steps[i]) {
                case "tap":
                    float x = Float.parseFloat(steps[++i]), y = Float.parseFloat(steps[++i]);
                    host.tap(x, y);
                    host.run(1000);
                    picture("tap-" + (int) x + "-" + (int) y);
                    break;
                case "key":
                    int code = Integer.parseInt(steps[++i]);
                    host.key(code);
                    host.run(1000);
                    picture("key-" + code);
                    break;
                case "wait":
                    int ms = Integer.parseInt(steps[++i]);
                    host.run(ms);
                    picture("wait-" + ms);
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

    private void picture(String name) throws IOException {
        // Android would now start what the game asked for; here it is only named.
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        if (started != null)
            System.out.println("start: the game started " + started.getComponent().getShortClassName());
        AlertDialog dialog = host.dialog();
        if (dialog != null)
            System.out.println("start: a dialog shows: " + shadowOf(dialog).getMessage());

        String file = String.format("%02d-%s.png", ++shot, name);
        if (!pictures) {
            System.out.println("start: step " + file.replace(".png", "") + " done (no picture)");
            return;
        }
        try (OutputStream stream = new FileOutputStream(new File(out, file))) {
            host.surface.screen().compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("start: " + new File(out, file).getPath());
    }
}
