// Stand-in for Room's DBUtil.query$default (Room 2.4+ Kotlin name; the build has Room 2.3.0's DBUtil.query).
package androidx.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class r_2 {
    private r_2() {
    }

    /** Runs the query on the database without copying the cursor (the default of maybeCopy). */
    public static Cursor query$default(RoomDatabase db, SupportSQLiteQuery query, CancellationSignal signal, int mask, Object marker) {
        return DBUtil.query(db, query, false, signal);
    }
}
