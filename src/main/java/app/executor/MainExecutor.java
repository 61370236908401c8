/*
 * Posts each task to the Handler inside a HandlerHolder, so tasks run on that handler's thread in
 * the order posted.
 */
package app.executor;

import android.os.Handler;

import java.util.concurrent.Executor;

import app.ui.listeners.HandlerHolder;

/** Runs tasks on the main thread, through its handler holder. */
public final class MainExecutor implements Executor {
    /**
     * Typed Object but cast on every execute, so it must hold a HandlerHolder.
     */
    public final Object handlerHolder;

    public MainExecutor() {
        this(new HandlerHolder());
    }

    public MainExecutor(HandlerHolder handlerHolder) {
        this.handlerHolder = handlerHolder;
    }

    @Override
    public void execute(Runnable task) {
        ((Handler) ((HandlerHolder) handlerHolder).handler).post(task);
    }
}
