// Stand-in for OkHttp's okhttp3.internal.concurrent.TaskRunner (internal): ready tasks run by a worker runnable on the backend's executor.
package runner;

import java.util.ArrayDeque;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TaskQueue {
    public static final Logger logger = Logger.getLogger(TaskQueue.class.getName());

    /** Where worker runnables run. */
    public static class Backend {
        public final Executor executor;

        public Backend(Executor executor) {
            this.executor = executor;
        }
    }

    public final Backend backend;
    private final ArrayDeque<Task> ready = new ArrayDeque<>();

    public TaskQueue(Backend backend) {
        this.backend = backend;
    }

    /** Adds a task to run. */
    public synchronized void schedule(Task task) {
        ready.addLast(task);
    }

    /** The next task to run, or null when none is ready. The caller holds this queue's monitor. */
    public Task awaitTask() {
        return ready.pollFirst();
    }

    /** Runs the task once; a task that asks to run again goes back on the queue. */
    public static void runTask(TaskQueue runner, Task task) {
        long delayNanos = task.runOnce();
        if (delayNanos >= 0L) {
            runner.schedule(task);
        }
    }

    /** Logs a step of the task at FINE. */
    public static void log(Task task, Object queue, String message) {
        logger.log(Level.FINE, String.format(Locale.US, "%-22s %s %s", queue, message, task.name));
    }

    /** The duration as microseconds or milliseconds, for the log. */
    public static String formatNanos(long nanos) {
        if (nanos < 1_000_000L) {
            return String.format(Locale.US, "%6d µs", nanos / 1_000L);
        }
        return String.format(Locale.US, "%6d ms", nanos / 1_000_000L);
    }
}
