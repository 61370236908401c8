// Stand-in for ExoPlayer's analytics event sender (DefaultAnalyticsCollector internals): builds event times and sends events.
package playback;

import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;

import java.util.ArrayList;
import java.util.List;

import queue.PlaylistState;

public class PlaybackController {
    public final PlaylistState playlist = new PlaylistState();
    /** Every event sent: {eventTime, eventId, payload}. */
    public final List<Object[]> sent = new ArrayList<>();

    /** The event time for a track (the track itself, or null for none). */
    public Object buildEvent(MediaPeriodId track) {
        return track;
    }

    public void sendEvent(Object eventTime, int eventId, Object payload) {
        sent.add(new Object[] {eventTime, eventId, payload});
    }
}
