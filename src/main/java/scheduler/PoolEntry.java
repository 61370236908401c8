/*
 * Output entry that, when released, passes itself to its owner's onRelease.
 */
package scheduler;

import observer.LiveDataObserver;

import com.google.android.exoplayer2.text.SubtitleOutputBuffer;

public final class PoolEntry extends SubtitleOutputBuffer {
  public LiveDataObserver owner;

  @Override
  public final void release() {
    this.owner.onRelease(this);
  }
}
