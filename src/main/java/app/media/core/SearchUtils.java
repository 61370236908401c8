package app.media.core;

import com.google.android.exoplayer2.util.Util;

/** Binary searches over sorted event times (ExoPlayer's Util.binarySearchCeil / binarySearchFloor). */
public final class SearchUtils {
    private SearchUtils() {
    }

    /**
     * The index of the first time strictly after {@code value}; {@code times.length} when there is none
     * (or the last index when {@code stayInBounds}).
     */
    public static int search(long[] times, long value, boolean stayInBounds) {
        return Util.binarySearchCeil(times, value, false, stayInBounds);
    }

    /**
     * The index of the last time at or before {@code value}; -1 when there is none (or 0 when
     * {@code stayInBounds}).
     */
    public static int searchRange(long[] times, long value, boolean stayInBounds) {
        return Util.binarySearchFloor(times, value, true, stayInBounds);
    }
}
