// Stands in for work-runtime's ConstraintTrackingWorker log tag.
package delegation;

public final class DelegationTag {
    public static final String tag = androidx.work.Logger.tagWithPrefix("ConstraintTrkngWrkr");

    private DelegationTag() {
    }
}
