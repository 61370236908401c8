// Stand-in for the StarrySky music player's com.lzx.starrysky.queue.MediaQueueManager (not served by any registry).
package com.lzx.starrysky.queue;

/** Which song of the play list is current, and the repeat mode. */
public final class MediaQueueManager {
    public static final int REPEAT_MODE_NONE = 100;
    public static final int REPEAT_MODE_ONE = 200;
    public static final int REPEAT_MODE_SHUFFLE = 300;

    private volatile String currentSongId;
    private volatile int repeatMode = REPEAT_MODE_NONE;
    private volatile boolean loop;

    /** Makes the song with this id the current one. */
    public void updateIndexBySongId(String songId) {
        currentSongId = songId;
    }

    public String getCurrentSongId() {
        return currentSongId;
    }

    public void setRepeatMode(int repeatMode, boolean loop) {
        this.repeatMode = repeatMode;
        this.loop = loop;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public boolean isLoop() {
        return loop;
    }

    /** True when the current song starts again by itself when it ends. */
    public boolean isRepeatOne() {
        return repeatMode == REPEAT_MODE_ONE && loop;
    }
}
