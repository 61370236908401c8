/*
 * Device screen model that owns a DeviceModelImpl2 registered with both the shared BLE manager and
 * DeviceManager.listeners for its whole life. LiveData getters install DeviceLiveDataDispatcher
 * instances as the model's callbacks, and checkConnection feeds the live connection flag through
 * them. The setters send checksummed command frames directly through the manager.
 */
package app.device.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;

import app.checksum.Checksum;
import app.device.BleChannel;
import app.device.BleManagerHolder;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.ota.DeviceModelImpl2;
import protocol.ListenModeType;
import protocol.PlayMode;

/**
 * 设备ViewModel
 */
public class DeviceViewModel extends ViewModel {
    public final DeviceModelImpl2 deviceListener;
    public MutableLiveData addressLiveData;
    public MutableLiveData connectedLiveData;
    public MutableLiveData functionLiveData;
    public MutableLiveData nameLiveData;
    public MutableLiveData batteryLiveData;
    public MutableLiveData listenFunctionLiveData;
    public MutableLiveData parseInfoLiveData;
    public MutableLiveData parseFunctionLiveData;
    public MutableLiveData listenModeLiveData;
    public MutableLiveData firmwareLiveData;
    public MutableLiveData playModeLiveData;
    public MutableLiveData muteLiveData;

    public DeviceViewModel() {
        DeviceModelImpl2 model = new DeviceModelImpl2();
        this.deviceListener = model;
        // Registration happens at construction, so events can reach the model before any LiveData
        // getter has installed a callback.
        BleManagerHolder.bleManager.addListener(model);
        HashMap deviceMap = DeviceManager.pendingDevices;
        DeviceManager.listeners.add(model);
    }

    @Override
    public final void onCleared() {
        DeviceModelImpl2 model = this.deviceListener;
        BleChannel manager = BleManagerHolder.bleManager;
        // Both registrations from the constructor must be undone; otherwise the shared manager and
        // the registry keep the cleared model reachable and keep calling it.
        manager.removeListener(model);
        HashMap deviceMap = DeviceManager.pendingDevices;
        DeviceManager.listeners.remove(model);
    }

    /**
     * 检查连接状态
     */
    public final void checkConnection() {
        DeviceModelImpl2 model = this.deviceListener;
        BleChannel manager = BleManagerHolder.bleManager;
        HashMap deviceMap = DeviceManager.pendingDevices;
        boolean connected = manager.isConnected(DeviceManagerHolder.deviceManager.getCurrentDevice());
        // Nothing is reported until getConnectedLiveData has set connectionCallback.
        DeviceLiveDataDispatcher listener = model.connectionCallback;
        if (listener != null) {
            listener.dispatch(Boolean.valueOf(connected));
        }
    }

    /**
     * 获取连接状态LiveData
     */
    public final MutableLiveData getConnectedLiveData() {
        if (this.connectedLiveData == null) {
            this.connectedLiveData = new MutableLiveData();
            DeviceLiveDataDispatcher listener = new DeviceLiveDataDispatcher(this, 1);
            this.deviceListener.connectionCallback = listener;
        }
        return this.connectedLiveData;
    }

    /**
     * 设置播放模式
     */
    public final void setPlayMode(PlayMode mode) {
        BleChannel manager = BleManagerHolder.bleManager;
        // Frame: lead byte, command 9, 0, a two-byte length of 1 and the mode code.
        // Checksum.checksum receives the frame and its length 6, and its result is passed with the
        // frame to C before sending.
        byte[] data = {-2, 9, 0, 0, 1, (byte) mode.code};
        manager.send(com.bumptech.glide.d_2.C(data, Checksum.checksum(6, data)));
    }

    /**
     * 设置通道
     */
    public final void setChannel(ListenModeType listenModeType) {
        BleChannel manager = BleManagerHolder.bleManager;
        // The length field of 2 covers the channel code and a trailing 0 byte; the checksum is
        // taken with length 7, which matches the array.
        byte[] data = {-2, 6, 0, 0, 2, (byte) listenModeType.code, 0};
        manager.send(com.bumptech.glide.d_2.C(data, Checksum.checksum(7, data)));
    }
}
