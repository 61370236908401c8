package app.continuation

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/** Returned by [updateThreadContext] when the context has no thread-context elements to install. */
@JvmField
val NO_THREAD_ELEMENTS: Any = Any()

/**
 * The number of [ThreadContextElement]s in [context] (what [DispatchedContinuation.continuationContextCache]
 * holds, so the context is not searched again on every resume).
 */
fun threadContextElements(context: CoroutineContext): Int =
    context.fold(0) { count, element -> if (element is ThreadContextElement<*>) count + 1 else count }

/**
 * Installs every [ThreadContextElement] of [context] on the current thread; returns what [restoreThreadContext]
 * needs to put the previous values back, or [NO_THREAD_ELEMENTS] when there are none.
 */
fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
    val count = countOrElement as? Int ?: threadContextElements(context)
    if (count == 0) return NO_THREAD_ELEMENTS
    val states = ArrayList<Pair<ThreadContextElement<Any?>, Any?>>(count)
    context.fold(Unit) { _, element ->
        if (element is ThreadContextElement<*>) {
            @Suppress("UNCHECKED_CAST")
            val e = element as ThreadContextElement<Any?>
            states.add(e to e.updateThreadContext(context))
        }
    }
    return states
}

/** Puts back the thread values [updateThreadContext] replaced, last installed first. */
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS || oldState !is List<*>) return
    for (i in oldState.indices.reversed()) {
        @Suppress("UNCHECKED_CAST")
        val entry = oldState[i] as Pair<ThreadContextElement<Any?>, Any?>
        entry.first.restoreThreadContext(context, entry.second)
    }
}

/** A continuation resumed through a dispatcher's task: [continuation] is the one resumed. */
open class DispatchedContinuation<in T>(@JvmField val continuation: Continuation<T>) {
    /** The count of thread-context elements of the continuation's context. */
    @JvmField
    val continuationContextCache: Any? = threadContextElements(continuation.context)
}
