package app.lazy;

import java.util.function.Supplier;

/** Makes its value with the factory on first use, once, and hands out that value afterwards. */
public final class LazyProvider implements Supplier<Object> {
    private final Supplier<?> factory;
    private volatile Object value;

    public LazyProvider(Supplier<?> factory) {
        this.factory = factory;
    }

    @Override
    public Object get() {
        Object v = value;
        if (v == null) {
            synchronized (this) {
                v = value;
                if (v == null) {
                    v = factory.get();
                    value = v;
                }
            }
        }
        return v;
    }

    public boolean isInitialized() {
        return value != null;
    }
}
