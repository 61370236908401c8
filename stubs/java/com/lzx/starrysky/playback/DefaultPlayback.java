// Stand-in for the StarrySky music player's com.lzx.starrysky.playback.ExoPlayback (not served by any registry); it hands the
// playing to android.media.MediaPlayer.
package com.lzx.starrysky.playback;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.cache.ICache;
import com.lzx.starrysky.manager.PlaybackStage;

/**
 * Plays one song at a time with a {@link MediaPlayer}: {@link #play} prepares the song's URL (or its stored
 * copy, through the cache) asynchronously and starts it; the stages BUFFERING, PLAYING, PAUSE, IDLE (stopped
 * or ended) and ERROR go to the callback on the main thread.
 */
public class DefaultPlayback implements Playback {
    public final Context context;
    public final ICache cache;
    public final boolean autoManagerFocus;

    /** The song being played or last played. */
    public SongInfo songInfo;
    /** The engine of the current song; null before the first play and after stop. */
    public MediaPlayer player;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Callback callback;
    private boolean prepared;
    private boolean looping;
    private String stage = PlaybackStage.IDLE;

    public DefaultPlayback(Context context, ICache cache, boolean autoManagerFocus) {
        this.context = context;
        this.cache = cache;
        this.autoManagerFocus = autoManagerFocus;
    }

    @Override
    public void play(SongInfo song) {
        if (song == null) {
            return;
        }
        // The same song, prepared and paused, resumes where it stopped.
        if (player != null && prepared && song.equals(songInfo) && !player.isPlaying()) {
            resume();
            return;
        }
        releasePlayer();
        songInfo = song;
        String url = song.getSongUrl();
        if (cache != null) {
            url = cache.getProxyUrl(url);
        }
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mp.setLooping(looping);
        mp.setOnPreparedListener(p -> {
            if (p != player) {
                return;
            }
            prepared = true;
            if (autoManagerFocus) {
                requestFocus();
            }
            p.start();
            setStage(PlaybackStage.PLAYING, null);
        });
        mp.setOnCompletionListener(p -> {
            if (p == player && !p.isLooping()) {
                setStage(PlaybackStage.IDLE, null);
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (p == player) {
                prepared = false;
                setStage(PlaybackStage.ERROR, "MediaPlayer error " + what + "/" + extra);
            }
            return true;
        });
        try {
            mp.setDataSource(context, Uri.parse(url));
            setStage(PlaybackStage.BUFFERING, null);
            mp.prepareAsync();
        } catch (Exception e) {
            Log.w("DefaultPlayback", "cannot play " + url, e);
            releasePlayer();
            setStage(PlaybackStage.ERROR, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            setStage(PlaybackStage.PAUSE, null);
        }
    }

    @Override
    public void resume() {
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
            setStage(PlaybackStage.PLAYING, null);
        }
    }

    @Override
    public void stop() {
        boolean had = player != null;
        releasePlayer();
        if (had) {
            setStage(PlaybackStage.IDLE, null);
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    @Override
    public SongInfo getCurrPlayInfo() {
        return songInfo;
    }

    @Override
    public long getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0L;
    }

    @Override
    public long getDuration() {
        return player != null && prepared ? player.getDuration() : 0L;
    }

    @Override
    public int getAudioSessionId() {
        return player != null ? player.getAudioSessionId() : 0;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** The last stage reported. */
    public String getStage() {
        return stage;
    }

    private void requestFocus() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    private void releasePlayer() {
        MediaPlayer mp = player;
        player = null;
        prepared = false;
        if (mp != null) {
            try {
                mp.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            mp.release();
        }
    }

    private void setStage(String newStage, String error) {
        stage = newStage;
        final PlaybackStage event = new PlaybackStage(newStage, songInfo, error);
        final Callback cb = callback;
        if (cb == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cb.onPlaybackStageChanged(event);
        } else {
            mainHandler.post(() -> cb.onPlaybackStageChanged(event));
        }
    }
}
