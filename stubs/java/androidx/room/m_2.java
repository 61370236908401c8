// Stand-in for the refresh state of Room's InvalidationTracker (package-private fields in Room 2.3.0).
package androidx.room;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;

/**
 * {@link #a} the database, {@link #f} a refresh is pending, {@link #h} the statement that clears the
 * invalidated flags, {@link #k} the observers; {@link #a()} whether the tracker can run (database open).
 */
public class m_2 {
    /** A database whose close lock the tracker takes while it reads the invalidated tables. */
    public abstract static class Database extends RoomDatabase {
        public Lock getCloseLock$room_runtime_release() {
            return getCloseLock();
        }
    }

    public final Database a;
    public final AtomicBoolean f = new AtomicBoolean(false);
    public volatile SupportSQLiteStatement h;
    public final SafeIterableMap<InvalidationTracker.Observer, k_2> k = new SafeIterableMap<>();

    public m_2(Database database) {
        this.a = database;
    }

    /** True when the database is open, so the invalidation log can be read. */
    public boolean a() {
        return a.isOpen();
    }
}
