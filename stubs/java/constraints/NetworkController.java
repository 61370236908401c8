// Stand-in for WorkManager 2.9's NetworkNotRoamingController (state: androidx.work.impl.constraints.NetworkState).
package constraints;

import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.model.WorkSpec;

import trackers.StateTracker;

/**
 * Needs connected unroaming network on all APIs; WorkManager checks roaming from 24.
 */
public final class NetworkController extends ConstraintController {
    public NetworkController(StateTracker tracker) {
        super(tracker);
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    public boolean isConstrained(Object state) {
        NetworkState network = (NetworkState) state;
        return !network.isConnected() || !network.isNotRoaming();
    }
}
