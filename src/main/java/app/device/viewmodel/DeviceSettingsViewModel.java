/*
 * Settings screen model for a connected device, built on its own app.ota.DeviceViewModel client.
 * Getters create LiveData on first call and put a DeviceStateObserver of the matching kind into a
 * client callback slot, so a value type is reported only after its getter has run. Command methods
 * build short frames and hand them to BleCodec.send with the shared BLE manager. onCleared
 * detaches the client's listeners from the BLE manager and the device registry.
 */
package app.device.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import codec.BleCodec;
import app.device.BleChannel;
import app.device.BleManagerHolder;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.ota.DeviceViewModel;
import app.ota.ValueCallback;
import protocol.InputSource;

public class DeviceSettingsViewModel extends ViewModel {
    public final DeviceViewModel bleClient;
    public MutableLiveData batteryLiveData;
    public MutableLiveData eqLiveData;
    public MutableLiveData connectedLiveData;
    public MutableLiveData switchLiveData;
    public MutableLiveData modeLiveData;
    public MutableLiveData deviceNameLiveData;
    public MutableLiveData enabledLiveData;
    public MutableLiveData statusLiveData;
    public MutableLiveData nameLiveData;
    public MutableLiveData sidetoneLiveData;
    public MutableLiveData volumeLiveData;

    /**
     * Connection-state observer of the old speaker screen: it receives the connected flag, carries
     * the screen's link-state callback and refreshes the connection state on request.
     */
    public final DeviceStateObserver stateObserver = new DeviceStateObserver(this, 2);

    public DeviceSettingsViewModel() {
        new MutableLiveData();
        bleClient = new DeviceViewModel();
    }

    @Override
    public final void onCleared() {
        DeviceViewModel client = this.bleClient;
        BleChannel manager = BleManagerHolder.bleManager;
        // Both listeners are removed here; otherwise the shared manager and
        // DeviceManager.listeners would keep a reference to the cleared client.
        manager.removeListener(client.deviceListener);
        HashMap deviceMap = DeviceManager.pendingDevices;
        DeviceManager.listeners.remove(client.registryListener);
    }

    public final MutableLiveData getModeLiveData() {
        if (this.modeLiveData == null) {
            this.modeLiveData = new MutableLiveData();
            // Kind 4 casts each value to InputSource before posting it to modeLiveData.
            DeviceStateObserver listener = new DeviceStateObserver(this, 4);
            this.bleClient.callbackF = listener;
        }
        return this.modeLiveData;
    }

    /**
     * 重置设备
     */
    public final void resetDevice() {
        BleChannel manager = BleManagerHolder.bleManager;
        byte[] data = {-2, 3, 0, 0, 0};
        BleCodec.send(data, data.length, data, manager);
    }

    /**
     * 检查连接状态
     */
    public final void checkConnection() {
        DeviceViewModel client = this.bleClient;
        BleChannel manager = BleManagerHolder.bleManager;
        HashMap deviceMap = DeviceManager.pendingDevices;
        // The flag is read fresh from the BLE manager for the current device and pushed through
        // callbackE. Only getConnectedLiveData sets callbackE, so before that call this check
        // reports nothing.
        boolean connected = manager.isConnected(DeviceManagerHolder.deviceManager.getCurrentDevice());
        ValueCallback callback = client.callbackE;
        if (callback != null) {
            callback.accept(Boolean.valueOf(connected));
        }
    }

    public final MutableLiveData getConnectedLiveData() {
        if (this.connectedLiveData == null) {
            this.connectedLiveData = new MutableLiveData();
            // This observer is a separate object from the stateObserver field, although both use
            // kind 2 and post to connectedLiveData.
            DeviceStateObserver listener = new DeviceStateObserver(this, 2);
            this.bleClient.callbackE = listener;
        }
        return this.connectedLiveData;
    }

    public final MutableLiveData getDeviceNameLiveData() {
        if (this.deviceNameLiveData == null) {
            this.deviceNameLiveData = new MutableLiveData();
            DeviceStateObserver listener = new DeviceStateObserver(this, 5);
            this.bleClient.deviceNameCallback = listener;
        }
        return this.deviceNameLiveData;
    }

    /**
     * 设置模式
     */
    public final void setMode(InputSource inputSource) {
        BleChannel manager = BleManagerHolder.bleManager;
        // Frame for command 20: lead byte, the command, 0, a two-byte length of 1, then the input
        // source code as the single payload byte.
        byte[] header = {-2, 20, 0, 0, 1};
        byte[] value = {(byte) inputSource.code};
        byte[] data = com.bumptech.glide.d_2.C(header, value);
        BleCodec.send(data, data.length, data, manager);
    }

    /**
     * 设置名称
     */
    public final void setName(String deviceName) {
        BleChannel manager = BleManagerHolder.bleManager;
        byte[] header = {-2, 10, 0};
        // UTF-8 makes the length count bytes rather than characters: "Room" gives {0, 4}, and a
        // 300-byte name gives {1, 44}.
        byte[] nameBytes = deviceName.getBytes(StandardCharsets.UTF_8);
        int len = nameBytes.length;
        // Only the low 16 bits of the length are sent, so a name of 65536 bytes or more carries a
        // wrong length field.
        byte[] lenBytes = {(byte) (len >> 8), (byte) len};
        byte[] payload = com.bumptech.glide.d_2.C(header, lenBytes);
        byte[] data = com.bumptech.glide.d_2.C(payload, nameBytes);
        BleCodec.send(data, data.length, data, manager);
    }

    /**
     * 设置启用状态
     */
    public final void setEnabled(boolean enabled) {
        BleChannel manager = BleManagerHolder.bleManager;
        // Command 29 has a one-byte payload: true sends 1 and false sends 0.
        byte[] data = {-2, 29, 0, 0, 1, (byte) (enabled ? 1 : 0)};
        BleCodec.send(data, data.length, data, manager);
    }

    /**
     * Asks the device for its battery levels (command 0x03, no payload); the reply arrives as a
     * BatteryInfo2 through the battery callback.
     */
    public final void requestBatteryInfo() {
        BleChannel manager = BleManagerHolder.bleManager;
        byte[] data = {-2, 3, 0, 0, 0};
        BleCodec.send(data, data.length, data, manager);
    }

    /**
     * Asks the device for its firmware information (command 0x12, no payload); the reply arrives as
     * a FirmwareInfo through statusLiveData.
     */
    public final void queryStatus() {
        BleChannel manager = BleManagerHolder.bleManager;
        byte[] data = {-2, 18, 0, 0, 0};
        BleCodec.send(data, data.length, data, manager);
    }
}
