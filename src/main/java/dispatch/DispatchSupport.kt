package dispatch

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** The result state of a coroutine that ended with [cause]. */
open class CompletedExceptionally(@JvmField val cause: Throwable)

/** A failure of the dispatching machinery itself (not of the coroutine's code). */
class FatalDispatchError(message: String, cause: Throwable) : Error(message, cause)

/** Helpers of [DispatchedTask]. */
object DispatchUtils {
    /** Resume modes: 0 atomic, 1 cancellable, 2 cancellable and reusable, 3 undispatched. */
    const val MODE_ATOMIC = 0
    const val MODE_CANCELLABLE = 1
    const val MODE_CANCELLABLE_REUSABLE = 2
    const val MODE_UNDISPATCHED = 3

    fun isCancellable(mode: Int): Boolean = mode == MODE_CANCELLABLE || mode == MODE_CANCELLABLE_REUSABLE

    /** Hands [exception] to the context's exception handler (or the thread's uncaught handler). */
    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    fun handleCoroutineException(exception: Throwable, context: CoroutineContext) {
        kotlinx.coroutines.handleCoroutineException(context, exception)
    }

    /**
     * Marks the completion of an undispatched coroutine so its thread context is restored when it completes;
     * coroutines started here are always dispatched, so there is nothing to mark.
     */
    @Suppress("UNUSED_PARAMETER")
    fun updateUndispatchedCompletion(continuation: Continuation<*>, oldContext: CoroutineContext) {
    }
}
