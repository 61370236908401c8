/*
 * Keeps the block list in SQLite through Room, with each BlockRecord stored as one row of
 * block_record. The constructor prepares an INSERT OR REPLACE adapter and a shared DELETE on the
 * same RoomDatabase. insert and delete each run their statement inside a transaction that commits
 * only on success. getAll and find take a pooled query, bind the address if there is one, and pass
 * it to read, which turns each row into a fresh BlockRecord and then closes the cursor and frees
 * the query.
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
 * Hand-written Room DAO for block_record; writes run in a transaction, values go in as bound
 * parameters.
 */
public final class BlockRecordDao_Impl implements BlockRecordDao {
    /**
     * Owns the transactions and runs every query of this DAO.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<BlockRecord> __insertionAdapterOfBlockRecord;
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public BlockRecordDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBlockRecord = new EntityInsertionAdapter<BlockRecord>(__db) {
            @Override
            public String createQuery() {
                // Blocking an address twice replaces the old row, so block_time takes the newer
                // value; a device blocked at 100 and again at 300 then sorts as 300 in getAll.
                return "INSERT OR REPLACE INTO `block_record` (`address`,`name`,`block_time`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BlockRecord value) {
                // Placeholders count from 1 in the order of the column list, and a null address or
                // name needs bindNull.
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
                // block_time is bound as a 64-bit integer and read back with getLong.
                stmt.bindLong(3, value.blockTime);
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM block_record WHERE address = ?";
            }
        };
    }

    @Override
    public void insert(BlockRecord record) {
        __db.assertNotSuspendingTransaction();
        // The order is begin, mark successful, end: a throw before setTransactionSuccessful leaves
        // the transaction unmarked, so endTransaction rolls it back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfBlockRecord.insert(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(String address) {
        __db.assertNotSuspendingTransaction();
        // Reuses one compiled DELETE across calls; the release in the finally block hands it back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        // SQL NULL never equals anything, so delete(null) removes no row.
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
    public List<BlockRecord> getAll() {
        // Takes no parameters, and the newest block_time comes first.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM block_record ORDER BY block_time DESC", 0);
        return read(_statement);
    }

    @Override
    public BlockRecord find(String address) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM block_record WHERE address = ?", 1);
        // A null address finds nothing for the same reason, so the method returns null.
        if (address == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, address);
        }
        final List<BlockRecord> rows = read(_statement);
        // With address as the key there is at most one row; none means the device is not blocked.
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<BlockRecord> read(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        // Runs the query on the same database, with no cursor copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            // Looked up by name once before the loop; getColumnIndexOrThrow fails fast if the
            // table lacks the column.
            final int _cursorIndexOfBlockTime = CursorUtil.getColumnIndexOrThrow(_cursor, "block_time");
            final List<BlockRecord> _result = new ArrayList<BlockRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BlockRecord _item = new BlockRecord();
                // Null columns stay null instead of becoming empty strings.
                _item.address = _cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress);
                _item.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                _item.blockTime = _cursor.getLong(_cursorIndexOfBlockTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both run whether or not mapping succeeded, which returns the query object to Room's
            // pool.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No custom type converters are needed, because every column is a plain string or integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
