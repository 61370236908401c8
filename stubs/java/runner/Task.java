// Stand-in for OkHttp's okhttp3.internal.concurrent.Task as the recovered TaskRunner loop uses it.
package runner;

/** A named unit of work; {@link #runOnce()} returns the delay in nanoseconds before the next run, or -1 for none. */
public abstract class Task {
    public final String name;
    /** The queue the task belongs to (its name in log lines). */
    public Object queue;

    protected Task(String name) {
        this.name = name;
    }

    public abstract long runOnce();

    @Override
    public String toString() {
        return name;
    }
}
