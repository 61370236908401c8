package scheduler;

import callback.DismissCallback;

import util.Checks;
import util.Platform;

import observer.LiveDataObserver;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

import codec.Decoder;
import codec.InputBuffer;
import codec.OutputBuffer;

/**
 * Holds a fixed pool of ten inputs and two outputs, and allows only one input out at a time
 * between acquire and put.
 */
public abstract class EventScheduler implements Decoder {
  public final ArrayDeque pool = new ArrayDeque();
  public final ArrayDeque callbackPool;
  public final PriorityQueue queue;
  public ScheduledEvent current;
  public long nextSequence;
  public long now;

  public EventScheduler() {
    // With all ten inputs queued or held, acquire returns null.
    for (int i = 0; i < 10; i++) {
      this.pool.add(new ScheduledEvent(1));
    }
    this.callbackPool = new ArrayDeque();
    // Only two outputs exist, so pollReady returns null until one is recycled back here.
    for (int i = 0; i < 2; i++) {
      LiveDataObserver observer = new LiveDataObserver(9, this);
      PoolEntry entry = new PoolEntry();
      entry.owner = observer;
      this.callbackPool.add(entry);
    }
    this.queue = new PriorityQueue();
  }

  @Override
  public final void setTime(long time) {
    this.now = time;
  }

  @Override
  public OutputBuffer next() {
    return pollReady();
  }

  @Override
  public final Object acquire() {
    // The previous input must go back through put before another can be acquired.
    Checks.checkState(this.current == null);
    ScheduledEvent scheduledEvent = null;
    if (!this.pool.isEmpty()) {
      scheduledEvent = (ScheduledEvent) this.pool.pollFirst();
      this.current = scheduledEvent;
    }
    return scheduledEvent;
  }

  @Override
  public final void put(InputBuffer buffer) {
    Checks.checkArgument(buffer == this.current);
    ScheduledEvent scheduledEvent = (ScheduledEvent) buffer;
    // Inputs with this flag return to the pool without being queued or given a sequence.
    if (scheduledEvent.hasFlag(Integer.MIN_VALUE)) {
      scheduledEvent.clear();
      this.pool.add(scheduledEvent);
    } else {
      // The sequence gives events with equal time first-in, first-out order in the queue.
      long sequence = this.nextSequence;
      this.nextSequence = 1 + sequence;
      scheduledEvent.sequence = sequence;
      this.queue.add(scheduledEvent);
    }
    this.current = null;
  }

  public abstract DismissCallback createInfo();

  public abstract void handle(ScheduledEvent scheduledEvent);

  @Override
  public void flush() {
    // Returns queued and held inputs to the pool; outputs already handed out stay with their
    // holders.
    this.nextSequence = 0L;
    this.now = 0L;
    while (!this.queue.isEmpty()) {
      ScheduledEvent scheduledEvent = (ScheduledEvent) this.queue.poll();
      int platformVersion = Platform.version;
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
  public OutputBuffer pollReady() {
    // No output is free, so return before polling, so that no due event is taken and lost.
    if (this.callbackPool.isEmpty()) {
      return null;
    }
    while (!this.queue.isEmpty()) {
      int platformVersion = Platform.version;
      // The head is the earliest event. Flag 4 events sort last, so they are reached only after
      // every unflagged event is due.
      if (((ScheduledEvent) this.queue.peek()).time > this.now) {
        return null;
      }
      ScheduledEvent scheduledEvent = (ScheduledEvent) this.queue.poll();
      // A flag 4 event yields an output with flag 4 and no content or time set.
      if (scheduledEvent.hasFlag(4)) {
        OutputBuffer output = (OutputBuffer) this.callbackPool.pollFirst();
        output.flags |= 4;
        scheduledEvent.clear();
        this.pool.add(scheduledEvent);
        return output;
      }
      handle(scheduledEvent);
      // An event with no result is recycled, and the loop moves on to the next due event.
      if (hasResult()) {
        DismissCallback createInfo = createInfo();
        long time = scheduledEvent.time;
        OutputBuffer result = (OutputBuffer) this.callbackPool.pollFirst();
        // Timestamp and offset both carry the event time.
        result.timestamp = time;
        result.content = createInfo;
        result.offset = time;
        scheduledEvent.clear();
        this.pool.add(scheduledEvent);
        return result;
      }
      scheduledEvent.clear();
      this.pool.add(scheduledEvent);
    }
    return null;
  }

  public abstract boolean hasResult();
}
