// Stand-in for the device-manager SDK's com.galvozo.utils.ThreadUtils (not served by any registry): only the members the app uses.
package com.galvozo.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** A background pool and the main thread. */
public final class ThreadUtils {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static volatile Handler mainHandler;

    private ThreadUtils() {
    }

    /** Runs task on a background thread; the future holds its result. */
    public static <T> Future<T> postOnBackgroundThread(Callable<T> task) {
        return BACKGROUND.submit(task);
    }

    public static Future<?> postOnBackgroundThread(Runnable task) {
        return BACKGROUND.submit(task);
    }

    /** Runs task on the main thread (at once when already there). */
    public static void postOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return;
        }
        Handler handler = mainHandler;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            mainHandler = handler;
        }
        handler.post(task);
    }
}
