// Stand-in for WorkManager's StartStopToken under the name MultiHolder's StartStopTokens uses: work.Token.
package app.work;

import app.bridge.WorkSpecKey;
import work.Token;

public final class WorkToken extends Token {
    public WorkToken(WorkSpecKey id) {
        super(id);
    }
}
