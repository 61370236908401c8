package scheduler;

import observer.LiveDataObserver;

import codec.OutputBuffer;

public final class PoolEntry extends OutputBuffer {
  public LiveDataObserver owner;

  @Override
  public final void recycle() {
    // The owner must be set before recycling; EventScheduler sets it when the entry is created.
    this.owner.onRelease(this);
  }
}
