package com.galvozo.devicemanager.db;

import java.util.List;

public interface BaseDeviceDao {
    /** Saves a device, replacing the row of the same address. */
    void insert(BaseDevice device);

    /** Forgets the device with this address; an unknown address changes nothing. */
    void delete(String address);

    /** Every saved device, most recently connected first. */
    List<BaseDevice> getAll();

    /** The device with this address, or null. */
    BaseDevice find(String address);
}
