// Stand-in for WorkManager's SettableFuture as the stop check cancels it.
package futures;

public class TaskImpl implements CancellableTask {
    private volatile boolean cancelled;

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean changed = !cancelled;
        cancelled = true;
        return changed;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
