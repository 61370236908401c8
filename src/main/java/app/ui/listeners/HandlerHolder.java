package app.ui.listeners;

import android.os.Handler;
import android.os.Looper;

/** Holds the handler a GAIA executor posts to (the main thread's unless given another). */
public final class HandlerHolder {
    public final Object handler;

    public HandlerHolder() {
        this(new Handler(Looper.getMainLooper()));
    }

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
