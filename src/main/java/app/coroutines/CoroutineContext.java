package app.coroutines;

import functions.Operation;

/**
 * Keyed set of elements; plus adds and minusKey removes by key.
 */
public interface CoroutineContext {

    Object fold(Object initial, Operation operation);

    CoroutineContext minusKey(Key key);

    ContextElement get(Key key);

    CoroutineContext plus(CoroutineContext context);
}
