// Stand-in for WorkManager 2.9's ConstraintTracker (the state a constraint controller reads).
package trackers;

public class StateTracker {
    private volatile Object state;

    public StateTracker(Object initialState) {
        this.state = initialState;
    }

    public Object getState() {
        return state;
    }

    public void setState(Object state) {
        this.state = state;
    }
}
