package app.dispatch;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.bridge.ValueHolder;
import app.ota.Dispatcher;

/**
 * The GAIA client's task context (LinkFlags.getInstance()): target is the task box (a Dispatcher of
 * kind 11: worker pool, main-thread handler as primary, scheduler inside), tag the shared cache
 * holder the upgrade clears.
 */
public final class DispatchContext {
    public final Object target;
    /** The shared cache (an app.bridge.ValueHolder) that PlayerController.clearCache reads. */
    public Object tag = new ValueHolder();

    public DispatchContext() {
        this.target = new Dispatcher(11);
    }

    /** Runs task on the scheduler thread after delayMillis. */
    public void postDelayed(Runnable task, long delayMillis) {
        Dispatcher tasks = (Dispatcher) ((Dispatcher) target).inner;
        ((ScheduledExecutorService) tasks.scheduler).schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
