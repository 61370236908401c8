/*
 * A coroutine context entry that reports the key it is stored under.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext.Key;

public interface ContextElement extends CoroutineContext {
    Key getKey();
}
