// Stand-in for ExoPlayer's MediaPeriodQueueTracker: the queue of media periods.
package queue;

import collect.ObservableList;

public class PlaylistState {
    public final Object items = new ObservableList();
}
