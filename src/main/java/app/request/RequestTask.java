package app.request;

import app.events.RequestListener;
import app.pool.BasePool;

/**
 * A GAIA request's news for its listener, run on the main thread. Kind 1: the request is in
 * progress (the device is connecting); 2: it completed.
 */
public final class RequestTask implements Runnable {
    public final BasePool request;
    public final int kind;

    public RequestTask(BasePool request, int kind) {
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object listener = request.state;
        if (!(listener instanceof RequestListener)) {
            return;
        }
        if (kind == 1) {
            ((RequestListener) listener).onProgress();
        } else {
            ((RequestListener) listener).onComplete();
        }
    }
}
