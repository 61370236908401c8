// Stand-in for WorkManager's StartStopToken (not in work-runtime 2.7.1): the id of one run of a work spec.
package work;

import app.bridge.WorkSpecKey;

public class Token {
    public final WorkSpecKey id;

    public Token(WorkSpecKey id) {
        this.id = id;
    }
}
