package com.galvozo.devicemanager.db;

import java.util.List;

public interface BlockRecordDao {
    /** Blocks a device, or updates the record of one already blocked. */
    void insert(BlockRecord record);

    /** Unblocks the device with this address; an unknown address changes nothing. */
    void delete(String address);

    /** Every blocked device, most recently blocked first. */
    List<BlockRecord> getAll();

    /** The record of this address, or null when it is not blocked. */
    BlockRecord find(String address);
}
