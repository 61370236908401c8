@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package dispatch

import app.continuation.DispatchedContinuation
import app.continuation.NO_THREAD_ELEMENTS
import app.continuation.restoreThreadContext
import app.continuation.updateThreadContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job
import app.dispatch.ScheduledTask
import app.dispatch.TaskContexts
import java.util.concurrent.CancellationException

/**
 * Runs on a scheduler and resumes the delegate's continuation with the taken state. `mode` decides
 * whether an inactive job turns the resume into a cancellation.
 */
internal abstract class DispatchedTask<T>(
    @JvmField var mode: Int
) : ScheduledTask(0, TaskContexts.DEFAULT) {
    /**
     * Called when this task was cancelled while it was being dispatched.
     */
    abstract fun onCancelled(takenState: Any?, cause: CancellationException)

    /**
     * Takes the state that the delegate is resumed with.
     */
    abstract fun takeState(): Any?

    /**
     * Returns the exceptional result or `null`.
     */
    open fun getExceptionalResult(takenState: Any?): Throwable? =
        (takenState as? CompletedExceptionally)?.cause

    /**
     * Returns the successful result.
     */
    @Suppress("UNCHECKED_CAST")
    open fun getSuccessfulResult(takenState: Any?): T =
        takenState as T

    public abstract fun delegate(): Continuation<T>

    /**
     * Fatal error handler, invoked when [run] fails. It gets the exception thrown while running the task
     * and the exception thrown while finishing the task context; at least one of them is non-null.
     * The first one (with the second added as suppressed) is reported to the delegate's context.
     */
    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        // There is nothing to report when both the task body and `afterTask` completed normally.
        if (exception == null && finallyException == null) return
        if (exception != null && finallyException != null) {
            // This keeps both failures: the one from finishing the task context is attached to the
            // one from running the task, so neither is lost.
            exception.addSuppressed(finallyException)
        }
        // This is never null here, because the check above returned when both were null, so the
        // `!!` below cannot throw.
        val cause = exception ?: finallyException
        val reason = FatalDispatchError("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            cause!!
        )
        DispatchUtils.handleCoroutineException(reason, delegate().context)
    }

    public final override fun run() {
        val taskContext = this.handler
        var fatalException: Throwable? = null
        try {
            val delegate = delegate() as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val countOrElement = delegate.continuationContextCache
            val oldContext = continuation.context
            // The continuation's thread context is installed before resuming. The inner `finally`
            // restores it even when `resumeWith` throws.
            val oldValue = updateThreadContext(oldContext, countOrElement)
            // `NO_THREAD_ELEMENTS` means nothing was installed, so the undispatched completion
            // only needs updating otherwise.
            if (oldValue !== NO_THREAD_ELEMENTS) {
                DispatchUtils.updateUndispatchedCompletion(continuation, oldContext)
            }
            try {
                val context = continuation.context
                val state = takeState() // NOTE: Must take state in any case, even if cancelled
                val exception = getExceptionalResult(state)
                // Only a cancellable mode without an exceptional result looks at the job
                val job = if (exception == null && DispatchUtils.isCancellable(mode)) context[Job] else null
                // A cancelled job wins over the taken state. `onCancelled` still receives that
                // state, and the continuation resumes with the job's cancellation cause instead.
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    onCancelled(state, cause)
                    continuation.resumeWith(Result.failure(cause))
                } else {
                    if (exception != null) {
                        continuation.resumeWith(Result.failure(exception))
                    } else {
                        continuation.resumeWith(Result.success(getSuccessfulResult(state)))
                    }
                }
            } finally {
                restoreThreadContext(oldContext, oldValue)
            }
        } catch (e: Throwable) {
            // Passed on to the fatal error handler below
            fatalException = e
        } finally {
            // `afterTask` always runs. Its failure is captured rather than thrown, so it cannot
            // hide an exception from the task body.
            val result = runCatching { taskContext.afterTask() }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }
}
