/*
 * Forwards both dispatch paths to the static CoroutineScheduler.dispatchDefault on the scheduler
 * field, which must be assigned before either is called; the two differ only in the boolean and
 * numeric arguments.
 */
package app.dispatch;

import app.coroutines.CoroutineContext;

import dispatch.ExecutorDispatcher;

public abstract class QueueDispatcher extends ExecutorDispatcher {
    public CoroutineScheduler scheduler;

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        CoroutineScheduler.dispatchDefault(this.scheduler, runnable, false, 6);
    }

    @Override
    public final void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        CoroutineScheduler.dispatchDefault(this.scheduler, runnable, true, 2);
    }
}
