// Stand-in for WorkManager 2.9's BroadcastReceiverConstraintTracker.
package trackers;

public class ReceiverTracker extends StateTracker {
    public ReceiverTracker(Object initialState) {
        super(initialState);
    }
}
