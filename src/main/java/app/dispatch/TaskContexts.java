package app.dispatch;

import com.galvozo.devicemanager.TaskContext;

/** The two task contexts scheduled tasks carry: non-blocking (mode 0) and blocking (mode 1). */
public final class TaskContexts {
    /** Non-blocking work (CPU-bound tasks): the default of every dispatched task. */
    public static final TaskContext DEFAULT = new TaskContext(0);
    /** Blocking work (I/O), shared by every dispatch on the unlimited blocking scheduler. */
    public static final TaskContext shared = new TaskContext(1);

    private TaskContexts() {
    }
}
