// Stand-in for WorkManager 2.9's ConstraintController (work-runtime 2.7.1's has another shape).
package constraints;

import androidx.work.impl.model.WorkSpec;

import trackers.StateTracker;

public abstract class ConstraintController {
    public final StateTracker tracker;

    protected ConstraintController(StateTracker tracker) {
        this.tracker = tracker;
    }

    public abstract boolean hasConstraint(WorkSpec workSpec);

    public abstract boolean isConstrained(Object state);
}
