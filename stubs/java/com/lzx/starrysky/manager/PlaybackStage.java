// Stand-in for the StarrySky music player's com.lzx.starrysky.manager.PlaybackStage (not served by any registry).
package com.lzx.starrysky.manager;

import com.lzx.starrysky.SongInfo;

/** A change of the player's stage ({@link #IDLE}, {@link #BUFFERING}, {@link #PLAYING}, ...) for one song. */
public final class PlaybackStage {
    public static final String IDLE = "IDLE";
    public static final String BUFFERING = "BUFFERING";
    public static final String PLAYING = "PLAYING";
    public static final String PAUSE = "PAUSE";
    public static final String STOP = "STOP";
    public static final String ERROR = "ERROR";

    public final String stage;
    public final SongInfo songInfo;
    public final String errorMsg;

    public PlaybackStage(String stage, SongInfo songInfo, String errorMsg) {
        this.stage = stage;
        this.songInfo = songInfo;
        this.errorMsg = errorMsg;
    }

    public String getStage() {
        return stage;
    }

    public SongInfo getSongInfo() {
        return songInfo;
    }

    @Override
    public String toString() {
        return "PlaybackStage(stage=" + stage + ", songInfo=" + songInfo + (errorMsg == null ? "" : ", errorMsg=" + errorMsg) + ")";
    }
}
