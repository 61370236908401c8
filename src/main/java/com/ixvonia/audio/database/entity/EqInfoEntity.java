package com.ixvonia.audio.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.TypeConverters;

import java.util.List;

/**
 * An EQ of one device, one row of eq_info keyed by device tag and index. freq holds the band
 * frequencies in Hz and gain the band gains in dB; both are stored as text (EqListConverters). The
 * DAO is written by hand (EqInfoDao_Impl), so the annotations only document the table.
 */
@Entity(tableName = "eq_info", primaryKeys = {"device_tag", "custom_index"})
@TypeConverters(EqListConverters.class)
public class EqInfoEntity {
    @NonNull
    @ColumnInfo(name = "device_tag")
    private String deviceTag;

    @NonNull
    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "is_custom")
    private boolean isCustom;

    @ColumnInfo(name = "custom_index")
    private int customIndex;

    @ColumnInfo(name = "freq")
    private List<Integer> freq;

    @ColumnInfo(name = "gain")
    private List<Float> gain;

    public EqInfoEntity() {
    }

    public EqInfoEntity(String deviceTag, String name, boolean isCustom, int customIndex, List<Integer> freq, List<Float> gain) {
        this.deviceTag = deviceTag;
        this.name = name;
        this.isCustom = isCustom;
        this.customIndex = customIndex;
        this.freq = freq;
        this.gain = gain;
    }

    public String getDeviceTag() {
        return deviceTag;
    }

    public void setDeviceTag(String deviceTag) {
        this.deviceTag = deviceTag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public int getCustomIndex() {
        return customIndex;
    }

    public void setCustomIndex(int customIndex) {
        this.customIndex = customIndex;
    }

    public List<Integer> getFreq() {
        return freq;
    }

    public void setFreq(List<Integer> freq) {
        this.freq = freq;
    }

    public List<Float> getGain() {
        return gain;
    }

    public void setGain(List<Float> gain) {
        this.gain = gain;
    }

    @Override
    public String toString() {
        return "EqInfoEntity{deviceTag='" + deviceTag + "', name='" + name + "', isCustom=" + isCustom
                + ", customIndex=" + customIndex + ", freq=" + freq + ", gain=" + gain + '}';
    }
}
