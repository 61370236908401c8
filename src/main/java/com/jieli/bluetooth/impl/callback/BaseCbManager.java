/*
 * Keeps a list of listeners of one type and fans an event out to each of them, either inline or
 * posted to a handler. A caller wraps the event in a CallbackImpl, callbackEvent wraps that in a
 * CallbackRunnable, and the runnable applies it to a copy of the listener list. release empties
 * the list and drops any events still waiting in the handler.
 */
package com.jieli.bluetooth.impl.callback;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public abstract class BaseCbManager<T> {

    public interface CallbackImpl<T> {
        void onCallback(T t);
    }

    public class CallbackRunnable implements Runnable {

        public final CallbackImpl<T> callback;

        public CallbackRunnable(CallbackImpl<T> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if (callback != null && !listeners.isEmpty()) {
                // The list is copied first, so a listener that adds or removes itself inside
                // onCallback does not disturb the loop.
                ArrayList<T> ts = new ArrayList<>(listeners);
                for (T t : ts) {
                    callback.onCallback(t);
                }
            }
        }
    }

    public final Handler handler;
    public final ArrayList<T> listeners;

    public BaseCbManager(Handler handler) {
        listeners = new ArrayList<>();
        this.handler = handler;
    }

    public BaseCbManager() {
        this(new Handler(Looper.getMainLooper()));
    }

    /**
     * 添加监听器
     *
     * @param listener 监听器
     */
    public boolean addListener(T listener) {
        if (listener == null) return false;
        // A listener already present is not added twice, yet the call still reports true.
        if (listeners.contains(listener)) {
            return true;
        }
        return listeners.add(listener);
    }

    /**
     * 移除监听器
     *
     * @param listener 监听器
     */
    public boolean removeListener(T listener) {
        if (listener == null || listeners.isEmpty())
            return false;
        return listeners.remove(listener);
    }

    public void release() {
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }


    public void callbackEvent(CallbackImpl<T> callback) {
        callbackEvent(callback, true);
    }

    public void callbackEvent(CallbackImpl<T> callback, boolean mainThread) {
        if (callback == null) return;
        Runnable runnable = new CallbackRunnable(callback);
        if (mainThread) {
            // Only the main-thread check decides whether to post. From a background thread the
            // event goes to the handler's looper; from the main thread it runs inline.
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                handler.post(runnable);
            } else {
                runnable.run();
            }
        } else {
            runnable.run();
        }
    }

}
