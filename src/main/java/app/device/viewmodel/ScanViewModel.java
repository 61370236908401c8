/*
 * Scan screen model that holds a DeviceModelImpl scanner, device lists and a handler on its own
 * background thread. onCleared detaches the scanner from the registry and the BLE manager and
 * stops that thread.
 */
package app.device.viewmodel;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import app.device.BleChannel;
import app.device.BleManagerHolder;
import app.device.DeviceManager;
import app.ota.DeviceModelImpl;

/**
 * 蓝牙扫描ViewModel
 */
public class ScanViewModel extends ViewModel {
    public final DeviceModelImpl scanner = new DeviceModelImpl(0);
    public MutableLiveData stateLiveData;
    public final ArrayList foundDevices = new ArrayList();
    public final ArrayList connectedDevices = new ArrayList();
    public final ArrayList pendingDevices = new ArrayList();
    public final ArrayList removedDevices = new ArrayList();
    public final Handler handler;

    public ScanViewModel() {
        HandlerThread thread = new HandlerThread("handlerThread");
        thread.start();
        // The thread lives as long as this model; onCleared quits its looper.
        handler = new Handler(thread.getLooper());
    }

    @Override
    public final void onCleared() {
        DeviceModelImpl scanner = this.scanner;
        HashMap deviceMap = DeviceManager.pendingDevices;
        DeviceManager.listeners.remove(scanner);
        BleChannel bleManager = BleManagerHolder.bleManager;
        bleManager.removeListener(scanner);
        // Pending callbacks are removed before quit, and quit drops any messages still queued, so
        // no queued work runs after clearing.
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
        this.foundDevices.clear();
        this.connectedDevices.clear();
        this.pendingDevices.clear();
    }
}
