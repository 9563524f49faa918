/*
 * Checks that SoundPlayer reads its volume as the music stream's fraction of its maximum of 15,
 * shows it as a whole percent, and steps the stream itself down.
 */
package com.pribera.android.games.lib.misc;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {

    @Test
    public void theVolumeIsTheMusicStreamsFractionAndStepsDownFromIt() {
        Context app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0); // of 15

        SoundPlayer player = new SoundPlayer(app);
        // 7 / 15 = 0.4667, shown as "46", the 46.67 percent cut to a whole number rather than
        // rounded.
        assertEquals(0.4667f, player.getVolumePerc(), 0.0001f);
        assertEquals("46", player.getVolumeDisplayValue());

        player.volumeDown();
        // One step down from 7 leaves the music stream at 6.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
