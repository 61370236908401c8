// Stand-in for work-runtime's AbstractFuture.Cancellation: the value a cancelled future holds.
package futures;

public final class WorkerStoppedState {
    public final boolean interrupted;
    public final Throwable cause;

    public WorkerStoppedState(boolean interrupted, Throwable cause) {
        this.interrupted = interrupted;
        this.cause = cause;
    }
}
