// Stand-in for ExoPlayer's MediaPeriodQueueTracker: the queue of media periods.
package queue;

import com.google.common.collect.ImmutableList;

public class PlaylistState {
    public Object items = ImmutableList.of();
}
