/*
 * Maps EqInfoEntity objects to and from rows of eq_info through Room. The constructor builds two
 * adapters: the insert adapter binds all six columns, and the delete adapter binds only the two
 * key columns. Both band lists are turned into text by EqListConverters.fromList. The three read
 * methods each build a RoomSQLiteQuery and hand it to readList. readList walks the cursor and
 * turns the list columns back into lists with toIntList and toFloatList.
 */
package com.ixvonia.audio.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvonia.audio.database.entity.EqInfoEntity;
import com.ixvonia.audio.database.entity.EqListConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hand-mapped Room DAO for eq_info, in the shape of DeviceInfoDao_Impl. Every write runs in its own
 * transaction; every value goes in as a bound parameter.
 */
public final class EqInfoDao_Impl implements EqInfoDao {
    /**
     * The database that every statement runs against; it is shared by both adapters and by
     * readList.
     */
    private final RoomDatabase __db;

    /**
     * Created once in the constructor; each insert call binds one entity's values into the
     * statement built from createQuery.
     */
    private final EntityInsertionAdapter<EqInfoEntity> __insertionAdapterOfEqInfoEntity;

    private final EntityDeletionOrUpdateAdapter<EqInfoEntity> __deletionAdapterOfEqInfoEntity;

    public EqInfoDao_Impl ( final RoomDatabase __db ) {
        this.__db = __db;
        this.__insertionAdapterOfEqInfoEntity = new EntityInsertionAdapter < EqInfoEntity > ( __db ) {
            @Override
            public String createQuery () {
                // An EQ already stored under the same tag and index replaces its whole row.
                return "INSERT OR REPLACE INTO `eq_info` (`device_tag`,`name`,`is_custom`,`custom_index`,`freq`,`gain`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind ( final SupportSQLiteStatement statement, final EqInfoEntity entity ) {
                // Parameter positions 1 to 6 follow the column order in createQuery; a null string
                // field binds SQL NULL instead of failing here.
                if ( entity.getDeviceTag () == null ) {
                    statement.bindNull ( 1 );
                } else {
                    statement.bindString ( 1, entity.getDeviceTag () );
                }
                if ( entity.getName () == null ) {
                    statement.bindNull ( 2 );
                } else {
                    statement.bindString ( 2, entity.getName () );
                }
                // SQLite has no boolean type, so the flag is stored as 1 or 0; readList reads any
                // nonzero value back as true.
                statement.bindLong ( 3, entity.isCustom () ? 1 : 0 );
                statement.bindLong ( 4, entity.getCustomIndex () );
                // A band list is stored as comma-joined text, for example [31, 62, 125] as
                // "31,62,125". A null list binds NULL, and an empty list binds an empty string.
                final String _tmpFreq = EqListConverters.fromList ( entity.getFreq () );
                if ( _tmpFreq == null ) {
                    statement.bindNull ( 5 );
                } else {
                    statement.bindString ( 5, _tmpFreq );
                }
                final String _tmpGain = EqListConverters.fromList ( entity.getGain () );
                if ( _tmpGain == null ) {
                    statement.bindNull ( 6 );
                } else {
                    statement.bindString ( 6, _tmpGain );
                }
            }
        };
        this.__deletionAdapterOfEqInfoEntity = new EntityDeletionOrUpdateAdapter < EqInfoEntity > ( __db ) {
            @Override
            public String createQuery () {
                // Matches on the primary key (device_tag, custom_index) alone.
                return "DELETE FROM `eq_info` WHERE `device_tag` = ? AND `custom_index` = ?";
            }

            @Override
            public void bind ( final SupportSQLiteStatement statement, final EqInfoEntity entity ) {
                // Only the key columns decide which row goes; the name, flag and band lists of the
                // passed entity play no part.
                if ( entity.getDeviceTag () == null ) {
                    statement.bindNull ( 1 );
                } else {
                    statement.bindString ( 1, entity.getDeviceTag () );
                }
                statement.bindLong ( 2, entity.getCustomIndex () );
            }
        };
    }

    @Override
    public void addEqInfo ( final EqInfoEntity eqInfoEntity ) {
        __db.assertNotSuspendingTransaction ();
        // setTransactionSuccessful is reached only if insert returns. If insert throws, the
        // endTransaction in finally rolls the write back.
        __db.beginTransaction ();
        try {
            __insertionAdapterOfEqInfoEntity.insert ( eqInfoEntity );
            __db.setTransactionSuccessful ();
        } finally {
            __db.endTransaction ();
        }
    }

    @Override
    public void removeEqInfo ( final EqInfoEntity eqInfoEntity ) {
        __db.assertNotSuspendingTransaction ();
        __db.beginTransaction ();
        try {
            // Deleting a key that has no row is not an error; the table is left as it was.
            __deletionAdapterOfEqInfoEntity.handle ( eqInfoEntity );
            __db.setTransactionSuccessful ();
        } finally {
            __db.endTransaction ();
        }
    }

