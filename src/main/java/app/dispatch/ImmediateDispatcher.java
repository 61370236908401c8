/*
 * Hands every runnable straight to the shared queue dispatcher's scheduler with the shared task
 * context, through one shared instance; the coroutine context argument is ignored.
 */
package app.dispatch;

import app.coroutines.CoroutineContext;

import com.galvozo.devicemanager.TaskContext;

import dispatch.BaseDispatcher;

public final class ImmediateDispatcher extends BaseDispatcher {
    public static final ImmediateDispatcher INSTANCE = new ImmediateDispatcher();
    
    @Override
    public final void dispatch(CoroutineContext context, Runnable runnable) {
        QueueDispatcher queue = SharedDispatchers.queueDispatcher;
        TaskContext handler = TaskContexts.shared;
        // Calls the scheduler directly rather than the queue dispatcher's own dispatch; the false
        // flag here, against true in dispatchYield, is the only difference between the two paths.
        queue.scheduler.dispatch(runnable, handler, false);
    }
    
    @Override
    public final void dispatchYield(CoroutineContext context, Runnable runnable) {
        QueueDispatcher queue = SharedDispatchers.queueDispatcher;
        TaskContext handler = TaskContexts.shared;
        queue.scheduler.dispatch(runnable, handler, true);
    }
}
