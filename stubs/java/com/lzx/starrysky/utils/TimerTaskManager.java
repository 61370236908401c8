// Stand-in for the StarrySky music player's com.lzx.starrysky.utils.TimerTaskManager (not served by any registry).
package com.lzx.starrysky.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * The playing-progress timer. The member names are the ones the app's player copy uses: {@link #a} the
 * scheduler, {@link #b} the running schedule, {@link #c} the progress task (posted to the main thread at
 * each tick), {@link #b()} stops the ticks.
 */
public final class TimerTaskManager {
    /** The scheduler of the ticks. */
    public final ScheduledExecutorService a = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "TimerTaskManager");
        thread.setDaemon(true);
        return thread;
    });
    /** The schedule of the running ticks, or null. */
    public volatile ScheduledFuture<?> b;
    /** The progress task. */
    public volatile Runnable c;

    /** Stops the ticks (the scheduler stays usable). */
    public void b() {
        ScheduledFuture<?> future = b;
        if (future != null) {
            future.cancel(false);
            b = null;
        }
    }

    /** Stops the ticks and the scheduler for good. */
    public void release() {
        b();
        a.shutdownNow();
    }
}
