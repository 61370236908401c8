package app.coroutines;

import kotlin.coroutines.CoroutineContext.Key;

/** The key the continuation interceptor of a context is found under. */
public final class InterceptorKey implements Key {
    public static final InterceptorKey INSTANCE = new InterceptorKey();

    private InterceptorKey() {
    }
}
