// Stand-in for the open helper Room's invalidation refresh opens its database through (SupportSQLiteOpenHelper with Room 2.4+'s name).
package sqlite;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface OpenHelper extends SupportSQLiteOpenHelper {
    /** The writable database. */
    default SupportSQLiteDatabase openDatabase() {
        return getWritableDatabase();
    }
}
