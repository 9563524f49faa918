/*
 * Drives JoypadController as touch code would, with a pointer id and screen coordinates per call,
 * then reads the axis values, the stored pressing pointer and what it draws. A press inside the
 * ring claims the stick for that pointer; only that pointer's drags move the knob, held within the
 * ring's radius, and the axes are the knob's offset over the radius; a release with no fingers
 * left ends the hold.
 */
package com.pribera.android.games.lib.inputs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.pribera.android.games.lib.elements.DynamicValueStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Framework images stand in for the game's joypad art: a 128x128 ring and a 64x64 knob. The ring's
// centre is (84,464) and its radius 64, as the game sets them (half the ring's width).
@RunWith(RobolectricTestRunner.class)
public class JoypadControllerTest {

    private JoypadController joypad() {
        JoypadController joypad = new JoypadController(RuntimeEnvironment.getApplication(),
                android.R.drawable.star_big_on, android.R.drawable.presence_online, null, 4f);
        // The ring's top-left at (20, 400) and a 128 px width put its centre at (20 + 64, 400 +
        // 64) = (84, 464).
        joypad.setPosition(20, 400, 0, joypad.getOutterWidth() * 0.5f);
        return joypad;
    }

    @Test
    public void dragRightOfCentreGivesXAxisAboveDeadZoneAndReleaseGivesZero() {
        JoypadController joypad = joypad();

        assertTrue(joypad.joypadPressed(3, 84, 464));
        assertTrue(joypad.joypadDragged(3, 84 + 48, 464));
        // 48 px right of centre over a 64 px radius gives 48 / 64 = 0.75, above the 0.1 dead zone.
        assertEquals(0.75f, joypad.getJoypadAxisValueX(0.1f), 0.001f);
        assertEquals(0f, joypad.getJoypadAxisValueY(0.1f), 0f);

        assertTrue(joypad.joypadReleased(3, 84 + 48, 464, 0));
        assertEquals(0f, joypad.getJoypadAxisValueX(0.1f), 0f);
    }

    @Test
    public void onlyThePointerThatPressedInsideTheRingMovesTheKnobWithinIt() {
        JoypadController joypad = joypad();

        // 70 px from centre is outside the 64 px radius, so the press is refused and pointer 1
        // holds nothing to drag.
        assertFalse(joypad.joypadPressed(1, 84 + 70, 464));
        assertFalse(joypad.joypadDragged(1, 84 + 48, 464));

        assertTrue(joypad.joypadPressed(1, 84, 464));
        // After pointer 1's press the misc value reads back 1.
        assertEquals(1, joypad.getInnerDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0));
        // Pointer 2 did not press, so its drag is ignored.
        assertFalse(joypad.joypadDragged(2, 84 + 48, 464));
        // The drag is far outside the ring at 45 degrees, so the knob stops on the edge: 64 *
        // 0.707 = 45.25 px each way, giving axes 0.707 and -0.707 (up is negative).
        assertTrue(joypad.joypadDragged(1, 84 + 500, 464 - 500));
        assertEquals(0.707f, joypad.getJoypadAxisValueX(0.1f), 0.001f);
        assertEquals(-0.707f, joypad.getJoypadAxisValueY(0.1f), 0.001f);

        // Drawn on its layer (37 in the game): the knob's centre is on the ring's edge.
        joypad.onSetCanvasLayerDefault(37);
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
        joypad.drawLayers(canvas);
        joypad.onDrawObjectSetLayers(canvas, 37);
        // The 64 px knob is centred at (84 + 45.25, 464 - 45.25) = (129.25, 418.75), so its
        // top-left lands at (97, 386).
        assertEquals("Bitmap (800 x 600)\n"
                + "Bitmap for resource:android:drawable/star_big_on scaled to 128 x 128 with filter true at (20,400)\n"
                + "Bitmap for resource:android:drawable/presence_online scaled to 64 x 64 with filter true at (97,386)",
                shadowOf(canvas).getDescription());

        // Another finger's release leaves the stick held; the last finger up ends it.
        assertFalse(joypad.joypadReleased(2, 300, 300, 1));
        // One finger is still counted down, so the stick keeps its value.
        assertTrue(joypad.getJoypadAxisValueX(0.1f) > 0.1f);
        assertTrue(joypad.joypadReleased(2, 300, 300, 0));
        assertEquals(0f, joypad.getJoypadAxisValueY(0.1f), 0f);
        // The hold has ended, so pointer 1 must press inside the ring again before a drag counts.
        assertFalse(joypad.joypadDragged(1, 84 + 48, 464));
    }
}
