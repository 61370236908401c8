package common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the app's live activities: a lifecycle listener (registered through
 * app.device.AppHolder.lifecycleCallbacks) that keeps the created activities in order and the one in
 * front. kind 1 is the app-wide tracker; other kinds are plain listeners that track nothing.
 */
public final class Provider implements Application.ActivityLifecycleCallbacks {
    public final int kind;
    private final List<Activity> activities = new ArrayList<>();
    private Activity resumed;

    public Provider(int kind) {
        this.kind = kind;
    }

    /** The activity in front, or null when none is resumed. */
    public synchronized Activity getCurrentActivity() {
        return resumed;
    }

    /** The live activities, oldest first. */
    public synchronized List<Activity> getActivities() {
        return new ArrayList<>(activities);
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (kind == 1 && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        if (kind == 1) {
            resumed = activity;
        }
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (resumed == activity) {
            resumed = null;
        }
    }
}