    @Override
    public List < EqInfoEntity > getEqInfoList () {
        // Sorting by tag and then by index keeps each device's EQs together, for example ("A",1),
        // ("A",101), ("B",1).
        final String _sql = "SELECT * FROM eq_info ORDER BY device_tag, custom_index";
        // Zero arguments, because the query has no placeholders; readList releases the statement
        // when it is done.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire ( _sql, 0 );
        return readList ( _statement );
    }

    @Override
    public EqInfoEntity getEqInfo ( final String deviceTag, final int customIndex ) {
        final String _sql = "SELECT * FROM eq_info WHERE device_tag = ? AND custom_index = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire ( _sql, 2 );
        // In SQL, NULL = NULL is not true, so a null tag matches no row and the method returns
        // null.
        if ( deviceTag == null ) {
            _statement.bindNull ( 1 );
        } else {
            _statement.bindString ( 1, deviceTag );
        }
        _statement.bindLong ( 2, customIndex );
        final List < EqInfoEntity > _rows = readList ( _statement );
        // The primary key allows at most one row; none gives null.
        return _rows.isEmpty () ? null : _rows.get ( 0 );
    }

    /**
     * The custom EQs of one device: its rows whose index is at least firstCustomIndex (custom EQs
     * are numbered from 101), in index order.
     */
    @Override
    public List < EqInfoEntity > getEqCustomInfoList ( final String deviceTag, final int firstCustomIndex ) {
        // The device is fixed by the tag, so ordering by index alone is enough. For example, with
        // 101 the rows 101 and 102 are returned, but row 1 is not.
        final String _sql = "SELECT * FROM eq_info WHERE device_tag = ? AND custom_index >= ? ORDER BY custom_index";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire ( _sql, 2 );
        if ( deviceTag == null ) {
            _statement.bindNull ( 1 );
        } else {
            _statement.bindString ( 1, deviceTag );
        }
        _statement.bindLong ( 2, firstCustomIndex );
        return readList ( _statement );
    }

    private List < EqInfoEntity > readList ( final RoomSQLiteQuery _statement ) {
        __db.assertNotSuspendingTransaction ();
        // The cursor is used directly, without being copied and without a cancellation signal.
        final Cursor _cursor = DBUtil.query ( __db, _statement, false, null );
        try {
            // Each column index is looked up by name rather than assumed from SELECT *; a missing
            // column throws before any row is read.
            final int _cursorIndexOfDeviceTag = CursorUtil.getColumnIndexOrThrow ( _cursor, "device_tag" );
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow ( _cursor, "name" );
            final int _cursorIndexOfIsCustom = CursorUtil.getColumnIndexOrThrow ( _cursor, "is_custom" );
            final int _cursorIndexOfCustomIndex = CursorUtil.getColumnIndexOrThrow ( _cursor, "custom_index" );
            final int _cursorIndexOfFreq = CursorUtil.getColumnIndexOrThrow ( _cursor, "freq" );
            final int _cursorIndexOfGain = CursorUtil.getColumnIndexOrThrow ( _cursor, "gain" );
            // The initial capacity comes from the row count, so the list does not grow while it is
            // being filled.
            final List < EqInfoEntity > _result = new ArrayList < EqInfoEntity > ( _cursor.getCount () );
            while ( _cursor.moveToNext () ) {
                final EqInfoEntity _item = new EqInfoEntity ();
                _item.setDeviceTag ( _cursor.isNull ( _cursorIndexOfDeviceTag ) ? null : _cursor.getString ( _cursorIndexOfDeviceTag ) );
                _item.setName ( _cursor.isNull ( _cursorIndexOfName ) ? null : _cursor.getString ( _cursorIndexOfName ) );
                _item.setCustom ( _cursor.getInt ( _cursorIndexOfIsCustom ) != 0 );
                _item.setCustomIndex ( _cursor.getInt ( _cursorIndexOfCustomIndex ) );
                // A NULL column gives a null list. A part that is not a number throws
                // NumberFormatException out of readList, after the finally block has closed the
                // cursor.
                _item.setFreq ( EqListConverters.toIntList ( _cursor.isNull ( _cursorIndexOfFreq ) ? null : _cursor.getString ( _cursorIndexOfFreq ) ) );
                _item.setGain ( EqListConverters.toFloatList ( _cursor.isNull ( _cursorIndexOfGain ) ? null : _cursor.getString ( _cursorIndexOfGain ) ) );
                _result.add ( _item );
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even when mapping throws. release
            // returns the query object to Room's pool, so the caller must not use it afterwards.
            _cursor.close ();
            _statement.release ();
        }
    }

    /**
     * The list columns go through EqListConverters' static methods, so Room provides no converter.
     */
    public static List < Class <?> > getRequiredConverters () {
        return Collections.emptyList ();
    }
}
