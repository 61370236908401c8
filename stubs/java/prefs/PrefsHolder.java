// Stand-in for WorkManager's token queue (removeToken(token, reason)); not the app's app.prefs.PrefsHolder.
package prefs;

import java.util.ArrayList;

import work.Token;

public class PrefsHolder {
    public final ArrayList<Token> tokens = new ArrayList<>();
    public int lastReason;

    public synchronized void removeToken(Token token, int reason) {
        tokens.remove(token);
        lastReason = reason;
    }
}
