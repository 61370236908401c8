/*
 * Wi-Fi screen model built on its own app.ota.DeviceViewModel client. Each getter creates its
 * LiveData on first call and puts a BleValueObserver into one of the client's callback slots, so
 * values arrive only after the screen has asked for that LiveData. clearWifiConfig writes a frame
 * straight to the shared BLE manager, and onCleared detaches the client's listeners from the BLE
 * manager and the device registry.
 */
package app.device.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;

import codec.BleCodec;
import app.device.BleChannel;
import app.device.BleManagerHolder;
import app.device.DeviceManager;
import app.fileio.Logger;
import app.ota.DeviceViewModel;

public class BleWifiViewModel extends ViewModel {
    public final DeviceViewModel bleClient = new DeviceViewModel();
    public MutableLiveData wifiNameLiveData;
    public MutableLiveData wifiStatusLiveData;
    public MutableLiveData configLiveData;
    public final MutableLiveData clearLiveData = new MutableLiveData();
    public MutableLiveData commandLiveData;
    public MutableLiveData resultLiveData;

    @Override
    public final void onCleared() {
        // Without removing both listeners, the shared BLE manager and DeviceManager.listeners
        // would keep reaching this cleared model's client.
        DeviceViewModel client = this.bleClient;
        BleChannel manager = BleManagerHolder.bleManager;
        manager.removeListener(client.deviceListener);
        HashMap deviceMap = DeviceManager.pendingDevices;
        DeviceManager.listeners.remove(client.registryListener);
    }

    /**
     * The first call creates the LiveData and sets the client's functionCallback (the Wi-Fi address
     * the device reports, command 0x11) with kind 1. Before that, this class installs no callback.
     */
    public final MutableLiveData getWifiNameLiveData() {
        if (this.wifiNameLiveData == null) {
            this.wifiNameLiveData = new MutableLiveData();
            this.bleClient.functionCallback = new BleValueObserver(this.wifiNameLiveData, 1);
        }
        return this.wifiNameLiveData;
    }

    public final MutableLiveData getWifiStatusLiveData() {
        if (this.wifiStatusLiveData == null) {
            this.wifiStatusLiveData = new MutableLiveData();
            // Kind 2 makes the observer cast each value from the battery slot to ConnectionState.
            this.bleClient.batteryCallback = new BleValueObserver(this.wifiStatusLiveData, 2);
        }
        return this.wifiStatusLiveData;
    }

    /**
     * 清除WiFi配置
     */
    public final void clearWifiConfig() {
        BleChannel manager = BleManagerHolder.bleManager;
        Logger.log("BleWifiCommand", "BleWifiCommand===clearWifiConfig 0x17");
        // Frame for command 0x17: lead byte 0xFE, the command, 0, a two-byte length of 1 and a
        // single payload byte of 1.
        byte[] data = {-2, 23, 0, 0, 1, 1};
        BleCodec.send(data, data.length, data, manager);
    }
}
