/*
 * Completes a pending pairing when its bond state changes. deviceStates.map holds DeviceBinding
 * entries keyed by classic MAC. A bonded result starts the classic profile and BLE connections and
 * drops the entry. A bond that falls from bonding back to none closes the add-device dialog, shows
 * a failure toast and drops the entry. Events for MACs not in the map are ignored.
 */
package app.device;

import android.bluetooth.BluetoothDevice;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.DeviceAddActivity;

import app.bridge.OtaCallback;
import app.ota.DeviceBinding;
import app.ota.DeviceModelImpl;
import app.ui.listeners.DeviceAddItem;
import app.fileio.Logger;
import util.ScreenUtils;

import java.util.HashMap;

public final class BondStateReceiver extends BleConnectionCallback {
    public final OtaCallback deviceStates;

    public BondStateReceiver(OtaCallback deviceStates) {
        this.deviceStates = deviceStates;
    }

    @Override
    public final void onBondStateChanged(BluetoothDevice device, int state, int lastState) {
        String mac = device.getAddress();
        Logger.info("BondResultManager", "onBondStateChanged mac = " + mac + " bondState = " + state
                + " previousState = " + lastState);
        DeviceBinding info = (DeviceBinding) ((HashMap) deviceStates.map).get(mac);
        if (info == null) {
            return;
        }

        HashMap pending = (HashMap) deviceStates.map;
        // On success both links are started: the classic profiles by the classic MAC, and BLE by
        // the BLE MAC stored in the binding.
        if (state == BluetoothDevice.BOND_BONDED) {
            BluetoothManagerHolder.bluetoothManager.connectDevice(com.bumptech.glide.c_2.l(mac));
            BleManagerHolder.bleManager.connect(com.bumptech.glide.c_2.l(info.deviceInfo.getBleMac()));
            pending.remove(mac);
        } else if (state == BluetoothDevice.BOND_NONE && lastState == BluetoothDevice.BOND_BONDING) {
            DeviceModelImpl deviceList = info.listener;
            DeviceAddItem deviceAddItem = (DeviceAddItem) deviceList.pendingConnection.second;
            if (deviceAddItem != null) {
                DeviceAddActivity activity = deviceAddItem.activity;
                // The dialog is dismissed only while the activity is alive, but the toast is shown
                // either way.
                if (!activity.isDestroyed()) {
                    activity.deviceList.dismiss();
                }
                ScreenUtils.showToast(activity, activity.getString(R.string.device_connect_fail));
            }
            // The pending connection is cleared even when there was no UI item.
            deviceList.pendingConnection = null;
            pending.remove(mac);
        }
    }
}
