/*
 * Key pool built on BasePool kind 0, so its state is the 20-slot deque that release fills; kind2
 * picks what newKey builds, an ArrayKey for 0 and an OtaModelImpl otherwise, each tied back to
 * this pool.
 */
package app.pool;

public final class KeyPool extends BasePool {
public final int kind2;
 public KeyPool(int i) {
   super(0); this.kind2 = i;
  }
  
 public final Poolable newKey() {
  switch (kind2) {
   case 0: return new ArrayKey(this);
   default: return new OtaModelImpl(this);
  }
 }

 // A key pool is not a timed request: the request members of the base have nothing to report.
 @Override public long getDuration() { return 0L; }
 @Override public long getTimestamp() { return 0L; }
 @Override public app.player.PlaybackTimeline getConfig() { return null; }
 /**
  * 20 is the same cap that release enforces on the deque.
  */
 @Override public long getMaxSize() { return 20L; }
 @Override public int getHeight() { return 0; }
 @Override public int getWidth() { return 0; }
 /**
  * Counts the keys currently waiting in the deque.
  */
 @Override public int getCount() { return ((java.util.ArrayDeque) state).size(); }
 @Override public int getLimit() { return 20; }
 @Override public boolean isActive() { return false; }
 @Override public void doClear() { ((java.util.ArrayDeque) state).clear(); }
 @Override public void initialize(com.ixvonia.audio.App appContext) { }
}
