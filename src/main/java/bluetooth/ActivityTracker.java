package bluetooth;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of the app's activities (registered by App): the ones alive, in creation order, and how many
 * are started, so code without a screen of its own can find the top activity or ask whether the app is in
 * the foreground.
 */
public final class ActivityTracker {

    private static final List<WeakReference<Activity>> alive = new ArrayList<>();
    private static int started;

    public static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (alive) {
                alive.add(new WeakReference<>(activity));
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            synchronized (alive) {
                started++;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            synchronized (alive) {
                if (started > 0) {
                    started--;
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (alive) {
                for (int i = alive.size() - 1; i >= 0; i--) {
                    Activity a = alive.get(i).get();
                    if (a == null || a == activity) {
                        alive.remove(i);
                    }
                }
            }
        }
    };

    private ActivityTracker() {
    }

    /** The most recently created activity that is still alive, or null. */
    public static Activity getTopActivity() {
        synchronized (alive) {
            for (int i = alive.size() - 1; i >= 0; i--) {
                Activity a = alive.get(i).get();
                if (a != null && !a.isFinishing()) {
                    return a;
                }
            }
            return null;
        }
    }

    /** True while at least one of the app's activities is started. */
    public static boolean isForeground() {
        synchronized (alive) {
            return started > 0;
        }
    }
}
