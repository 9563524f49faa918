/*
 * Checks SpriteStatic's placements by drawing through SpriteTestHost and comparing one string of
 * every bitmap the recording canvas received, in draw order. Each test builds a sprite of the
 * 20x10 resources 3 and 4 at scale 1, spawns placements, changes one thing (mirroring, the
 * alternate bitmap, removal, the hit and dead counters, scaling) and checks what is drawn, counted
 * or touched.
 */
package com.pribera.android.games.lib.elements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBitmap;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SpriteStaticTest {

    /** Each bitmap drawn: resource (3 main, 4 alternate)@x its own left edge landed on>x of its right edge,y (mirrored: right>left). */
    private static String drawn(SpriteStatic sprite) {
        // Drawing goes through the host each call, so a sprite whose state changes between calls
        // gives a different string; a sprite that draws nothing gives "".
        return SpriteTestHost.draw(sprite).stream()
                .map(d -> ((ShadowBitmap) Shadow.extract(d.bitmap)).getCreatedFromResId() + "@" + (int) d.corners[0] + ">" + (int) d.corners[2] + "," + (int) d.corners[1])
                .collect(Collectors.joining(" "));
    }

    /** A sprite of the 20x10 main and alternate bitmaps, with a placement at x 0, 30, 60 … */
    private static SpriteStatic placed(int placements) {
        SpriteStatic sprite = new SpriteStatic(3, SpriteTestHost.MAIN, SpriteTestHost.ALT, new SpriteTestHost(), 1.0f);
        for (int i = 0; i < placements; i++) {
            // Placements 30 apart with a width of 20 leave a 10 px gap, so each draws and
            // hit-tests on its own.
            sprite.spawnPlacement(i * 30, 20, 0);
        }
        return sprite;
    }

    @Test
    public void aPlacementDrawsItsMainBitmapThenItsAlternateOnceSwitched() {
        SpriteStatic sprite = placed(2);
        sprite.setdrawMirrorSprite(1, true);
        // Placement 1 sits at x 30 and is 20 wide, so mirrored its left corner maps to 30 + 20 =
        // 50 and its right to 30.
        assertEquals("3@0>20,20 3@50>30,20", drawn(sprite));

        // Only placement 0's resource changes, 3 to 4; its position and placement 1's mirroring
        // stay.
        sprite.setdrawAltSprite(0, true);
        assertEquals("4@0>20,20 3@50>30,20", drawn(sprite));
    }

    @Test
    public void aRemovedPlacementNoLongerDrawsOrCounts() {
        SpriteStatic sprite = placed(3);
        sprite.removePlacement(1);
        // Placement 1 (x 30) is gone; placement 2 still draws at 60..80.
        assertEquals("3@0>20,20 3@60>80,20", drawn(sprite));
        // (35, 25) lies inside where placement 1 was (x 30..50, y 20..30), so a removed placement
        // is not hit-tested.
        assertFalse(sprite.Tapped(35, 25));
        // a new placement takes the removed one's slot
        assertEquals(1, sprite.spawnPlacement(90, 20, 0));
        // Slots 0, 2 and the refilled 1 make three.
        assertEquals(3, sprite.getCurrentItemsCount());

        sprite.removePlacementAll();
        assertEquals(0, sprite.getCurrentItemsCount());
        // With no placements left nothing reaches the canvas.
        assertEquals("", drawn(sprite));
    }

    @Test
    public void aPlacementHitPastItsMaxIsDrawnUntilItsDeadCounterEndsThenRespawns() {
        SpriteStatic sprite = placed(1);
        sprite.setDeadCounterMax(2);
        // One past the maximum marks placement 0 as hit beyond its limit.
        sprite.setHitCounter(0, sprite.getHitCounterMax() + 1);
        // The dead counter max of 2 keeps it drawn for two more frames; the third draw shows
        // nothing.
        assertEquals("3@0>20,20", drawn(sprite));
        assertEquals("3@0>20,20", drawn(sprite));
        assertEquals("", drawn(sprite));

        // The ended placement frees slot 0, so the new one reuses it.
        assertEquals(0, sprite.spawnPlacement(5, 20, 0));
        assertEquals("3@5>25,20", drawn(sprite));
    }

    @Test
    public void itemsFiveApartInYDoNotTouchAndAHalfSizeItemCentresOnItsFullWidth() {
        SpriteStatic upper = placed(0), lower = placed(0); // 20x10 items
        upper.spawnPlacement(100, 0, 0);
        lower.spawnPlacement(100, 15, 0);
        // Upper covers y 0..10 and lower y 15..25, leaving a 5 px gap.
        assertFalse(upper.IsObjectTouchingMe(0, lower, 0));

        // half size, centred on its full width
        upper.setCenterScaleDrawingX(true);
        upper.setScaleDrawAll(0.5f);
        // Half of 20 is 10, centred on the full 20: 100 + (20 - 10) / 2 = 105.
        assertEquals(105, upper.getXposPlusAdjScaled(0), 0);
    }
}
