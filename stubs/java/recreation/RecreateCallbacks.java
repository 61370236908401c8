// Stands in for androidx.core's ActivityRecreator.LifecycleCheckCallbacks.
package recreation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Only drops the activity on destroy; androidx also tracks start and pause to queue a stop.
 */
public class RecreateCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object currentlyRecreatingActivity;

    public RecreateCallbacks(Activity activity) {
        this.currentlyRecreatingActivity = activity;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) {
        if (currentlyRecreatingActivity == activity) {
            currentlyRecreatingActivity = null;
        }
    }
}
