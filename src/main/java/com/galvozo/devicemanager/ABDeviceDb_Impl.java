package com.galvozo.devicemanager;

import a8.w_2;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;

import com.galvozo.devicemanager.db.BaseDeviceDao;
import com.galvozo.devicemanager.db.BaseDeviceDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ABDeviceDb_Impl extends ABDeviceDb {
    public volatile BaseDeviceDao_Impl _baseDeviceDao;

    // Accessors to the inherited callback list and database, used by DbOpenDelegate
    public static List getCallbacks(ABDeviceDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacks2(ABDeviceDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacks3(ABDeviceDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacks4(ABDeviceDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacks5(ABDeviceDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacks6(ABDeviceDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacks7(ABDeviceDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static void setDatabase(ABDeviceDb_Impl impl, o1.c_2 mDatabase) {
        impl.mDatabase = mDatabase;
    }

    public static List getCallbacks8(ABDeviceDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacks9(ABDeviceDb_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    public n1.d_2 createOpenHelper(DatabaseConfiguration config) {
        // DbOpenDelegate is shared with ABBlockDb_Impl, which passes 0 here instead of 1.
        w_2 _openCallback = new w_2(config, new DbOpenDelegate(this, 1), "aceb51004628f9518e316da307c8bc22", "74b7307df40bbc080504be55ac21eeb5");
        Context _context = config.context;
        zb.h_2.f(_context, "context");
        final n1.b_2 _sqliteConfig = new n1.b_2(_context, config.name, _openCallback, false, false);
        final n1.d_2 _helper = config.sqliteOpenHelperFactory.h(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only base_device is observed, with no shadow tables or views to map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "base_device");
    }

    @Override
    public void clearAllTables() {
        // Clearing runs blocking SQL, so it must not be called from the main thread.
        super.assertNotMainThread();
        final n1.a_2 _db = ((o1.h_2) super.getOpenHelper()).a();
        try {
            super.beginTransaction();
            _db.i("DELETE FROM `base_device`");
            super.setTransactionSuccessful();
        } finally {
            // This block runs even when the delete throws, and the transaction is ended first, so
            // the checkpoint and VACUUM always follow a commit or rollback.
            super.endTransaction();
            // A full WAL checkpoint writes the emptied table back into the main database file; the
            // returned object is closed at once.
            _db.J("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.t()) {
                _db.i("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(BaseDeviceDao.class, BaseDeviceDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<k1.a_2> getAutoMigrations(
            Map<Class<Object>, Object> autoMigrationSpecs) {
        // No automatic migrations are declared, matching the empty spec set above.
        return Arrays.asList(new k1.a_2[0]);
    }

    @Override
    public final BaseDeviceDao getBaseDeviceDao() {
        // Double-checked locking: the volatile read skips the lock once the DAO exists, and the
        // second check inside the lock keeps concurrent first callers to a single
        // BaseDeviceDao_Impl per database.
        if (_baseDeviceDao != null) {
            return _baseDeviceDao;
        } else {
            synchronized(this) {
                if(_baseDeviceDao == null) {
                    _baseDeviceDao = new BaseDeviceDao_Impl(this);
                }
                return _baseDeviceDao;
            }
        }
    }
}
