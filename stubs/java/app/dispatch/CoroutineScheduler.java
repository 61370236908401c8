// Stand-in for kotlinx-coroutines' internal CoroutineScheduler (no public class in the served jar).
package app.dispatch;

import com.galvozo.devicemanager.TaskContext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A pool of worker threads that runs dispatched blocks. */
public final class CoroutineScheduler {
    private final ExecutorService workers = Executors.newCachedThreadPool();

    /** Runs block on a worker; context says whether it may block (mode 1), tailDispatch whether it yields. */
    public void dispatch(Runnable block, TaskContext context, boolean tailDispatch) {
        workers.execute(new RunnableTask(block, System.nanoTime(), context));
    }

    /** Dispatches a non-blocking block on scheduler. */
    public static void dispatchDefault(CoroutineScheduler scheduler, Runnable block, boolean tailDispatch, int mask) {
        scheduler.dispatch(block, TaskContexts.DEFAULT, tailDispatch);
    }
}
