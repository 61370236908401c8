// Stand-in for the StarrySky music player's com.lzx.starrysky.manager.PlaybackManager (not served by any registry).
package com.lzx.starrysky.manager;

import android.util.Log;

import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.function.Supplier;

import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.intercept.InterceptorService;
import com.lzx.starrysky.playback.Playback;
import com.lzx.starrysky.queue.MediaQueueManager;

/**
 * Between the player control and the engine: {@link #play} runs the song through the interceptors, makes it
 * current in the queue and hands it to the {@link Playback}; the engine's stage changes go on to the stage
 * listener.
 */
public final class PlaybackManager implements Playback.Callback {
    /** The control's song source (its own holder type). */
    public final Object provider;
    /** Interceptors every song passes, after the ones given for a single play. */
    public final ArrayList appInterceptors;
    /** The player control that owns this manager. */
    public final Object playerControl;
    /** The service binder the engine comes from. */
    public final Object binder;
    public final MediaQueueManager controller = new MediaQueueManager();
    public final InterceptorService chain = new InterceptorService();

    private Supplier<Playback> playbackSource;
    private Consumer<PlaybackStage> stageListener;
    private Playback attached;

    public PlaybackManager(Object provider, ArrayList appInterceptors, Object playerControl, Object binder) {
        this.provider = provider;
        this.appInterceptors = appInterceptors != null ? appInterceptors : new ArrayList();
        this.playerControl = playerControl;
        this.binder = binder;
    }

    /** Where {@link #getPlayback()} takes the engine from. */
    public void setPlaybackSource(Supplier<Playback> source) {
        this.playbackSource = source;
    }

    /** Who hears the stage changes. */
    public void setStageListener(Consumer<PlaybackStage> listener) {
        this.stageListener = listener;
    }

    /** The engine, or null while there is none. */
    public Playback getPlayback() {
        Playback playback = playbackSource == null ? null : playbackSource.get();
        if (playback != null && playback != attached) {
            playback.setCallback(this);
            attached = playback;
        }
        return playback;
    }

    /** Plays {@code song} unless an interceptor stops it. */
    public void play(SongInfo song) {
        SongInfo toPlay = chain.process(song);
        if (toPlay == null) {
            Log.i("PlaybackManager", "interceptor stopped " + song);
            return;
        }
        Playback playback = getPlayback();
        if (playback == null) {
            Log.w("PlaybackManager", "no player for " + toPlay);
            return;
        }
        controller.updateIndexBySongId(toPlay.getSongId());
        playback.setLooping(controller.isRepeatOne());
        playback.play(toPlay);
    }

    public void pause() {
        Playback playback = getPlayback();
        if (playback != null) {
            playback.pause();
        }
    }

    public void resume() {
        Playback playback = getPlayback();
        if (playback != null) {
            playback.resume();
        }
    }

    public void stop() {
        Playback playback = getPlayback();
        if (playback != null) {
            playback.stop();
        }
    }

    public boolean isPlaying() {
        Playback playback = getPlayback();
        return playback != null && playback.isPlaying();
    }

    @Override
    public void onPlaybackStageChanged(PlaybackStage stage) {
        Consumer<PlaybackStage> listener = stageListener;
        if (listener != null) {
            listener.accept(stage);
        }
    }
}
