/*
 * Sets up a Room database whose only table is base_device and supplies its DAO. createOpenHelper
 * wraps a RoomOpenHelper around a DbOpenDelegate built with a tag of 1. The static methods let
 * that delegate read the inherited callback list, assign the open database and start invalidation
 * tracking. Invalidation tracking covers only base_device. clearAllTables empties the table and
 * compacts the file. getBaseDeviceDao builds the DAO lazily, once per database instance.
 */
package com.galvozo.devicemanager;

import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;

import com.galvozo.devicemanager.db.BlockRecordDao;
import com.galvozo.devicemanager.db.BlockRecordDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ABBlockDb_Impl extends ABBlockDb {
    /**
     * Assigned only inside the lock in getBlockRecordDao. Volatile lets the unlocked read there
     * see a fully constructed DAO.
     */
    public volatile BlockRecordDao_Impl _blockRecordDao;

    // Accessors to the inherited callback list and database, used by DbOpenDelegate
    public static List getCallbacks(ABBlockDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacks2(ABBlockDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacks3(ABBlockDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacks4(ABBlockDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacks5(ABBlockDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacks6(ABBlockDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacks7(ABBlockDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static void setDatabase(ABBlockDb_Impl impl, SupportSQLiteDatabase mDatabase) {
        impl.mDatabase = mDatabase;
    }

    public static void initInvalidationTracker(ABBlockDb_Impl impl, SupportSQLiteDatabase db) {
        impl.internalInitInvalidationTracker(db);
    }

    public static List getCallbacks8(ABBlockDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacks9(ABBlockDb_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Hands the two fixed hash strings to RoomOpenHelper together with the delegate.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new DbOpenDelegate(this, 0), "957358835a3d7330cca6470b33503d14", "2340104d4e419b1576c385c64dfa3721");
        Context _context = config.context;
        // Fails fast with a null-parameter exception when the configuration has no context.
        Intrinsics.checkNotNullParameter(_context, "context");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(config.name).callback(_openCallback).build();
        // Creates the helper through the factory carried by the configuration, so the SQLite
        // implementation is chosen by whoever built that configuration.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no shadow tables or views, so observers are
        // notified only for block_record writes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "block_record");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the delete, checkpoint and VACUUM below
        // are blocking disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `block_record`");
            // Without this call endTransaction would roll the delete back.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Copies the write-ahead log back into the main file. VACUUM is skipped when the
            // caller still holds an outer transaction, since SQLite cannot vacuum inside a
            // transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The single entry maps the DAO interface to the converter classes its implementation
        // reports.
        _typeConvertersMap.put(BlockRecordDao.class, BlockRecordDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    public Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        // The set is empty because no auto-migration specs are declared.
        final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
        return _autoMigrationSpecsSet;
    }

    public List<Migration> getAutoMigrations(
            Map<Class<Object>, Object> autoMigrationSpecs) {
        // Ignores the specs argument and always returns an empty fixed-size list.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final BlockRecordDao getBlockRecordDao() {
        // Once the DAO exists it is returned without locking. The null check inside the lock keeps
        // two racing threads from each building an instance.
        if (_blockRecordDao != null) {
            return _blockRecordDao;
        } else {
            synchronized(this) {
                if(_blockRecordDao == null) {
                    _blockRecordDao = new BlockRecordDao_Impl(this);
                }
                return _blockRecordDao;
            }
        }
    }
}
