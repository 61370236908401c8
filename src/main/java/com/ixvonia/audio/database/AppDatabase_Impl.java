package com.ixvonia.audio.database;

import schema.SchemaOpenHelper;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.s_2;
import androidx.room.t_2;

import com.ixvonia.audio.database.dao.DeviceInfoDao;
import com.ixvonia.audio.database.dao.DeviceInfoDao_Impl;
import com.ixvonia.audio.database.dao.EqInfoDao;
import com.ixvonia.audio.database.dao.EqInfoDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tableinfo.ColumnInfo;
import tableinfo.SwitchTimeoutTask;

import sqlite.OpenHelper;
import sqlite.SupportConfig;
import sqlite.SupportDb;

import framework.WrappedHelper;

import util.ArrayUtil;

import dbutil.ByteUtil;

/**
 * Opens the database at schema version 2. Before use, it checks that both tables match the column
 * layout expected here.
 */
public final class AppDatabase_Impl extends com.ixvonia.audio.database.AppDatabase {
    /**
     * volatile is needed by the double-checked locking in deviceInfoDao(); without it another
     * thread could see a half-built DAO.
     */
    private volatile com.ixvonia.audio.database.dao.DeviceInfoDao _deviceInfoDao;

    private volatile com.ixvonia.audio.database.dao.EqInfoDao _eqInfoDao;

