package com.galvozo.devicemanager;

import androidx.room.RoomDatabase;

import com.galvozo.devicemanager.db.BlockRecordDao;

/**
 * The device SDK's database of blocked devices (table block_record): devices the user chose not to
 * be offered again. ABBlockDb_Impl is its hand-written Room implementation.
 */
public abstract class ABBlockDb extends RoomDatabase {
    public static final String NAME = "ab_block.db";

    public abstract BlockRecordDao getBlockRecordDao();
}
