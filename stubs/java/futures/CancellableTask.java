// Stand-in for the cancellable future WorkManager's CoroutineWorker wraps (ListenableFuture cancel side).
package futures;

public interface CancellableTask {
    boolean cancel(boolean mayInterruptIfRunning);
}
