/*
 * Declares device_info access: look up one device by mac, list all devices, insert or replace one
 * device, or delete one.
 */
package com.ixvonia.audio.database.dao;

import com.ixvonia.audio.database.entity.DeviceInfoEntity;

import java.util.List;

public interface DeviceInfoDao {
    DeviceInfoEntity getDeviceInfo ( String mac );

    List < DeviceInfoEntity > getDeviceInfoList ();

    void addDevice ( DeviceInfoEntity deviceInfoEntity );

    void removeDevice ( DeviceInfoEntity deviceInfoEntity );
}
