package com.pribera.android.games.lib.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class TextBoardTest {

    @Test
    public void anItemsTextIsDrawnLineByLineIntoTheCanvas() {
        TextBoard board = new TextBoard(RuntimeEnvironment.getApplication(), 0, 2, 1920, 1080, 1.0f);
        board.setBoardWidth(400);
        board.spawnPlacement(100, 50, 0);
        board.setBoardText(0, "Level Completed\nScore%tab:.50 1200\n%line:.10 ");

        Canvas canvas = new Canvas(Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888));
        board.drawLayers(canvas);

        ShadowCanvas drawn = Shadow.extract(canvas);
        assertEquals("Level Completed", drawn.getDrawnTextEvent(0).text);
        assertEquals("Score", drawn.getDrawnTextEvent(1).text);
        // The tail of a tabbed line starts half the board's width in from the item.
        assertEquals(" 1200", drawn.getDrawnTextEvent(2).text);
        assertEquals(100 + 200, drawn.getDrawnTextEvent(2).x, 0.01f);
        // A line mark draws a rule a tenth of the board wide, in underscores.
        assertTrue(drawn.getDrawnTextEvent(3).text.matches("_{40}"));
    }

    @Test
    public void aRuleWiderThanTheUnderscoresAtHandIsCutToThemNotThrown() {
        // The level's stats board is 0.88 of a 1920 px screen wide and ends with "%line:.75 ".
        TextBoard board = new TextBoard(RuntimeEnvironment.getApplication(), 0, 1, 1920, 1080, 1.0f);
        board.setBoardWidth(1689);
        board.spawnPlacement(0, 0, 0);
        board.setBoardText(0, "%line:.75 ");

        Canvas canvas = new Canvas(Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888));
        board.drawLayers(canvas);

        ShadowCanvas drawn = Shadow.extract(canvas);
        assertTrue(drawn.getDrawnTextEvent(0).text.matches("_{80}"));
    }

    @Test
    public void aTextureSetAfterTheGlConstructorSizesTheBoardAsOneGivenToIt() {
        TextBoard board = new TextBoard(RuntimeEnvironment.getApplication(), (RendererGLSV.DrawCall) null, 1, 1920, 1080, 1.0f);
        board.setTextureDC(new RendererGLSV.DrawCall(0, 0, 0, 64, 64, 1), 1.0f);

        // 64 * 5 + 2 margins of 10, as the constructor makes it from a 64 px texture.
        assertEquals(340, board.getBoardWidth());
    }
}
