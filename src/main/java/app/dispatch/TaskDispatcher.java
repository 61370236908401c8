/*
 * Declares a final PooledDispatcher subtype that adds no members of its own.
 */
package app.dispatch;

import dispatchers.PooledDispatcher;

public final class TaskDispatcher extends PooledDispatcher {
}
