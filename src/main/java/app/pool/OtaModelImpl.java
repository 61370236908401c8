package app.pool;

import android.graphics.Bitmap;

/**
 * The key KeyPool hands out for any kind but 0 (under this name in KeyPool): a bitmap size in bytes with its
 * config, as a size-and-config bitmap pool files its bitmaps.
 */
public final class OtaModelImpl implements Poolable {
    public final KeyPool pool;
    public int size;
    public Bitmap.Config config;

    public OtaModelImpl(KeyPool pool) {
        this.pool = pool;
    }

    public void init(int size, Bitmap.Config config) {
        this.size = size;
        this.config = config;
    }

    @Override
    public void offer() {
        pool.release(this);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof OtaModelImpl && size == ((OtaModelImpl) obj).size && config == ((OtaModelImpl) obj).config;
    }

    @Override
    public int hashCode() {
        return size * 31 + (config != null ? config.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "[" + size + "](" + config + ")";
    }
}
