package com.pribera.android.games.lib.elements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.TypedValue;

import com.pribera.android.games.lib.abstracts.ViewSurfaceParams;

import java.io.InputStream;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The stick man of src/test/resources/skeletal: a body on the root bone, an arm bone turned
 * straight up at (20, 10) from the root, a hand bone at the arm's tip. Its animation "wave" (1 s)
 * moves the root 10 to the right, turns the arm a further 90 degrees and, from 0.5 s on, shows
 * the fist instead of the open hand. Each draw moves the animation on by 250 ms.
 */
@RunWith(RobolectricTestRunner.class)
public class SpriteAnimatedSkeletalTest {

    static final int BODY = 0, ARM = 1, HAND_OPEN = 2, HAND_FIST = 3; // the parts, in atlas order

    SpriteAnimatedSkeletal objStickman;
    PartsCanvas canvas = new PartsCanvas();

    @Before
    public void loadAndSpawn() {
        final ViewSurfaceParams params = new ViewSurfaceParams(new SkeletalFiles(), 0, 250, 0, -1, -1, false);
        params._surfaceWidth = 1920;
        params._surfaceHeight = 1080;
        CanvasObjectCallback process = new CanvasObjectCallback() {
            public ViewSurfaceParams onGetViewSurfaceParams() { return params; }
            public void onAddInitTextureList(CanvasObjectListener canvasObjectListener) {}
        };

        // the README's lines, with the test's ids for the stick man's files
        objStickman = new SpriteAnimatedSkeletal(1, process);
        assertTrue(objStickman.addSpritePartsSpineExport(SkeletalFiles.SHEET, SkeletalFiles.ATLAS, SkeletalFiles.SKELETON, 1.0f));
        objStickman.setDefaultAnimation("wave".hashCode());
        objStickman.spawnPlacement(100, 200, 0);
    }

    @Test
    public void partsAreDrawnAtTheirBonesAndTheAnimationMovesThem() {
        draw(1); // 0 s: the setup pose, 100,200 being the root
        assertCentre(100, 180, BODY);
        assertCentre(120, 170, ARM);
        assertCentre(120, 146, HAND_OPEN);

        draw(2); // 0.5 s: root 5 to the right, arm turned 45 degrees more
        assertCentre(105, 180, BODY);
        assertCentre(125 - 14.142f, 190 - 14.142f, ARM);
        assertCentre(125 - 28.284f - 2.828f, 190 - 28.284f - 2.828f, HAND_FIST);
    }

    @Test
    public void theHandSlotShowsTheFistFromHalfASecondUntilTheAnimationStartsAgain() {
        draw(2); // 0.25 s
        assertTrue(drawn(HAND_OPEN));
        assertFalse(drawn(HAND_FIST));

        draw(3); // 1 s
        assertTrue(drawn(HAND_FIST));
        assertFalse(drawn(HAND_OPEN));

        draw(1); // past the end: 0 s again
        assertTrue(drawn(HAND_OPEN));
        assertFalse(drawn(HAND_FIST));
    }

    @Test
    public void bonesAreMarkedOnlyWhenAskedFor() {
        draw(1);
        assertEquals(0, canvas.circles);

        objStickman.setDrawBonePositions(true);
        draw(1);
        assertEquals(3, canvas.circles);
    }

    @Test
    public void loadedAgainAfterItsResourcesAreReleasedTheFigureStillDraws() {
        objStickman.recycleResources();
        assertTrue(objStickman.addSpritePartsSpineExport(SkeletalFiles.SHEET, SkeletalFiles.ATLAS, SkeletalFiles.SKELETON, 1.0f));
        objStickman.spawnPlacement(100, 200, 0);
        draw(1);
        assertCentre(120, 170, ARM);
    }

    @Test
    public void aNameThatMatchesNoPartFindsNothing() {
        assertNull(objStickman.getTextureInfoBySetName("leg"));
    }

    @Test
    public void anAttachmentKeyThatIsThereIsChanged() {
        objStickman.createAnimationAttachment("wave", "hand", "hand_open");
        draw(4); // 0.75 s
        assertTrue(drawn(HAND_OPEN));
        assertFalse(drawn(HAND_FIST));
    }

    @Test
    public void aNewAttachmentKeyGoesAfterTheAnimationsLastKey() {
        objStickman.spritePartsAnimation.remove(4); // "wave" with its bone keys only
        objStickman.createAnimationAttachment("wave".hashCode(), "body".hashCode(), "body".hashCode());
        draw(3); // 0.5 s: the arm still turns
        assertCentre(125 - 14.142f, 190 - 14.142f, ARM);
    }

    @Test
    public void turnedLeftTheFigureIsMirroredAboutItsRoot() {
        objStickman.setDirectionX(0, 1, true); // turn left: mirrored by default
        draw(1);
        assertCentre(100, 180, BODY);
        assertCentre(80, 170, ARM);
        assertCentre(80, 146, HAND_OPEN);
    }

    // the game loop's frames; the canvas keeps the last one's
    void draw(int frames) {
        for (int i = 0; i < frames; i++) {
            canvas.centres.clear();
            objStickman.drawLayers(canvas);
        }
    }

    boolean drawn(int part) {
        return canvas.centres.containsKey(objStickman.getSpriteBmp(part));
    }

    void assertCentre(float x, float y, int part) {
        PointF centre = canvas.centres.get(objStickman.getSpriteBmp(part));
        assertEquals("x of part " + part, x, centre.x, 0.01f);
        assertEquals("y of part " + part, y, centre.y, 0.01f);
    }

    /**
     * Keeps where the centre of each bitmap drawn lands on the screen (the legacy Canvas draws no
     * pixels).
     */
    static class PartsCanvas extends Canvas {
        HashMap<Bitmap, PointF> centres = new HashMap<Bitmap, PointF>();
        int circles; // the bone marks

        @Override
        public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
            float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
            matrix.mapPoints(centre);
            centres.put(bitmap, new PointF(centre[0], centre[1]));
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            centres.put(bitmap, new PointF(left + bitmap.getWidth() / 2f, top + bitmap.getHeight() / 2f));
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            circles++;
        }
    }

    /**
     * A context whose resources hand out the stick man's sheet, atlas and skeleton from
     * src/test/resources/skeletal under three ids of the test's own.
     */
    static class SkeletalFiles extends ContextWrapper {
        static final int SHEET = 0x7f7e0001, ATLAS = 0x7f7e0002, SKELETON = 0x7f7e0003;
        static final String[] FILES = {"stickman.png", "stickman_atlas.json", "stickman.json"};

        final Resources resources;

        SkeletalFiles() {
            super(RuntimeEnvironment.getApplication());
            Context app = getBaseContext();
            resources = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(),
                    app.getResources().getConfiguration()) {
                @Override
                public InputStream openRawResource(int id) {
                    return getClass().getResourceAsStream("/skeletal/" + FILES[id - SHEET]);
                }

                @Override
                public InputStream openRawResource(int id, TypedValue value) {
                    return openRawResource(id);
                }

                @Override
                public String getResourceName(int id) {
                    return "skeletal:raw/" + FILES[id - SHEET];
                }
            };
        }

        @Override
        public Resources getResources() {
            return resources;
        }
    }
}
