package app.pool;

public final class KeyPool extends BasePool {
public final int kind2;
 public KeyPool(int i) {
   // Always base kind 0, so state is the 20-slot deque. kind2 only picks the key type.
   super(0); this.kind2 = i;
  }
  
 public final Poolable newKey() {
  switch (kind2) {
   case 0: return new ArrayKey(this);
   // Every kind2 other than 0 gets OtaModelImpl.
   default: return new OtaModelImpl(this);
  }
 }
}
