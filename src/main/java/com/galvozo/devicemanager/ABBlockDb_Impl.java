package com.galvozo.devicemanager;

import a8.w_2;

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

    public static void setDatabase(ABBlockDb_Impl impl, o1.c_2 mDatabase) {
        impl.mDatabase = mDatabase;
    }

    public static List getCallbacks8(ABBlockDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacks9(ABBlockDb_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    public n1.d_2 createOpenHelper(DatabaseConfiguration config) {
        // DbOpenDelegate is shared with ABDeviceDb_Impl, which passes 1 here instead of 0.
        w_2 _openCallback = new w_2(config, new DbOpenDelegate(this, 0), "957358835a3d7330cca6470b33503d14", "2340104d4e419b1576c385c64dfa3721");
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
        // Only block_record is observed, with no shadow tables or views to map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "block_record");
    }

    @Override
    public void clearAllTables() {
        // Clearing runs blocking SQL, so it must not be called from the main thread.
        super.assertNotMainThread();
        final n1.a_2 _db = ((o1.h_2) super.getOpenHelper()).a();
        try {
            super.beginTransaction();
            _db.i("DELETE FROM `block_record`");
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
        _typeConvertersMap.put(BlockRecordDao.class, BlockRecordDao_Impl.getRequiredConverters());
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
    public final BlockRecordDao getBlockRecordDao() {
        // Double-checked locking: the volatile read skips the lock once the DAO exists, and the
        // second check inside the lock keeps concurrent first callers to a single
        // BlockRecordDao_Impl per database.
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
