// Stand-in for the shared SQL statement WorkManager's WorkTagDao_Impl builds on its database (kind 19).
package app.bridge;

public final class SwitchTimeoutTask {
    public final Object database;
    public final int kind;

    public SwitchTimeoutTask(Object database, int kind) {
        this.database = database;
        this.kind = kind;
    }
}
