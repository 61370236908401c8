package app.core;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/** The default factory of a LazyProvider: a fresh, thread-safe key-value store. */
public final class DefaultFactory implements Supplier<Object> {
    public static final DefaultFactory INSTANCE = new DefaultFactory();

    private DefaultFactory() {
    }

    @Override
    public Object get() {
        return new ConcurrentHashMap<Object, Object>();
    }
}
