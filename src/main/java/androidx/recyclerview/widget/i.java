package androidx.recyclerview.widget;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A one-shot timer of the GAIA link (app.bridge.LinkController): a runs after delay ms on the main
 * looper; c is set while it is scheduled and cleared by the task itself when it runs.
 */
public final class i {
    public final Runnable a;
    public final long delay;
    public final AtomicBoolean c = new AtomicBoolean(false);
    private final Handler handler;

    public i(Runnable task, long delay) {
        this(task, delay, new Handler(Looper.getMainLooper()));
    }

    public i(Runnable task, long delay, Handler handler) {
        this.a = task;
        this.delay = delay;
        this.handler = handler;
    }

    /** Schedules the task unless it is already scheduled. */
    public void start() {
        if (c.compareAndSet(false, true)) {
            handler.postDelayed(a, delay);
        }
    }

    /** Removes a scheduled run. */
    public void cancel() {
        handler.removeCallbacks(a);
        c.set(false);
    }

    public boolean isRunning() {
        return c.get();
    }
}
