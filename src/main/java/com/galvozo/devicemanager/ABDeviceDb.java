package com.galvozo.devicemanager;

import androidx.room.RoomDatabase;

import com.galvozo.devicemanager.db.BaseDeviceDao;

/**
 * The device SDK's database of known devices (table base_device). ABDeviceDb_Impl is its
 * hand-written Room implementation.
 */
public abstract class ABDeviceDb extends RoomDatabase {
    public static final String NAME = "ab_device.db";

    public abstract BaseDeviceDao getBaseDeviceDao();
}
