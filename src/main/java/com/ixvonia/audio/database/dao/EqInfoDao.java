/*
 * Declares eq_info access: list all entries, fetch one by device tag and custom index, list custom
 * entries for a device, and add or remove one.
 */
package com.ixvonia.audio.database.dao;

import com.ixvonia.audio.database.entity.EqInfoEntity;

import java.util.List;

public interface EqInfoDao {

    List < EqInfoEntity > getEqInfoList ();

    EqInfoEntity getEqInfo ( String deviceTag, int customIndex );

    List < EqInfoEntity > getEqCustomInfoList ( String deviceTag, int deviceId );

    void addEqInfo ( EqInfoEntity deviceInfoEntity );

    void removeEqInfo ( EqInfoEntity deviceInfoEntity );
}
