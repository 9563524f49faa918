package com.pribera.android.alienspresident.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pribera.android.games.lib.elements.TextureAtlasParserXml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/** Every drawable, raw and string resource the game names (R holds exactly those, plus app_name). */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** The game's sprite scale at 1920x1080 on a screen over 5 inches (AliensPresident's scaling). */
    private static final float SCALE = 0.20689656f * 1080 / 402.0f;

    private final Context _context = RuntimeEnvironment.getApplication();

    /** Decoded as SpriteAnimatedPhysics decodes a sheet, unscaled. */
    private Bitmap decode(int intResId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        return BitmapFactory.decodeResource(_context.getResources(), intResId, options);
    }

    @Test
    public void everyDrawableDecodesToABitmapAndEveryStringHasText() throws Exception {
        for (Field field : R.drawable.class.getFields()) {
            Bitmap bitmap = decode(field.getInt(null));
            assertTrue(field.getName(), bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0);
        }
        for (Field field : R.string.class.getFields()) {
            assertFalse(field.getName(), _context.getString(field.getInt(null)).trim().isEmpty());
        }
    }

    @Test
    public void everyAtlasGivesFramesThatTheSpriteCutsInsideItsScaledSheet() throws Exception {
        int intAtlases = 0;
        for (Field field : R.raw.class.getFields()) {
            String strName = field.getName();
            if (strName.startsWith("sound_")) continue;
            intAtlases++;

            int intSheetId = R.drawable.class.getField(strName).getInt(null);
            ArrayList<TextureAtlasParserXml.TextureAtlas> frames =
                    TextureAtlasParserXml.parseXML(_context, intSheetId, field.getInt(null), SCALE, 0);
            assertFalse(strName, frames.isEmpty());

            // the sprite cuts each frame at (int) its scaled corner from the sheet scaled as LoadImage does
            Bitmap sheet = decode(intSheetId);
            int intSheetW = Math.round(sheet.getWidth() * SCALE);
            int intSheetH = Math.round(sheet.getHeight() * SCALE);
            for (TextureAtlasParserXml.TextureAtlas frame : frames) {
                assertTrue(strName + " " + frame.imageName, frame.spriteWidth > 0 && frame.spriteHeight > 0
                        && (int) frame.spriteXpos + frame.spriteWidth <= intSheetW
                        && (int) frame.spriteYpos + frame.spriteHeight <= intSheetH);
            }
        }
        assertEquals(40, intAtlases);
    }

    @Test
    public void everySoundIsAnUncompressedEntryHoldingPcmWaveSamples() throws Exception {
        for (Field field : R.raw.class.getFields()) {
            String strName = field.getName();
            if (!strName.startsWith("sound_")) continue;

            // SoundPool and MediaPlayer read a raw resource through its file descriptor, which a
            // compressed entry has not (left open: closing it here needs java.io opened to Robolectric)
            AssetFileDescriptor afd = _context.getResources().openRawResourceFd(field.getInt(null));
            assertNotNull(strName, afd);
            assertTrue(strName, afd.getLength() > 0);

            AudioInputStream audio = AudioSystem.getAudioInputStream(
                    new BufferedInputStream(_context.getResources().openRawResource(field.getInt(null))));
            AudioFormat format = audio.getFormat();
            assertTrue(strName, audio.getFrameLength() > 0);
            assertTrue(strName, format.getEncoding() == AudioFormat.Encoding.PCM_SIGNED
                    || format.getEncoding() == AudioFormat.Encoding.PCM_UNSIGNED);
            // the whole data chunk is there
            assertEquals(strName, audio.getFrameLength() * format.getFrameSize(), audio.readAllBytes().length);
            audio.close();
        }
    }
}
