/*
 * Robolectric tests for how SpriteAnimatedPhysics steps each spawned item through its animation
 * set. Sprites load a two-set atlas through SpriteTestHost. Each draw records which sheet cell
 * every drawn bitmap was cut from, using the x the ShadowBitmap was created from. Items are
 * checked for looping and for ending on their last frame; once a non-looping item ends, its spawn
 * slot is freed.
 */
package com.pribera.android.games.lib.elements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBitmap;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SpriteAnimatedPhysicsTest {

    /** A sprite of the two-set atlas (set 1: cells 0-2, set 2: cells 3-4), stepping a frame every third 25 ms draw. */
    private static SpriteAnimatedPhysics twoSetSprite(boolean loop) {
        SpriteAnimatedPhysics sprite = new SpriteAnimatedPhysics(2, new SpriteTestHost());
        sprite.setAnimationAliveLoop(loop);
        sprite.setAnimationDeltaDefault(50);
        assertTrue(sprite.addAnimationSpriteAliveXmlAtlas(SpriteTestHost.SHEET, SpriteTestHost.ATLAS, null, 0.5f));
        return sprite;
    }

    /** Draws n times; each draw lists the sheet cell (32 px, 16 px at scale 0.5) of every bitmap drawn. */
    private static String cellsDrawn(SpriteAnimatedPhysics sprite, int n) {
        // Each draw's cells are space-separated and each draw ends with '|', so an empty draw
        // shows as "||".
        StringBuilder draws = new StringBuilder();
        for (int i = 0; i < n; i++) {
            draws.append(SpriteTestHost.draw(sprite).stream()
                    .map(d -> String.valueOf(((ShadowBitmap) Shadow.extract(d.bitmap)).getCreatedFromX() / 16))
                    .collect(Collectors.joining(" "))).append('|');
        }
        return draws.toString();
    }

    @Test
    public void itemsDrawTheirSetsFramesInTurnAtTheSpritesDeltaAndLoop() {
        SpriteAnimatedPhysics sprite = twoSetSprite(true);
        // spawnPlacement returns the slot each item takes, here 0 then 1.
        assertEquals(0, sprite.spawnPlacement(10, 20));
        assertEquals(1, sprite.spawnPlacement(100, 20));
        sprite.setCurrentAnimationSetAlive(1, 2, false);

        // Item 0 runs 0, 1, 2 and back to 0 while item 1 runs 3, 4, 3, 4, and both step on the
        // same draws.
        assertEquals("0 3|0 3|1 4|1 4|1 4|2 3|2 3|2 3|0 4|", cellsDrawn(sprite, 9));
    }

    @Test
    public void aNonLoopingItemStopsOnItsLastFrameThenGoesWhenItsDeadCounterEnds() {
        SpriteAnimatedPhysics sprite = twoSetSprite(false);
        // With a dead counter of 0, the item goes as soon as its non-looping animation is over.
        sprite.setDeadCounterMax(0);
        sprite.spawnPlacement(10, 20);
        sprite.setCurrentAnimationSetAlive(0, 2, false);

        // Cell 4 is held until the item goes, after which a draw shows nothing.
        assertEquals("3|3|4|4|4|4|4||", cellsDrawn(sprite, 8));
        // its slot is free again
        assertEquals(0, sprite.spawnPlacement(10, 20));
    }
}
