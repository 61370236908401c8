package app.player;

import com.google.android.exoplayer2.Timeline;

/** The state of one window of a timeline, filled by Timeline.getWindow(index, window). */
public final class PlaybackWindow {
    public final Timeline.Window window = new Timeline.Window();

    /** Fills {@link #window} with window {@code index} of {@code timeline}; returns it. */
    public Timeline.Window fill(Timeline timeline, int index) {
        return timeline.getWindow(index, window);
    }
}
