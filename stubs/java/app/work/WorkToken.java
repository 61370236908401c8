// Stand-in for WorkManager's StartStopToken (not in work-runtime 2.7.1).
package app.work;

import app.bridge.WorkSpecKey;

public final class WorkToken {
    public final WorkSpecKey id;

    public WorkToken(WorkSpecKey id) {
        this.id = id;
    }
}
