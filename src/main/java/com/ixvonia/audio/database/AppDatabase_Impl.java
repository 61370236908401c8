/*
 * Implements AppDatabase for Room. createOpenHelper wires in a schema delegate that creates, drops
 * and validates the device_info and eq_info tables at version 2, and its open callback stores the
 * database and starts invalidation tracking. createInvalidationTracker watches the same two
 * tables, and clearAllTables empties both in one transaction. The two DAO getters lazily build one
 * DeviceInfoDao_Impl and one EqInfoDao_Impl per database instance, each using this object as its
 * RoomDatabase. The CREATE statements in createAllTables and the Column lists in onValidateSchema
 * must stay in step, or opening the database fails validation.
 */
package com.ixvonia.audio.database;

import androidx.room.RoomOpenHelper;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;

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

import androidx.room.util.TableInfo.Column;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.util.DBUtil;

public final class AppDatabase_Impl extends com.ixvonia.audio.database.AppDatabase {
    /**
     * Cached DAO, null until the first deviceInfoDao call. It is volatile so the unlocked null
     * check in the getter sees an instance that another thread has fully built.
     */
    private volatile com.ixvonia.audio.database.dao.DeviceInfoDao _deviceInfoDao;

    /**
     * Same lazy cache, used by eqInfoDao.
     */
    private volatile com.ixvonia.audio.database.dao.EqInfoDao _eqInfoDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper ( DatabaseConfiguration config ) {
        // The 2 is the schema version this delegate describes. A file at a lower version must be
        // migrated up to it, which is what MIGRATION_1_2 does for version 1 data.
        final RoomOpenHelper _schemaOpenHelper = new RoomOpenHelper ( config, new RoomOpenHelper.Delegate( 2 ) {
            @Override
            public void createAllTables ( SupportSQLiteDatabase db ) {
                // mac alone is the primary key, so a second row with the same mac conflicts. This
                // column list must match the Column entries in onValidateSchema.
                db.execSQL ( "CREATE TABLE IF NOT EXISTS `device_info` (`mac` TEXT NOT NULL, `ble_mac` TEXT, `product_id` INTEGER NOT NULL, `device_name` TEXT, `location` TEXT, `longitude` TEXT, `latitude` TEXT, `last_record_time` INTEGER NOT NULL, `last_connect_time` INTEGER NOT NULL, PRIMARY KEY(`mac`))" );
                // Composite key, one row per device_tag and custom_index pair. For example, (tag
                // A, 0) and (tag A, 1) can coexist, but a second (tag A, 0) conflicts.
                db.execSQL ( "CREATE TABLE IF NOT EXISTS `eq_info` (`device_tag` TEXT NOT NULL, `name` TEXT NOT NULL, `is_custom` INTEGER NOT NULL, `custom_index` INTEGER NOT NULL, `freq` TEXT, `gain` TEXT, PRIMARY KEY(`device_tag`, `custom_index`))" );
                // The master table stores the identity hash that Room checks on open to detect a
                // file whose schema no longer matches this code. INSERT OR REPLACE keeps it at a
                // single row.
                db.execSQL ( "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)" );
                db.execSQL ( "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b05dc765439fad922d70c5f16c268cf3')" );
            }

            @Override
            public void dropAllTables ( SupportSQLiteDatabase db ) {
                // Used when tables are recreated destructively. Both tables are dropped first, and
                // then every registered callback is told through onDestructiveMigration.
                db.execSQL ( "DROP TABLE IF EXISTS `device_info`" );
                db.execSQL ( "DROP TABLE IF EXISTS `eq_info`" );
                if ( mCallbacks != null ) {
                    for ( int _i = 0, _size = mCallbacks.size(); _i < _size; _i++ ) {
                        mCallbacks.get ( _i ).onDestructiveMigration ( db );
                    }
                }
            }

            @Override
            public void onCreate ( SupportSQLiteDatabase db ) {
                if ( mCallbacks != null ) {
                    for ( int _i = 0, _size = mCallbacks.size(); _i < _size; _i++ ) {
                        mCallbacks.get ( _i ).getClass ();
                        mCallbacks.get ( _i ).onCreate ( db );
                    }
                }
            }

            @Override
            public void onOpen ( SupportSQLiteDatabase db ) {
                // The database is stored and invalidation tracking is set up on this same
                // connection before the callbacks run, so the callbacks and later queries see an
                // initialised database.
                mDatabase = db;
                internalInitInvalidationTracker ( db );
                if ( mCallbacks != null ) {
                    for ( int _i = 0, _size = mCallbacks.size(); _i < _size; _i++ ) {
                        mCallbacks.get ( _i ).onOpen ( db );
                    }
                }
            }

            @Override
            public void onPreMigrate ( SupportSQLiteDatabase db ) {
                // Runs before migration steps; onPostMigrate does nothing afterwards.
                DBUtil.dropFtsSyncTriggers ( db );
            }

            @Override
            public void onPostMigrate ( SupportSQLiteDatabase db ) {
            }

            // Builds the expected TableInfo for each table, reads the actual one with
            // TableInfo.read, and returns a failure carrying an Expected/Found message at the
            // first mismatch. eq_info is checked only when device_info already matched.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema ( SupportSQLiteDatabase db ) {
                // The capacity equals the column count (9 here, 6 for eq_info). In each Column the
                // first number is the column's place in the primary key, or 0 if it is not
                // part of it. For example, mac is 1; in eq_info, device_tag is 1 and custom_index
                // is 2.
                final HashMap < String, Column > _columnsDeviceInfo = new HashMap < String, Column > ( 9 );
                _columnsDeviceInfo.put ( "mac", new Column( "mac", "TEXT", true, 1, null, 1 ) );
                _columnsDeviceInfo.put ( "ble_mac", new Column( "ble_mac", "TEXT", false, 0, null, 1 ) );
                _columnsDeviceInfo.put ( "product_id", new Column( "product_id", "INTEGER", true, 0, null, 1 ) );
                _columnsDeviceInfo.put ( "device_name", new Column( "device_name", "TEXT", false, 0, null, 1 ) );
                _columnsDeviceInfo.put ( "location", new Column( "location", "TEXT", false, 0, null, 1 ) );
                _columnsDeviceInfo.put ( "longitude", new Column( "longitude", "TEXT", false, 0, null, 1 ) );
                _columnsDeviceInfo.put ( "latitude", new Column( "latitude", "TEXT", false, 0, null, 1 ) );
                _columnsDeviceInfo.put ( "last_record_time", new Column( "last_record_time", "INTEGER", true, 0, null, 1 ) );
                _columnsDeviceInfo.put ( "last_connect_time", new Column( "last_connect_time", "INTEGER", true, 0, null, 1 ) );
                // Neither table declares foreign keys or indices, so both expected sets are empty.
                final HashSet _foreignKeysDeviceInfo = new HashSet ( 0 );
                final HashSet _indicesDeviceInfo = new HashSet ( 0 );
                final TableInfo _infoDeviceInfo = new TableInfo( "device_info", _columnsDeviceInfo, _foreignKeysDeviceInfo, _indicesDeviceInfo );
                final TableInfo _existingDeviceInfo = TableInfo.read ( db, "device_info" );
                if ( !_infoDeviceInfo.equals ( _existingDeviceInfo ) ) {
                    return new RoomOpenHelper.ValidationResult( false, "device_info(com.ixvonia.audio.database.entity.DeviceInfoEntity).\n"
                            + " Expected:\n" + _infoDeviceInfo + "\n"
                            + " Found:\n" + _existingDeviceInfo );
                }
                final HashMap < String, Column > _columnsEqInfo = new HashMap < String, Column > ( 6 );
                _columnsEqInfo.put ( "device_tag", new Column( "device_tag", "TEXT", true, 1, null, 1 ) );
                _columnsEqInfo.put ( "name", new Column( "name", "TEXT", true, 0, null, 1 ) );
                _columnsEqInfo.put ( "is_custom", new Column( "is_custom", "INTEGER", true, 0, null, 1 ) );
                _columnsEqInfo.put ( "custom_index", new Column( "custom_index", "INTEGER", true, 2, null, 1 ) );
                _columnsEqInfo.put ( "freq", new Column( "freq", "TEXT", false, 0, null, 1 ) );
                _columnsEqInfo.put ( "gain", new Column( "gain", "TEXT", false, 0, null, 1 ) );
                final HashSet _foreignKeysEqInfo = new HashSet ( 0 );
                final HashSet _indicesEqInfo = new HashSet ( 0 );
                final TableInfo _infoEqInfo = new TableInfo( "eq_info", _columnsEqInfo, _foreignKeysEqInfo, _indicesEqInfo );
                final TableInfo _existingEqInfo = TableInfo.read ( db, "eq_info" );
                if ( !_infoEqInfo.equals ( _existingEqInfo ) ) {
                    return new RoomOpenHelper.ValidationResult( false, "eq_info(com.ixvonia.audio.database.entity.EqInfoEntity).\n"
                            + " Expected:\n" + _infoEqInfo + "\n"
                            + " Found:\n" + _existingEqInfo );
                }
                // Reached only when both tables match their expected definitions.
                return new RoomOpenHelper.ValidationResult( true, null );
            }
        }, "b05dc765439fad922d70c5f16c268cf3", "76351e37ca8a0eb0295a1a58f1812919" );
        // Fails fast on a null context. The helper configuration then uses the configured file
        // name, with this RoomOpenHelper as the SQLite callback.
        final Context _context = config.context;
        Intrinsics.checkNotNullParameter ( _context, "context" );
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder ( _context ).name ( config.name ).callback ( _schemaOpenHelper ).build ();
        // The factory from the configuration picks the concrete helper; the schema work runs
        // through the callback once a connection is obtained.
        return config.sqliteOpenHelperFactory.create ( _sqliteConfig );
    }

    @Override
    public InvalidationTracker createInvalidationTracker () {
        // There are no FTS shadow tables and no views, so both maps are empty and the tracker
        // watches only device_info and eq_info.
        final HashMap < String, String > _shadowTablesMap = new HashMap < String, String > ( 0 );
        final HashMap < String, Set < String > > _viewTables = new HashMap < String, Set < String > > ( 0 );
        return new InvalidationTracker( this, _shadowTablesMap, _viewTables, "device_info", "eq_info" );
    }

    @Override
    public void clearAllTables () {
        // Throws on the main thread because the deletes and the maintenance that follows block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper ().getWritableDatabase ();
        try {
            // Both DELETEs share one transaction. If the second throws, setTransactionSuccessful
            // is skipped and endTransaction rolls back the first.
            super.beginTransaction ();
            _db.execSQL ( "DELETE FROM `device_info`" );
            _db.execSQL ( "DELETE FROM `eq_info`" );
            super.setTransactionSuccessful ();
        } finally {
            super.endTransaction ();
            // Runs in finally, after endTransaction, because VACUUM cannot run inside a
            // transaction. It also runs when a DELETE failed. VACUUM is skipped while a transaction
            // is still open; the checkpoint does the flushing.
            _db.query ( "PRAGMA wal_checkpoint(FULL)" ).close ();
            if ( !_db.inTransaction () ) {
                _db.execSQL ( "VACUUM" );
            }
        }
    }

    @Override
    public Map < Class<?>, List < Class<?> > > getRequiredTypeConverters () {
        final HashMap < Class<?>, List < Class<?> > > _typeConvertersMap = new HashMap < Class<?>, List < Class<?> > > ();
        // DeviceInfoDao_Impl reports an empty list, so that DAO needs no type converters.
        _typeConvertersMap.put ( DeviceInfoDao.class, DeviceInfoDao_Impl.getRequiredConverters () );
        _typeConvertersMap.put ( EqInfoDao.class, EqInfoDao_Impl.getRequiredConverters () );
        return _typeConvertersMap;
    }

    /**
     * Returns a new empty set on each call because no auto-migration specs are declared.
     */
    public Set < Class<Object> > getRequiredAutoMigrationSpecs () {
        final HashSet < Class<Object> > _autoMigrationSpecsSet = new HashSet < Class<Object> > ();
        return _autoMigrationSpecsSet;
    }

    /**
     * No auto-migrations are declared, so the specs map is not read and a new empty list comes
     * back.
     */
    public List < Migration > getAutoMigrations ( Map < Class<Object>, Object > autoMigrationSpecs ) {
        final List < Migration > _autoMigrations = new ArrayList < Migration > ();
        return _autoMigrations;
    }

    @Override
    public DeviceInfoDao deviceInfoDao () {
        // Fast path that skips the lock once the DAO exists.
        if ( _deviceInfoDao != null ) {
            return _deviceInfoDao;
        } else {
            synchronized ( this ) {
                // Checked again under the lock because another thread may have built the DAO
                // between the first check and entering synchronized. This keeps it to one instance
                // per database.
                if ( _deviceInfoDao == null ) {
                    _deviceInfoDao = new DeviceInfoDao_Impl ( this );
                }
                return _deviceInfoDao;
            }
        }
    }

    @Override
    public EqInfoDao eqInfoDao () {
        // Same double-checked locking as deviceInfoDao, which yields a single EqInfoDao_Impl per
        // database.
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
