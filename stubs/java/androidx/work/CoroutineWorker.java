// Stand-in for androidx.work.CoroutineWorker (work-runtime-ktx, not in the pom): only the future and job slots BackgroundTaskRunnable reads.
package androidx.work;

public abstract class CoroutineWorker {
    /** The worker's result future; {@code a} is its current value. */
    public final Future f = new Future();
    /** The coroutine job running the work. */
    public final Job e = new Job();

    public static final class Future {
        public volatile Object a;
    }

    public static final class Job {
        public volatile boolean cancelled;
        public volatile Throwable cause;

        /** Cancels the job (null cause: plain cancellation). */
        public void b(Throwable cause) {
            this.cause = cause;
            this.cancelled = true;
        }
    }
}
