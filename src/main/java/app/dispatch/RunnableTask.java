/*
 * Wraps a plain Runnable as a ScheduledTask so it carries a deadline and a task context, and gives
 * it an identity for logging.
 */
package app.dispatch;

import com.galvozo.devicemanager.TaskContext;


public final class RunnableTask extends ScheduledTask {
    public final Runnable runnable;

    public RunnableTask(Runnable runnable, long deadline, TaskContext handler) {
        super(deadline, handler);
        this.runnable = runnable;
    }

    @Override 
    public final void run() {
        try {
            this.runnable.run();
        } finally {
            this.handler.getClass();
        }
    }

    @Override 
    public final String toString() {
        Runnable runnable = this.runnable;
        // Uses the identity hash rather than hashCode so the text names the exact instance, for
        // example Task[Foo@1b6d3586, 500, ctx].
        return "Task[" + runnable.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(runnable)) + ", " + this.deadline + ", " + this.handler + "]";
    }
}
