/*
 * Implements DeviceInfoDao over Room. Two adapters, built once in the constructor, hold the insert
 * and delete SQL and bind an entity's fields to it; addDevice and removeDevice run them inside a
 * transaction. The two reads run a fixed SELECT, resolve each column index once by name, and copy
 * every row into a new DeviceInfoEntity. On every path they close the cursor and release the
 * pooled statement. All calls go through the single RoomDatabase passed to the constructor, which
 * AppDatabase_Impl supplies.
 */
package com.ixvonia.audio.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.ixvonia.audio.database.entity.DeviceInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import bluetooth2.LocaleUtil;
import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeviceInfoDao_Impl implements DeviceInfoDao {
    /**
     * The database that every query and transaction goes through; it is also handed to both
     * adapters.
     */
    private final RoomDatabase __db;

    /**
     * Holds the INSERT OR REPLACE SQL and the field binding used by addDevice.
     */
    private final EntityInsertionAdapter __insertionAdapterOfDeviceInfoEntity;

    /**
     * Holds the delete-by-mac SQL used by removeDevice.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDeviceInfoEntity;

    public DeviceInfoDao_Impl ( final RoomDatabase __db ) {
        this.__db = __db;
        this.__insertionAdapterOfDeviceInfoEntity = new EntityInsertionAdapter < DeviceInfoEntity > ( __db ) {
            @Override
            public String createQuery () {
                // OR REPLACE turns a second add of the same mac into an overwrite: the old row is
                // removed and the new one is stored. For example, re-adding a device with a newer
                // last_connect_time updates it instead of failing.
                return "INSERT OR REPLACE INTO `device_info` (`mac`,`ble_mac`,`product_id`,`device_name`,`location`,`longitude`,`latitude`,`last_record_time`,`last_connect_time`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind ( final SupportSQLiteStatement statement, final DeviceInfoEntity entity ) {
                if ( entity.getMac () == null ) {
                    statement.bindNull ( 1 );
                } else {
                    statement.bindString ( 1, entity.getMac () );
                }
                if ( entity.getBleMac () == null ) {
                    statement.bindNull ( 2 );
                } else {
                    statement.bindString ( 2, entity.getBleMac () );
                }
                // The int productId is widened to long, and both times are bound as longs.
                statement.bindLong ( 3, entity.getProductId () );
                if ( entity.getDeviceName () == null ) {
                    statement.bindNull ( 4 );
                } else {
                    statement.bindString ( 4, entity.getDeviceName () );
                }
                if ( entity.getLocation () == null ) {
                    statement.bindNull ( 5 );
                } else {
                    statement.bindString ( 5, entity.getLocation () );
                }
                if ( entity.getLongitude () == null ) {
                    statement.bindNull ( 6 );
                } else {
                    statement.bindString ( 6, entity.getLongitude () );
                }
                if ( entity.getLatitude () == null ) {
                    statement.bindNull ( 7 );
                } else {
                    statement.bindString ( 7, entity.getLatitude () );
                }
                statement.bindLong ( 8, entity.getLastRecordTime () );
                statement.bindLong ( 9, entity.getLastConnectTime () );
            }
        };
        this.__deletionAdapterOfDeviceInfoEntity = new EntityDeletionOrUpdateAdapter < DeviceInfoEntity > ( __db ) {
            @Override
            public String createQuery () {
                // Only mac is matched, so the entity's other fields do not need to equal the
                // stored row.
                return "DELETE FROM `device_info` WHERE `mac` = ?";
            }

            @Override
            public void bind ( final SupportSQLiteStatement statement, final DeviceInfoEntity entity ) {
                // A null mac binds NULL, and mac = NULL is never true in SQL, so nothing is
                // deleted.
                if ( entity.getMac () == null ) {
                    statement.bindNull ( 1 );
                } else {
                    statement.bindString ( 1, entity.getMac () );
                }
            }
        };
    }

    @Override
    public void addDevice ( final DeviceInfoEntity deviceInfoEntity ) {
        // Room's guard against running this blocking call inside a suspending transaction.
        __db.assertNotSuspendingTransaction ();
        __db.beginTransaction ();
        try {
            __insertionAdapterOfDeviceInfoEntity.insert ( deviceInfoEntity );
            // If insert throws, this line is skipped and endTransaction in finally rolls the
            // insert back. If the caller already holds a transaction, this one nests inside it.
            __db.setTransactionSuccessful ();
        } finally {
            __db.endTransaction ();
        }
    }

    @Override
    public void removeDevice ( final DeviceInfoEntity deviceInfoEntity ) {
        __db.assertNotSuspendingTransaction ();
        __db.beginTransaction ();
        try {
            // Deletes the row whose mac matches; the returned count is dropped, so removing an
            // absent device is not an error.
            __deletionAdapterOfDeviceInfoEntity.handle ( deviceInfoEntity );
            __db.setTransactionSuccessful ();
        } finally {
            __db.endTransaction ();
        }
    }

    @Override
    public DeviceInfoEntity getDeviceInfo ( final String mac ) {
        // mac is the primary key, so the query yields at most one row.
        final String _sql = "SELECT * FROM device_info WHERE mac = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire ( _sql, 1 );
        int _argIndex = 1;
        // A null mac matches no row, so the method returns null.
        if ( mac == null ) {
            _statement.bindNull ( _argIndex );
        } else {
            _statement.bindString ( _argIndex, mac );
        }
        __db.assertNotSuspendingTransaction ();
        // false means the cursor is not copied into memory first, and no cancellation signal is
        // given.
        final Cursor _cursor = DBUtil.query ( __db, _statement, false, null );
        try {
            // Indices are resolved by name once, so the column order of SELECT * does not matter.
            // A missing column throws instead of reading the wrong field.
            final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow ( _cursor, "mac" );
            final int _cursorIndexOfBleMac = CursorUtil.getColumnIndexOrThrow ( _cursor, "ble_mac" );
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow ( _cursor, "product_id" );
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow ( _cursor, "device_name" );
            final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow ( _cursor, "location" );
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow ( _cursor, "longitude" );
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow ( _cursor, "latitude" );
            final int _cursorIndexOfLastRecordTime = CursorUtil.getColumnIndexOrThrow ( _cursor, "last_record_time" );
            final int _cursorIndexOfLastConnectTime = CursorUtil.getColumnIndexOrThrow ( _cursor, "last_connect_time" );
            final DeviceInfoEntity _result;
            // Only the first row is read. If no row matches, the result is null rather than an
            // empty entity.
            if ( _cursor.moveToFirst () ) {
                _result = new DeviceInfoEntity ();
                final String _tmpMac;
                if ( _cursor.isNull ( _cursorIndexOfMac ) ) {
                    _tmpMac = null;
                } else {
                    _tmpMac = _cursor.getString ( _cursorIndexOfMac );
                }
                _result.setMac ( _tmpMac );
                final String _tmpBleMac;
                if ( _cursor.isNull ( _cursorIndexOfBleMac ) ) {
                    _tmpBleMac = null;
                } else {
                    _tmpBleMac = _cursor.getString ( _cursorIndexOfBleMac );
                }
                _result.setBleMac ( _tmpBleMac );
                // product_id and both times are NOT NULL in the schema, so they are read without a
                // null check.
                _result.setProductId ( _cursor.getInt ( _cursorIndexOfProductId ) );
                final String _tmpDeviceName;
                if ( _cursor.isNull ( _cursorIndexOfDeviceName ) ) {
                    _tmpDeviceName = null;
                } else {
                    _tmpDeviceName = _cursor.getString ( _cursorIndexOfDeviceName );
                }
                _result.setDeviceName ( _tmpDeviceName );
                final String _tmpLocation;
                if ( _cursor.isNull ( _cursorIndexOfLocation ) ) {
                    _tmpLocation = null;
                } else {
                    _tmpLocation = _cursor.getString ( _cursorIndexOfLocation );
                }
                _result.setLocation ( _tmpLocation );
                final String _tmpLongitude;
                if ( _cursor.isNull ( _cursorIndexOfLongitude ) ) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getString ( _cursorIndexOfLongitude );
                }
                _result.setLongitude ( _tmpLongitude );
                final String _tmpLatitude;
                if ( _cursor.isNull ( _cursorIndexOfLatitude ) ) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getString ( _cursorIndexOfLatitude );
                }
                _result.setLatitude ( _tmpLatitude );
                _result.setLastRecordTime ( _cursor.getLong ( _cursorIndexOfLastRecordTime ) );
                _result.setLastConnectTime ( _cursor.getLong ( _cursorIndexOfLastConnectTime ) );
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on every path, including a throw while mapping. The statement returns to
            // RoomSQLiteQuery's pool and must not be used afterwards.
            _cursor.close ();
            _statement.release ();
        }
    }

    @Override
    public List < DeviceInfoEntity > getDeviceInfoList () {
        // Most recent connection first. For example, last_connect_time values 1700, 0 and 2500
        // come back as 2500, 1700, 0, and rows that MIGRATION_1_2 gave 0 sort to the end. Ties
        // have no defined order.
        final String _sql = "SELECT * FROM device_info ORDER BY last_connect_time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire ( _sql, 0 );
        __db.assertNotSuspendingTransaction ();
        final Cursor _cursor = DBUtil.query ( __db, _statement, false, null );
        try {
            final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow ( _cursor, "mac" );
            final int _cursorIndexOfBleMac = CursorUtil.getColumnIndexOrThrow ( _cursor, "ble_mac" );
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow ( _cursor, "product_id" );
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow ( _cursor, "device_name" );
            final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow ( _cursor, "location" );
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow ( _cursor, "longitude" );
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow ( _cursor, "latitude" );
            final int _cursorIndexOfLastRecordTime = CursorUtil.getColumnIndexOrThrow ( _cursor, "last_record_time" );
            final int _cursorIndexOfLastConnectTime = CursorUtil.getColumnIndexOrThrow ( _cursor, "last_connect_time" );
            // Sized to the row count. An empty table gives an empty list, never null.
            final List < DeviceInfoEntity > _result = new ArrayList < DeviceInfoEntity > ( _cursor.getCount () );
            // Each row gets a new entity, using the same field mapping as getDeviceInfo.
            while ( _cursor.moveToNext () ) {
                final DeviceInfoEntity _item;
                _item = new DeviceInfoEntity ();
                final String _tmpMac;
                if ( _cursor.isNull ( _cursorIndexOfMac ) ) {
                    _tmpMac = null;
                } else {
                    _tmpMac = _cursor.getString ( _cursorIndexOfMac );
                }
                _item.setMac ( _tmpMac );
                final String _tmpBleMac;
                if ( _cursor.isNull ( _cursorIndexOfBleMac ) ) {
                    _tmpBleMac = null;
                } else {
                    _tmpBleMac = _cursor.getString ( _cursorIndexOfBleMac );
                }
                _item.setBleMac ( _tmpBleMac );
                _item.setProductId ( _cursor.getInt ( _cursorIndexOfProductId ) );
                final String _tmpDeviceName;
                if ( _cursor.isNull ( _cursorIndexOfDeviceName ) ) {
                    _tmpDeviceName = null;
                } else {
                    _tmpDeviceName = _cursor.getString ( _cursorIndexOfDeviceName );
                }
                _item.setDeviceName ( _tmpDeviceName );
                final String _tmpLocation;
                if ( _cursor.isNull ( _cursorIndexOfLocation ) ) {
                    _tmpLocation = null;
                } else {
                    _tmpLocation = _cursor.getString ( _cursorIndexOfLocation );
                }
                _item.setLocation ( _tmpLocation );
                final String _tmpLongitude;
                if ( _cursor.isNull ( _cursorIndexOfLongitude ) ) {
                    _tmpLongitude = null;
                } else {
                    _tmpLongitude = _cursor.getString ( _cursorIndexOfLongitude );
                }
                _item.setLongitude ( _tmpLongitude );
                final String _tmpLatitude;
                if ( _cursor.isNull ( _cursorIndexOfLatitude ) ) {
                    _tmpLatitude = null;
                } else {
                    _tmpLatitude = _cursor.getString ( _cursorIndexOfLatitude );
                }
                _item.setLatitude ( _tmpLatitude );
                _item.setLastRecordTime ( _cursor.getLong ( _cursorIndexOfLastRecordTime ) );
                _item.setLastConnectTime ( _cursor.getLong ( _cursorIndexOfLastConnectTime ) );
                _result.add ( _item );
            }
            return _result;
        } finally {
            _cursor.close ();
            _statement.release ();
        }
    }

    public static List < Class <?> > getRequiredConverters () {
        // No converters are needed because every column maps directly to a String, int or long.
        return Collections.emptyList ();
    }
}
