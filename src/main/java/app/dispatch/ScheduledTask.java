/*
 * Base for runnable tasks that carry a mutable deadline and the task context they were submitted
 * with.
 */
package app.dispatch;

import com.galvozo.devicemanager.TaskContext;

public abstract class ScheduledTask implements Runnable {
    public long deadline;
    public TaskContext handler;

    public ScheduledTask(long deadline, TaskContext handler) {
        this.deadline = deadline;
        this.handler = handler;
    }
}
