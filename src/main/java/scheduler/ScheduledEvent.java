/*
 * Input buffer that carries a queue sequence number, so that equal-time buffers in the scheduler's
 * priority queue keep their arrival order.
 */
package scheduler;

import com.google.android.exoplayer2.text.SubtitleInputBuffer;

public final class ScheduledEvent extends SubtitleInputBuffer implements Comparable {
  public long sequence;

  public ScheduledEvent(int mode) {
    super();
  }

  // Buffers flagged with 4 sort after the others; the rest sort by time, then by queue order.
  @Override
  public final int compareTo(Object obj) {
    // For example, a normal buffer at 200 sorts before an end-of-stream buffer at 100, and two
    // normal buffers at 100 sort by sequence.
    ScheduledEvent scheduledEvent = (ScheduledEvent) obj;
    if (isEndOfStream() == scheduledEvent.isEndOfStream()) {
      long timeDiff = this.timeUs - scheduledEvent.timeUs;
      if (timeDiff != 0) {
        return timeDiff > 0 ? 1 : -1;
      }
      long sequenceDiff = this.sequence - scheduledEvent.sequence;
      if (sequenceDiff != 0) {
        return sequenceDiff > 0 ? 1 : -1;
      }
      return 0;
    } else if (isEndOfStream()) {
      return 1;
    } else {
      return -1;
    }
  }
}
