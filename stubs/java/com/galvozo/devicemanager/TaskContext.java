// Stand-in for kotlinx-coroutines' internal scheduling TaskContext (no public class in the served jar; the name and
// package are the callers'), as the app.dispatch copies of its scheduler use it.
package com.galvozo.devicemanager;

/** The mode of a scheduled task (0 non-blocking, 1 blocking). */
public class TaskContext {
    public final int taskMode;

    public TaskContext(int taskMode) {
        this.taskMode = taskMode;
    }

    public void afterTask() {
    }
}
