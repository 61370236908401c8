package com.galvozo.devicemanager.db;

/**
 * A device the user blocked, one row of block_record keyed by its Bluetooth address.
 */
public class BlockRecord {
    public String address;
    public String name;
    public long blockTime;

    public BlockRecord() {
    }

    public BlockRecord(String address, String name, long blockTime) {
        this.address = address;
        this.name = name;
        this.blockTime = blockTime;
    }

    @Override
    public String toString() {
        return "BlockRecord{address='" + address + "', name='" + name + "', blockTime=" + blockTime + '}';
    }
}
