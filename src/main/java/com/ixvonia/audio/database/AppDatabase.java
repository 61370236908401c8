/*
 * Declares the Room database over the device_info and eq_info tables and their two DAOs.
 * AppDatabase_Impl supplies the schema and DAO instances, and MIGRATION_1_2 brings version 1 data
 * up to version 2.
 */
package com.ixvonia.audio.database;

import androidx.room.RoomDatabase;

import com.ixvonia.audio.database.dao.DeviceInfoDao;
import com.ixvonia.audio.database.dao.EqInfoDao;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AppDatabase extends RoomDatabase {


    // Adds the last connect time column to rows stored by schema version 1.
    public static final Migration MIGRATION_1_2 = new Migration ( 1, 2 ) {
        @Override
        public void migrate ( SupportSQLiteDatabase database ) {
            // DEFAULT 0 lets the NOT NULL constraint hold for rows that already exist.
            database.execSQL ( "ALTER TABLE device_info ADD COLUMN last_connect_time INTEGER NOT NULL DEFAULT 0" );
        }
    };

    public abstract DeviceInfoDao deviceInfoDao ();

    public abstract EqInfoDao eqInfoDao ();

}