    @Override
    public OpenHelper createOpenHelper ( DatabaseConfiguration config ) {
        final SchemaOpenHelper _schemaOpenHelper = new SchemaOpenHelper ( config, new s_2( 2 ) {
            @Override
            public void createAllTables ( SupportDb db ) {
                // Fresh installs get last_connect_time from this statement; upgraded ones get it
                // from MIGRATION_1_2. Both paths must give the same columns, or onValidateSchema
                // rejects the table.
                db.exec ( "CREATE TABLE IF NOT EXISTS `device_info` (`mac` TEXT NOT NULL, `ble_mac` TEXT, `product_id` INTEGER NOT NULL, `device_name` TEXT, `location` TEXT, `longitude` TEXT, `latitude` TEXT, `last_record_time` INTEGER NOT NULL, `last_connect_time` INTEGER NOT NULL, PRIMARY KEY(`mac`))" );
                // Composite key: one row per device_tag and custom_index pair. The same index
                // under two tags is two rows.
                db.exec ( "CREATE TABLE IF NOT EXISTS `eq_info` (`device_tag` TEXT NOT NULL, `name` TEXT NOT NULL, `is_custom` INTEGER NOT NULL, `custom_index` INTEGER NOT NULL, `freq` TEXT, `gain` TEXT, PRIMARY KEY(`device_tag`, `custom_index`))" );
                db.exec ( "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)" );
                // OR REPLACE on fixed id 42 keeps this table to a single row. The hash must equal
                // the first hash passed to the open helper below.
                db.exec ( "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b05dc765439fad922d70c5f16c268cf3')" );
            }

            @Override
            public void dropAllTables ( SupportDb db ) {
                // Neither table declares foreign keys, so the drop order does not matter.
                db.exec ( "DROP TABLE IF EXISTS `device_info`" );
                db.exec ( "DROP TABLE IF EXISTS `eq_info`" );
                if ( mCallbacks != null ) {
                    for ( int _i = 0, _size = mCallbacks.size(); _i < _size; _i++ ) {
                        mCallbacks.get ( _i ).getClass ();
                    }
                }
            }

            @Override
            public void onCreate ( SupportDb db ) {
                if ( mCallbacks != null ) {
                    for ( int _i = 0, _size = mCallbacks.size(); _i < _size; _i++ ) {
                        mCallbacks.get ( _i ).getClass ();
                        ArrayUtil.checkParam ( db, "db" );
                    }
                }
            }

            @Override
            public void onOpen ( SupportDb db ) {
                // Callbacks run only after mDatabase is set and the invalidation tracker is
                // initialized with this connection.
                mDatabase = db;
                internalInitInvalidationTracker ( db );
                if ( mCallbacks != null ) {
                    for ( int _i = 0, _size = mCallbacks.size(); _i < _size; _i++ ) {
                        mCallbacks.get ( _i ).onOpen ( db );
                    }
                }
            }

            @Override
            public void onPreMigrate ( SupportDb db ) {
                ByteUtil.prepare ( db );
            }

            @Override
            public void onPostMigrate ( SupportDb db ) {
            }

            @Override
            public t_2 onValidateSchema ( SupportDb db ) {
                // The capacity equals the column count (9 here, 6 for eq_info). In each ColumnInfo
                // the first number is the column's place in the primary key, or 0 if it is not
                // part of it. For example, mac is 1; in eq_info, device_tag is 1 and custom_index
                // is 2.
                final HashMap < String, ColumnInfo > _columnsDeviceInfo = new HashMap < String, ColumnInfo > ( 9 );
                _columnsDeviceInfo.put ( "mac", new ColumnInfo( 1, 1, "mac", "TEXT", null, true ) );
                _columnsDeviceInfo.put ( "ble_mac", new ColumnInfo( 0, 1, "ble_mac", "TEXT", null, false ) );
                _columnsDeviceInfo.put ( "product_id", new ColumnInfo( 0, 1, "product_id", "INTEGER", null, true ) );
                _columnsDeviceInfo.put ( "device_name", new ColumnInfo( 0, 1, "device_name", "TEXT", null, false ) );
                _columnsDeviceInfo.put ( "location", new ColumnInfo( 0, 1, "location", "TEXT", null, false ) );
                _columnsDeviceInfo.put ( "longitude", new ColumnInfo( 0, 1, "longitude", "TEXT", null, false ) );
                _columnsDeviceInfo.put ( "latitude", new ColumnInfo( 0, 1, "latitude", "TEXT", null, false ) );
                _columnsDeviceInfo.put ( "last_record_time", new ColumnInfo( 0, 1, "last_record_time", "INTEGER", null, true ) );
                _columnsDeviceInfo.put ( "last_connect_time", new ColumnInfo( 0, 1, "last_connect_time", "INTEGER", null, true ) );
                // Both sets are empty because neither table has foreign keys or extra indices. A
                // real one in the database makes the comparison fail.
                final HashSet _foreignKeysDeviceInfo = new HashSet ( 0 );
                final HashSet _indicesDeviceInfo = new HashSet ( 0 );
                final SwitchTimeoutTask _infoDeviceInfo = new SwitchTimeoutTask( "device_info", _columnsDeviceInfo, _foreignKeysDeviceInfo, _indicesDeviceInfo );
                final SwitchTimeoutTask _existingDeviceInfo = SwitchTimeoutTask.read ( db, "device_info" );
                // Stops at the first mismatch, so eq_info is not checked when device_info already
                // differs. The message shows the expected and the found layout.
                if ( !_infoDeviceInfo.equals ( _existingDeviceInfo ) ) {
                    return new t_2( false, "device_info(com.ixvonia.audio.database.entity.DeviceInfoEntity).\n"
                            + " Expected:\n" + _infoDeviceInfo + "\n"
                            + " Found:\n" + _existingDeviceInfo );
                }
                final HashMap < String, ColumnInfo > _columnsEqInfo = new HashMap < String, ColumnInfo > ( 6 );
                _columnsEqInfo.put ( "device_tag", new ColumnInfo( 1, 1, "device_tag", "TEXT", null, true ) );
                _columnsEqInfo.put ( "name", new ColumnInfo( 0, 1, "name", "TEXT", null, true ) );
                _columnsEqInfo.put ( "is_custom", new ColumnInfo( 0, 1, "is_custom", "INTEGER", null, true ) );
                _columnsEqInfo.put ( "custom_index", new ColumnInfo( 2, 1, "custom_index", "INTEGER", null, true ) );
                _columnsEqInfo.put ( "freq", new ColumnInfo( 0, 1, "freq", "TEXT", null, false ) );
                _columnsEqInfo.put ( "gain", new ColumnInfo( 0, 1, "gain", "TEXT", null, false ) );
                final HashSet _foreignKeysEqInfo = new HashSet ( 0 );
                final HashSet _indicesEqInfo = new HashSet ( 0 );
                final SwitchTimeoutTask _infoEqInfo = new SwitchTimeoutTask( "eq_info", _columnsEqInfo, _foreignKeysEqInfo, _indicesEqInfo );
                final SwitchTimeoutTask _existingEqInfo = SwitchTimeoutTask.read ( db, "eq_info" );
                if ( !_infoEqInfo.equals ( _existingEqInfo ) ) {
                    return new t_2( false, "eq_info(com.ixvonia.audio.database.entity.EqInfoEntity).\n"
                            + " Expected:\n" + _infoEqInfo + "\n"
                            + " Found:\n" + _existingEqInfo );
                }
                // Reached only when both tables match exactly.
                return new t_2( true, null );
            }
        }, "b05dc765439fad922d70c5f16c268cf3", "76351e37ca8a0eb0295a1a58f1812919" );
        final Context _context = config.context;
        // Context is checked for null before it goes into the SQLite configuration.
        ArrayUtil.checkParam ( _context, "context" );
        final SupportConfig _sqliteConfig = new SupportConfig ( _context, config.name, _schemaOpenHelper, false, false );
        return config.sqliteOpenHelperFactory.create ( _sqliteConfig );
    }

