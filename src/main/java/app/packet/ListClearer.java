/*
 * Pool resetter that empties a pooled List before reuse; any other object throws
 * ClassCastException.
 */
package app.packet;

import java.util.List;

import com.bumptech.glide.util.pool.FactoryPools;

public final class ListClearer implements FactoryPools.Resetter {
    @Override
    public void reset(Object o) {
        ((List)o).clear();
    }
}
