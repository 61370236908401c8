// Stands in for ExoPlayer's text Subtitle (event times and the cues at a time).
package subtitles;

import java.util.List;

public interface TimedCues {
    int indexOfTime(long timeUs);

    long getTimeUs(int index);

    List getCuesAt(long timeUs);

    int size2();
}