    @Override
    public InvalidationTracker createInvalidationTracker () {
        // No shadow tables and no views, so the tracker watches only the two named tables.
        final HashMap < String, String > _shadowTablesMap = new HashMap < String, String > ( 0 );
        final HashMap < String, Set < String > > _viewTables = new HashMap < String, Set < String > > ( 0 );
        return new InvalidationTracker( this, _shadowTablesMap, _viewTables, "device_info", "eq_info" );
    }

    @Override
    public void clearAllTables () {
        // Deletes both tables and compacts, which is blocking disk work, so the main thread is
        // refused.
        super.assertNotMainThread();
        final SupportDb _db = ( ( WrappedHelper ) super.getOpenHelper () ).writableDb ();
        try {
            super.beginTransaction ();
            _db.exec ( "DELETE FROM `device_info`" );
            _db.exec ( "DELETE FROM `eq_info`" );
            super.setTransactionSuccessful ();
        } finally {
            super.endTransaction ();
            // Runs in finally, after endTransaction, because VACUUM cannot run inside a
            // transaction. It also runs when a DELETE failed. VACUUM is skipped in WAL mode; there
            // the checkpoint does the flushing.
            _db.rawQuery ( "PRAGMA wal_checkpoint(FULL)" ).close ();
            if ( !_db.isWalEnabled () ) {
                _db.exec ( "VACUUM" );
            }
        }
    }

    @Override
    public Map < Class<?>, List < Class<?> > > getRequiredTypeConverters () {
        // Holds one entry per DAO. DeviceInfoDao needs no converters.
        final HashMap < Class<?>, List < Class<?> > > _typeConvertersMap = new HashMap < Class<?>, List < Class<?> > > ();
        _typeConvertersMap.put ( DeviceInfoDao.class, DeviceInfoDao_Impl.getRequiredConverters () );
        _typeConvertersMap.put ( EqInfoDao.class, EqInfoDao_Impl.getRequiredConverters () );
        return _typeConvertersMap;
    }

    @Override
    public Set < Class<Object> > getRequiredAutoMigrationSpecs () {
        // No auto-migration specs are declared, so the set is always empty.
        final HashSet < Class<Object> > _autoMigrationSpecsSet = new HashSet < Class<Object> > ();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List < migration.Migration > getAutoMigrations ( Map < Class<Object>, Object > autoMigrationSpecs ) {
        // Always empty: no auto-migrations are generated for this database.
        final List < migration.Migration > _autoMigrations = new ArrayList < migration.Migration > ();
        return _autoMigrations;
    }

    @Override
    public DeviceInfoDao deviceInfoDao () {
        // Fast path without a lock. The second null check inside the lock keeps two threads from
        // each creating a DAO.
        if ( _deviceInfoDao != null ) {
            return _deviceInfoDao;
        } else {
            synchronized ( this ) {
                if ( _deviceInfoDao == null ) {
                    _deviceInfoDao = new DeviceInfoDao_Impl ( this );
                }
                return _deviceInfoDao;
            }
        }
    }

    @Override
    public EqInfoDao eqInfoDao () {
        if ( _eqInfoDao != null ) {
            return _eqInfoDao;
        } else {
            synchronized ( this ) {
                if ( _eqInfoDao == null ) {
                    _eqInfoDao = new EqInfoDao_Impl ( this );
                }
                return _eqInfoDao;
            }
        }
    }
}
