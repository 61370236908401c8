// Stand-in for the StarrySky music player's com.lzx.starrysky.playback.Playback (not served by any registry).
package com.lzx.starrysky.playback;

import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.manager.PlaybackStage;

/** One player engine: plays a song, pauses, resumes and stops, and reports its stage to a {@link Callback}. */
public interface Playback {

    /** Receives every stage change, on the main thread. */
    interface Callback {
        void onPlaybackStageChanged(PlaybackStage stage);
    }

    void play(SongInfo songInfo);

    void pause();

    void resume();

    void stop();

    boolean isPlaying();

    /** The song being played or last played, or null. */
    SongInfo getCurrPlayInfo();

    long getCurrentPosition();

    long getDuration();

    int getAudioSessionId();

    /** True makes the current and later songs start again from the beginning when they end. */
    void setLooping(boolean looping);

    void setCallback(Callback callback);
}
