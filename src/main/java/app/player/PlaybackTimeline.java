package app.player;

import com.google.android.exoplayer2.Timeline;

/** The timeline of what a player plays (ExoPlayer's Timeline). */
public abstract class PlaybackTimeline extends Timeline {
}
