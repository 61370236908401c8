// Stand-in for PictureSelector's ActivityCompatHelper.isDestroy.
package guard;

import android.app.Activity;

public final class ActivityGuard {
    private ActivityGuard() {
    }

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
