// Stands in for Glide's FactoryPools.threadSafe (a pool that makes new items from a supplier when empty).
package pool;

import app.ota.Dispatcher;
import supply.KindSupplier;

public final class PoolFactory {
    private PoolFactory() {
    }

    public static Object create(int size, KindSupplier supplier) {
        return supplier;
    }
}
