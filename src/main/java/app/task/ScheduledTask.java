package app.task;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ota.Dispatcher;

/**
 * A task of the GAIA client's scheduler (ActionDispatcher.schedule2): runs once unless cancelled first, and
 * leaves the scheduler's id map when it runs.
 */
public final class ScheduledTask implements Runnable {
    /** Cleared by ActionDispatcher.cancelTask. */
    public final AtomicBoolean active = new AtomicBoolean(true);
    public final Dispatcher scheduler;
    public final Runnable task;
    public final long taskId;

    public ScheduledTask(Dispatcher scheduler, Runnable task, long taskId) {
        this.scheduler = scheduler;
        this.task = task;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        ((ConcurrentHashMap) scheduler.resource).remove(taskId);
        if (active.getAndSet(false)) {
            task.run();
        }
    }
}
