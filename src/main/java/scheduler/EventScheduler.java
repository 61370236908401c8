/*
 * Base for a time-ordered decoder on ExoPlayer's SubtitleDecoder contract, with pools of ten input
 * buffers and two output entries. Callers take an input buffer, fill it and queue it back. Queued
 * buffers wait in a priority queue ordered by time and then by arrival. pollReady drains the ones
 * due by the setPositionUs position through handle, hasResult and createInfo, and recycles each
 * used buffer.
 */
package scheduler;

import com.google.android.exoplayer2.text.Subtitle;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import observer.LiveDataObserver;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleInputBuffer;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;

public abstract class EventScheduler implements SubtitleDecoder {
  public final ArrayDeque pool = new ArrayDeque();
  public final ArrayDeque callbackPool;
  public final PriorityQueue queue;
  public ScheduledEvent current;
  public long nextSequence;
  public long now;

  public EventScheduler() {
    // When all ten input buffers are handed out or queued, dequeueInputBuffer returns null.
    for (int i = 0; i < 10; i++) {
      this.pool.add(new ScheduledEvent(1));
    }
    this.callbackPool = new ArrayDeque();
    for (int i = 0; i < 2; i++) {
      LiveDataObserver observer = new LiveDataObserver(9, this);
      PoolEntry entry = new PoolEntry();
      entry.owner = observer;
      this.callbackPool.add(entry);
    }
    this.queue = new PriorityQueue();
  }

  @Override
  public final void setPositionUs(long time) {
    this.now = time;
  }

  @Override
  public SubtitleOutputBuffer dequeueOutputBuffer() {
    return pollReady();
  }

  @Override
  public final SubtitleInputBuffer dequeueInputBuffer() {
    // Only one buffer may be out at a time. Asking again before the last one is queued throws
    // IllegalStateException.
    Assertions.checkState(this.current == null);
    ScheduledEvent scheduledEvent = null;
    if (!this.pool.isEmpty()) {
      scheduledEvent = (ScheduledEvent) this.pool.pollFirst();
      this.current = scheduledEvent;
    }
    return scheduledEvent;
  }

  @Override
  public final void queueInputBuffer(SubtitleInputBuffer buffer) {
    // Only the buffer just handed out may come back; any other buffer throws
    // IllegalArgumentException.
    Assertions.checkArgument(buffer == this.current);
    ScheduledEvent scheduledEvent = (ScheduledEvent) buffer;
    if (scheduledEvent.isDecodeOnly()) {
      scheduledEvent.clear();
      this.pool.add(scheduledEvent);
    } else {
      // The rising sequence breaks ties between equal times, so two buffers at 100 µs leave in the
      // order they were queued.
      long sequence = this.nextSequence;
      this.nextSequence = 1 + sequence;
      scheduledEvent.sequence = sequence;
      this.queue.add(scheduledEvent);
    }
    this.current = null;
  }

  public abstract Subtitle createInfo();

  public abstract void handle(ScheduledEvent scheduledEvent);

  @Override
  public void flush() {
    // Resets the clock and the sequence, then returns each queued buffer and any buffer still
    // handed out to the input pool. Output entries already given out are left alone.
    this.nextSequence = 0L;
    this.now = 0L;
    while (!this.queue.isEmpty()) {
      ScheduledEvent scheduledEvent = (ScheduledEvent) this.queue.poll();
      int platformVersion = Util.SDK_INT;
      scheduledEvent.clear();
      this.pool.add(scheduledEvent);
    }
    ScheduledEvent pending = this.current;
    if (pending != null) {
      pending.clear();
      this.pool.add(this.current);
      this.current = null;
    }
  }

  @Override
  public void release() {
  }

  // Returns the next output whose time has been reached, or null if none is ready.
  public SubtitleOutputBuffer pollReady() {
    // While the output pool is empty, nothing is consumed and queued events keep waiting.
    if (this.callbackPool.isEmpty()) {
      return null;
    }
    while (!this.queue.isEmpty()) {
      int platformVersion = Util.SDK_INT;
      // Stops at the head if its time is after now. With now at 50 and the head at 80, nothing is
      // returned even if an end-of-stream buffer at 40 waits behind it.
      if (((ScheduledEvent) this.queue.peek()).timeUs > this.now) {
        return null;
      }
      ScheduledEvent scheduledEvent = (ScheduledEvent) this.queue.poll();
      if (scheduledEvent.isEndOfStream()) {
        SubtitleOutputBuffer output = (SubtitleOutputBuffer) this.callbackPool.pollFirst();
        // Flag 4 marks the output as end of stream.
        output.addFlag(4);
        scheduledEvent.clear();
        this.pool.add(scheduledEvent);
        return output;
      }
      handle(scheduledEvent);
      if (hasResult()) {
        Subtitle createInfo = createInfo();
        long time = scheduledEvent.timeUs;
        SubtitleOutputBuffer result = (SubtitleOutputBuffer) this.callbackPool.pollFirst();
        // The event's time serves both as the output time and as the offset passed to setContent.
        result.setContent(time, createInfo, time);
        scheduledEvent.clear();
        this.pool.add(scheduledEvent);
        return result;
      }
      // An event that yields no result is recycled, and the loop moves on to the next due event.
      scheduledEvent.clear();
      this.pool.add(scheduledEvent);
    }
    return null;
  }

  public abstract boolean hasResult();
}
