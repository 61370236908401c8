/*
 * Stores and reads BaseDevice rows in SQLite through Room. The constructor builds two reusable
 * statements on the same RoomDatabase: an INSERT OR REPLACE adapter and a shared DELETE. insert
 * and delete each run their statement inside a transaction that commits only if the statement
 * completes. getAll and find each take a pooled query, bind any argument, and pass it to read,
 * which maps every cursor row to a new BaseDevice and then closes the cursor and returns the query
 * to the pool.
 */
package com.galvozo.devicemanager.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hand-written Room DAO for base_device; writes run in a transaction, values go in as bound
 * parameters.
 */
public final class BaseDeviceDao_Impl implements BaseDeviceDao {
    /**
     * Database that owns every statement below; each call goes through it for transactions and
     * queries.
     */
    private final RoomDatabase __db;
    /**
     * Compiles the insert once and binds a BaseDevice into it on each use.
     */
    private final EntityInsertionAdapter<BaseDevice> __insertionAdapterOfBaseDevice;
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public BaseDeviceDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBaseDevice = new EntityInsertionAdapter<BaseDevice>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a second insert of the same address overwrite the earlier row
                // instead of failing; saving a device again with a newer last_connect_time moves
                // it up in getAll.
                return "INSERT OR REPLACE INTO `base_device` (`address`,`name`,`product_id`,`last_connect_time`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BaseDevice value) {
                // Null strings must go through bindNull; placeholders are numbered from 1 in the
                // column order of the query above.
                if (value.address == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.address);
                }
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                // productId is widened to a long here, and read reads it back with getInt.
                stmt.bindLong(3, value.productId);
                stmt.bindLong(4, value.lastConnectTime);
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM base_device WHERE address = ?";
            }
        };
    }

    @Override
    public void insert(BaseDevice record) {
        // Room's guard that this blocking call is not made inside a suspending (coroutine)
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfBaseDevice.insert(record);
            // Marks the work to commit; if insert throws, this line is skipped and endTransaction
            // rolls the row back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(String address) {
        __db.assertNotSuspendingTransaction();
        // Borrows the shared compiled statement; the finally block releases it even when the
        // delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        // A null address binds SQL NULL, and since address = NULL matches no row, nothing is
        // deleted.
        if (address == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, address);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public List<BaseDevice> getAll() {
        // There are zero arguments to bind; the query comes from Room's pool, and read returns it
        // there.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM base_device ORDER BY last_connect_time DESC", 0);
        return read(_statement);
    }

    @Override
    public BaseDevice find(String address) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM base_device WHERE address = ?", 1);
        // As in delete, NULL matches no row, so find(null) returns null.
        if (address == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, address);
        }
        final List<BaseDevice> rows = read(_statement);
        // Address keys the table, so at most one row comes back; an empty list means the address
        // was never saved.
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<BaseDevice> read(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        // false skips copying the cursor, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name; a missing column throws here instead of
            // letting the wrong field be read.
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
            final int _cursorIndexOfLastConnectTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_connect_time");
            // Sized to the row count so the list does not grow while it fills.
            final List<BaseDevice> _result = new ArrayList<BaseDevice>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BaseDevice _item = new BaseDevice();
                _item.address = _cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress);
                _item.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                _item.productId = _cursor.getInt(_cursorIndexOfProductId);
                _item.lastConnectTime = _cursor.getLong(_cursorIndexOfLastConnectTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and then releasing the query run even when mapping throws, so
            // neither leaks from the pool.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty, because every column maps to a String, int or long without a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
