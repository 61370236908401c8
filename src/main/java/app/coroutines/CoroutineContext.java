/*
 * Key-indexed collection of context elements that can be folded over, looked up, pruned by key and
 * merged.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;

public interface CoroutineContext {

    Object fold(Object initial, Function2 operation);

    CoroutineContext minusKey(Key key);

    ContextElement get(Key key);

    CoroutineContext plus(CoroutineContext context);
}
