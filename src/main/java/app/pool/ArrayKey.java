/*
 * Pool key that identifies an array by its length and element class, so keys with equal size and
 * the same class compare equal; offer() hands the key back to the KeyPool that created it, for
 * reuse.
 */
package app.pool;

public final class ArrayKey implements Poolable {
 public final KeyPool pool;
 public int size;
 public Class arrayClass;
 public ArrayKey(KeyPool pool) { this.pool = pool;
 }
 @Override
 public final void offer() { KeyPool pool = this.pool;
  pool.release(this);
 } @Override
 public final boolean equals(Object obj) {
  return (obj instanceof ArrayKey) && size == ((ArrayKey) obj).size && arrayClass == ((ArrayKey) obj).arrayClass;
 } @Override
 public final int hashCode() {
  int i = size * 31;
  Class<?> cls = arrayClass;
  return i + (cls != null ? cls.hashCode() : 0);
 }
 @Override
 public final String toString() {
  return "Key{size=" + size + "array=" + arrayClass + "}";
 }
}
