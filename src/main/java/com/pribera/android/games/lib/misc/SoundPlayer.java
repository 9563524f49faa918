/*
 * Plays short effects through a SoundPool and looping background music through a single
 * MediaPlayer. Effects are loaded lazily from resource ids on their first play, and because
 * loading is asynchronous the load listener finishes requests that arrived early. Looped effects
 * that could not start yet are tracked in pendingLoops, which connects playEffectLoop, the
 * listener and stopEffect. The constructor must run initSounds before any play call, and onDestroy
 * releases both players.
 */
package com.pribera.android.games.lib.misc;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class SoundPlayer
{
    /**
     * volume is a 0..1 fraction of the system music stream and is used for looped effects;
     * volumeMax is that stream's maximum step count; volumeMusic is the MediaPlayer's own 0..1
     * level.
     */
    float volume, volumeMax, volumeMusic;
    private SoundPool soundPool;
    /**
     * Maps a raw resource id to the sample id that SoundPool.load returned for it.
     */
    private HashMap<Integer, Integer> soundPoolMap;
    /**
     * Loops asked for while their sample was still loading, keyed by sample id: 0 until the load
     * listener starts the loop, then its stream id, or -1 once stopped before it started.
     */
    private ConcurrentHashMap<Integer, Integer> pendingLoops = new ConcurrentHashMap<>();
    AudioManager audioMgr;
    MediaPlayer mediaPlayer = null;
    Context _context;
    /**
     * Set only at the end of the constructor; most public methods return early until it is true.
     */
    boolean isInitialized;
    boolean isMusicInitialized;
    /**
     * Stays false until the first play request. Loads that finish before any play request, or that
     * come only from addSound calls, are therefore not played by the listener.
     */
    private boolean bStartPlayingSound;

    public SoundPlayer(Context context)
    {
        _context = context;
        mediaPlayer = null;
        bStartPlayingSound = false;
        isMusicInitialized = false;
        initSounds(context);
        isInitialized = true;
    }

    public void onDestroy()
    {
        stopMusic();

        if (soundPool != null)
        {
            soundPool.release();
        }
        soundPool = null;

        audioMgr = null;

        // The stored sample ids belong to the released pool, so they are cleared together with it.
        soundPoolMap.clear();
    }

    public void addSound(int resourceId, int priority)
    {
        // load returns a sample id at once while decoding continues in the background. A play
        // issued right after it can fail until the listener reports the sample as ready.
        soundPoolMap.put(resourceId, soundPool.load(_context, resourceId, priority));
    }

    protected void createSoundPoolWithBuilder()
    {
        AudioAttributes attributes;

        attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        soundPool = new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(16).build();
    }

    @SuppressWarnings("deprecation")
    protected void createSoundPoolWithConstructor()
    {
        // Before API 21: 16 streams on the music stream type, with sample-rate quality 0.
        soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
    }

    public void initSounds(Context context)
    {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            createSoundPoolWithBuilder();
        } else
        {
            createSoundPoolWithConstructor();
        }

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
        {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
            {
                // Status 0 means the sample loaded. Loading is asynchronous, so a sound may not be
                // ready on its first request. A loop asked for meanwhile starts here; otherwise,
                // once any play has been asked for, every sample that finishes loading is played
                // here once, unlooped, at full volume.
                if (status == 0)
                {
                    Integer loopStream = pendingLoops.get(sampleId);
                    if (loopStream != null)
                    {
                        // A value of 0 means the loop is still waiting. A stream id or -1 means it
                        // has started or was stopped first, and in both cases nothing is replayed.
                        if (loopStream == 0)
                        {
                            // Stores the real stream id so that a later stopEffect with the
                            // negated sample id can pause it.
                            pendingLoops.put(sampleId, soundPool.play(sampleId, volume, volume, 7, -1, 1f));
                        }
                    } else if (bStartPlayingSound)
                    {
                        soundPool.play(sampleId, 1.0f, 1.0f, 5, 0, 1.0f);

                    }
                }
            }
        });

        // Create a map for storing a sound and audio stream
        soundPoolMap = new HashMap<>();

        // Store the audio manager in order to recover current audio stream volume
        audioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Get the maximum audio stream volume
        volumeMax = (float) audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Get the current audio stream volume
        volume = (float) audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC) / volumeMax;
        // Music starts at 75% of the MediaPlayer's range, independently of the stream volume
        // above.
        volumeMusic = 0.75f;

    }

    public void playEffect(int index)
    {
        if (!isInitialized)
        {
            return;
        }

        if (index < 0)
        {
            return;
        }

        bStartPlayingSound = true;

        // On the first request the sample is usually still loading, so the play below fails and
        // the load listener plays it once instead.
        if (!soundPoolMap.containsKey(index))
        {
            addSound(index, 5);
        }

        soundPool.play(soundPoolMap.get(index), 1.0f, 1.0f, 5, 0, 1.0f);
    }

    /**
     * Loops (-1) until the returned stream id is passed to stopEffect. Priority 7 ranks it above
     * one-shot effects at 5. For a sample still loading, the load listener starts the loop and
     * the id returned is the negated sample id.
     */
    public int playEffectLoop(int index)
    {
        if (!isInitialized)
        {
            return 0;
        }

        if (index < 0)
        {

            return 0;
        }
        bStartPlayingSound = true;

        if (!soundPoolMap.containsKey(index))
        {
            addSound(index, 5);
        }

        //                                       volume, volume, priority, loop, rate
        int streamID = soundPool.play(soundPoolMap.get(index), volume, volume, 7, -1, 1f);
        // SoundPool.play returns 0 when it cannot start, for example while the sample is still
        // decoding. For sample id 3, the map gets {3: 0} and -3 is returned.
        if (streamID == 0)
        {
            pendingLoops.put(soundPoolMap.get(index), 0);
            return -soundPoolMap.get(index);
        }
        return streamID;
    }

    public void playEffect(int iIndex, float fVolumePerc)
    {
        if (!isInitialized)
        {
            return;
        }

        if (iIndex < 0)
        {
            return;
        }

        // Clamps the level to 0..1, so 1.4 becomes 1 and -0.2 becomes 0.
        if (fVolumePerc > 1)
        {
            fVolumePerc = 1;
        }

        if (fVolumePerc < 0)
        {
            fVolumePerc = 0;
        }

        bStartPlayingSound = true;

        if (!soundPoolMap.containsKey(iIndex))
        {
            addSound(iIndex, 5);
        }

        soundPool.play(soundPoolMap.get(iIndex), fVolumePerc, fVolumePerc, 5, 0, 1f);
    }

    public void stopEffect(int streamID)
    {
        if (!isInitialized)
        {
            return;
        }

        // A negated sample id stands for a loop that playEffectLoop left to the load listener.
        if (streamID < 0)
        {
            // Marks the loop as stopped and takes the previous value. With {3: 42}, a call with -3
            // pauses stream 42; with {3: 0}, nothing is playing yet and the -1 prevents the
            // listener from starting it.
            Integer loopStream = pendingLoops.put(-streamID, -1);
            streamID = loopStream == null ? 0 : loopStream;
        }

        if (streamID < 1)
        {
            return;
        }

        // Pausing leaves the stream in the pool rather than stopping it.
        soundPool.pause(streamID);
    }

    public void stopMusic()
    {
        if (mediaPlayer == null)
        {
            return;
        }

        // After release the player is set to null, so the next playMusic creates a fresh one.
        isMusicInitialized = false;
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    public void pauseMusic()
    {
        if (!isInitialized)
        {
            return;
        }

        if (!isMusicInitialized)
        {
            return;
        }

        if (mediaPlayer == null)
        {
            return;
        }

        if (mediaPlayer.isPlaying())
        {
            mediaPlayer.pause();
        }
    }

    public void resumeMusic()
    {
        if (!isInitialized)
        {
            return;
        }

        if (!isMusicInitialized)
        {
            return;
        }

        if (mediaPlayer == null)
        {
            return;
        }

        if (!mediaPlayer.isPlaying())
        {
            mediaPlayer.start();
        }
    }

    public boolean isMusicPlaying()
    {
        if (!isInitialized)
        {
            return false;
        }

        if (!isMusicInitialized)
        {
            return false;
        }

        if (mediaPlayer == null)
        {
            return false;
        }

        return mediaPlayer.isPlaying();

    }

    public void playMusic(int soundResourceID)
    {
        if (!isInitialized)
        {
            return;
        }

        // An existing player is reused, so a different resource id is ignored until stopMusic has
        // run.
        if (mediaPlayer == null)
        {
            mediaPlayer = MediaPlayer.create(_context, soundResourceID);
        }

        // MediaPlayer.create returns null when the resource cannot be prepared; in that case
        // nothing plays and isMusicInitialized stays false.
        if (mediaPlayer != null)
        {
            mediaPlayer.setVolume(volumeMusic, volumeMusic);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
            isMusicInitialized = true;
        }
    }

    public void playMusic(int soundResourceID, int copyPos, float newVolPerc)
    {
        if (!isInitialized)
        {
            return;
        }

        if (mediaPlayer == null)
        {
            mediaPlayer = MediaPlayer.create(_context, soundResourceID);
        }

        if (mediaPlayer != null)
        {
            if (newVolPerc < 0)
            {
                newVolPerc = 0;
            }

            if (newVolPerc > 1)
            {
                newVolPerc = 1;
            }

            mediaPlayer.setVolume(newVolPerc, newVolPerc);

            // A negative copyPos skips seeking, so playback continues from the player's current
            // position, which for a fresh player is the start.
            if (copyPos >= 0)
            {
                mediaPlayer.seekTo(copyPos);
            }

            mediaPlayer.setLooping(true);
            mediaPlayer.start();
            isMusicInitialized = true;
        }
    }

    public void setMusicPos(int copyPos)
    {
        if (!isInitialized)
        {
            return;
        }

        if (mediaPlayer == null)
        {
            return;
        }

        mediaPlayer.seekTo(copyPos);
    }

    public void setMusicVolumePerc(float newVol)
    {

        if (!isInitialized)
        {
            return;
        }

        if (mediaPlayer == null)
        {
            return;
        }

        if (newVol < 0)
        {
            newVol = 0;
        }

        if (newVol > 1)
        {
            newVol = 1;
        }

        // Stored so that setStreamVolumePerc and later plays reapply the same music level.
        volumeMusic = newVol;

        mediaPlayer.setVolume(newVol, newVol);
    }

    public void setStreamVolumePerc(float newVol)
    {

        if (!isInitialized)
        {
            return;
        }

        // Get the current audio stream volume
        if (newVol == -1.0f)
        {
            volume = (float) audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC) / volumeMax;
        } else
        {
            volume = newVol;
        }

        // The floor is 0.1, so 0.03 becomes 0.1, and volumeDown can never bring the level lower
        // than that.
        if (volume < 0.1)
        {
            volume = 0.1f;
        }

        if (volume > 1)
        {
            volume = 1;
        }

        // set system volume to match new volume
        if (audioMgr != null)
        {
            // Truncates to a whole step: with volumeMax 15 and volume 0.5 the stream is set to 7.
            // Flag 0 shows no system volume UI.
            audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (volume * volumeMax), 0);
        }

        // change mciroplayer music
        if (mediaPlayer != null)
        {
            // Reapplies volumeMusic unchanged, because the music level is kept separate from the
            // stream fraction.
            mediaPlayer.setVolume(volumeMusic, volumeMusic);
        }
    }

    public int getCurrentMusicPosition()
    {
        if (!isInitialized)
        {
            return 0;
        }

        if (mediaPlayer == null)
        {
            return 0;
        }

        return mediaPlayer.getCurrentPosition();
    }

    public float getVolumePerc()
    {
        return volume;
    }

    public float getVolumeMax()
    {
        return volumeMax;
    }

    public float getVolumeMusicPerc()
    {
        return volumeMusic;
    }

    public void volumeUp()
    {
        // Increases the current stream volume by 5 percent
        volume += 0.05f;
        // check upper limit
        if (volume > 1)
        {
            volume = 1;
        }

        setStreamVolumePerc(volume);
    }

    public void volumeDown()
    {
        if (!isInitialized)
        {
            return;
        }

        // Decreases the current stream volume by 5 percent
        volume -= 0.05f;
        // check lower limit
        if (volume < 0)
        {
            volume = 0;
        }

        setStreamVolumePerc(volume);
    }

    public String getVolumeDisplayValue()
    {
        // get in intenger percent display value
        int iVolume = (int) (volume * 100);
        return String.valueOf(iVolume);
    }

}
