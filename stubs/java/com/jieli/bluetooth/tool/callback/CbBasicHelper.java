// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.tool.callback;

import android.os.Handler;
import android.os.Looper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A list of listeners and a handler that delivers events to them on its thread. */
public class CbBasicHelper<T> {

    /** Delivers one event to one listener. */
    public interface ICallbackHandler<T> {
        void onCallback(T listener);
    }

    public final Handler handler;
    public final List<T> listeners = new CopyOnWriteArrayList<>();

    public CbBasicHelper(Handler handler) {
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    public boolean addListener(T listener) {
        return listener != null && !listeners.contains(listener) && listeners.add(listener);
    }

    public boolean removeListener(T listener) {
        return listeners.remove(listener);
    }

    public void postCbEvent(ICallbackHandler<T> event) {
        if (event == null) {
            return;
        }
        Runnable run = () -> {
            for (T listener : listeners) {
                event.onCallback(listener);
            }
        };
        if (Looper.myLooper() == handler.getLooper()) {
            run.run();
        } else {
            handler.post(run);
        }
    }

    public void release() {
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
