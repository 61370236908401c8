package com.galvozo.devicemanager;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The open-helper delegate of both SDK databases: kind 0 for ABBlockDb_Impl (table block_record),
 * kind 1 for ABDeviceDb_Impl (table base_device). It creates and drops the table, records the
 * schema's identity hash, checks the table's layout on open and passes the events to the database's
 * callbacks.
 */
public final class DbOpenDelegate extends RoomOpenHelper.Delegate {
    public static final String BLOCK_IDENTITY_HASH = "957358835a3d7330cca6470b33503d14";
    public static final String DEVICE_IDENTITY_HASH = "aceb51004628f9518e316da307c8bc22";

    private final RoomDatabase database;
    private final int kind;

    public DbOpenDelegate(RoomDatabase database, int kind) {
        super(1);
        this.database = database;
        this.kind = kind;
    }

    private List<RoomDatabase.Callback> callbacks() {
        if (kind == 0) {
            return ABBlockDb_Impl.getCallbacks((ABBlockDb_Impl) database);
        }
        return ABDeviceDb_Impl.getCallbacks((ABDeviceDb_Impl) database);
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        if (kind == 0) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `block_record` (`address` TEXT NOT NULL, `name` TEXT, `block_time` INTEGER NOT NULL, PRIMARY KEY(`address`))");
        } else {
            db.execSQL("CREATE TABLE IF NOT EXISTS `base_device` (`address` TEXT NOT NULL, `name` TEXT, `product_id` INTEGER NOT NULL, `last_connect_time` INTEGER NOT NULL, PRIMARY KEY(`address`))");
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)",
                new Object[] {kind == 0 ? BLOCK_IDENTITY_HASH : DEVICE_IDENTITY_HASH});
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL(kind == 0 ? "DROP TABLE IF EXISTS `block_record`" : "DROP TABLE IF EXISTS `base_device`");
        List<RoomDatabase.Callback> callbacks = callbacks();
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onDestructiveMigration(db);
            }
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        List<RoomDatabase.Callback> callbacks = callbacks();
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        if (kind == 0) {
            ABBlockDb_Impl.setDatabase((ABBlockDb_Impl) database, db);
        } else {
            ABDeviceDb_Impl.setDatabase((ABDeviceDb_Impl) database, db);
        }
        if (kind == 0) {
            ABBlockDb_Impl.initInvalidationTracker((ABBlockDb_Impl) database, db);
        } else {
            ABDeviceDb_Impl.initInvalidationTracker((ABDeviceDb_Impl) database, db);
        }
        List<RoomDatabase.Callback> callbacks = callbacks();
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onOpen(db);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> columns = new HashMap<String, TableInfo.Column>();
        final String table;
        if (kind == 0) {
            table = "block_record";
            columns.put("address", new TableInfo.Column("address", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            columns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            columns.put("block_time", new TableInfo.Column("block_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        } else {
            table = "base_device";
            columns.put("address", new TableInfo.Column("address", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            columns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            columns.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            columns.put("last_connect_time", new TableInfo.Column("last_connect_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        final TableInfo expected = new TableInfo(table, columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo existing = TableInfo.read(db, table);
        if (!expected.equals(existing)) {
            return new RoomOpenHelper.ValidationResult(false, table + ".\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
