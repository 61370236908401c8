// Stand-in for WorkManager 2.9's WorkConstraintsTracker log tag (not in work-runtime 2.7.1).
package workconstraints;

public final class ConstraintsTag {
    public static final String TAG = androidx.work.Logger.tagWithPrefix("WorkConstraintsTracker");

    private ConstraintsTag() {
    }
}
