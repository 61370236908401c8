// Stand-in for the shared SQL statement WorkManager's WorkTagDao_Impl builds on its database (kind 19).
package app.bridge;

public final class SharedStatement {
    public final Object database;
    public final int kind;

    public SharedStatement(Object database, int kind) {
        this.database = database;
        this.kind = kind;
    }
}
