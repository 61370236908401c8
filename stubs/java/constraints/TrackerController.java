// Stand-in for WorkManager 2.9's boolean-state controllers (battery charging/not low, storage not low, network connected/unmetered), chosen by kind.
package constraints;

import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.model.WorkSpec;

import trackers.ReceiverTracker;
import trackers.StateTracker;

/**
 * Kind picks which requirement and state test apply; connected-network requires validation on all
 * APIs, whereas WorkManager requires it only from API 26.
 */
public final class TrackerController extends ConstraintController {
    /** 0 battery charging, 1 battery not low, 2 network connected, 3 network unmetered, 4 storage not low. */
    public final int kind;

    public TrackerController(StateTracker tracker, int kind) {
        super(tracker);
        this.kind = kind;
    }

    public TrackerController(ReceiverTracker tracker) {
        this(tracker, 1);
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        switch (kind) {
            case 0:
                return workSpec.constraints.requiresCharging();
            case 1:
                return workSpec.constraints.requiresBatteryNotLow();
            case 2:
                return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
            case 3:
                return workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED;
            default:
                return workSpec.constraints.requiresStorageNotLow();
        }
    }

    @Override
    public boolean isConstrained(Object state) {
        switch (kind) {
            case 2: {
                NetworkState network = (NetworkState) state;
                return !network.isConnected() || !network.isValidated();
            }
            case 3: {
                NetworkState network = (NetworkState) state;
                return !network.isConnected() || network.isMetered();
            }
            default:
                return !Boolean.TRUE.equals(state);
        }
    }
}
