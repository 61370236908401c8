// Stand-in for the insertion adapter WorkManager's WorkTagDao_Impl builds on its database (kind 6).
package app.bridge;

public final class InsertionAdapter {
    public final Object database;
    public final int kind;

    public InsertionAdapter(Object database, int kind) {
        this.database = database;
        this.kind = kind;
    }
}
