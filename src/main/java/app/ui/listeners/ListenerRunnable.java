package app.ui.listeners;

import app.events.RequestListener;
import app.pool.BasePool;

/** Tells a GAIA request's listener (BasePool.state) that the request has finished (kind 0). */
public final class ListenerRunnable implements Runnable {
    public final BasePool request;
    public final int kind;

    public ListenerRunnable(BasePool request, int kind) {
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object listener = request.state;
        if (listener instanceof RequestListener) {
            ((RequestListener) listener).onComplete();
        }
    }
}
