// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.impl.rcsp;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The RCSP controller: one per process after {@link #init}. It knows which devices hold an RCSP link (the device
 * stand-in opens and closes them with {@link #onDeviceConnected} / {@link #onDeviceDisconnected}) and runs the
 * "find device" request on them.
 */
public class RCSPController {

    private static volatile RCSPController instance;

    public final Context context;
    public final BluetoothOption option;
    private final Set<String> connected = new LinkedHashSet<>();
    private volatile BluetoothDevice usingDevice;
    /** address -> ringing state (op of the last find-device request). */
    public final Map<String, Integer> searchState = new HashMap<>();

    private RCSPController(Context context, BluetoothOption option) {
        this.context = context;
        this.option = option;
    }

    public static synchronized void init(Context context, BluetoothOption option) {
        if (instance == null) {
            instance = new RCSPController(context, option == null ? BluetoothOption.createDefaultOption() : option);
        }
    }

    public static boolean isInit() {
        return instance != null;
    }

    public static RCSPController getInstance() {
        if (instance == null) {
            throw new IllegalStateException("RCSPController.init was not called");
        }
        return instance;
    }

    public synchronized void onDeviceConnected(BluetoothDevice device) {
        connected.add(device.getAddress());
        usingDevice = device;
    }

    public synchronized void onDeviceDisconnected(BluetoothDevice device) {
        connected.remove(device.getAddress());
        if (usingDevice != null && usingDevice.getAddress().equals(device.getAddress())) {
            usingDevice = null;
        }
    }

    public BluetoothDevice getUsingDevice() {
        return usingDevice;
    }

    public synchronized boolean isDeviceConnected(BluetoothDevice device) {
        return device != null && connected.contains(device.getAddress());
    }

    /**
     * Asks {@code device} to ring ({@code op} 1) or stop ({@code op} 0) for {@code timeoutSec} seconds; the callback
     * gets true once the request is taken, or an error when the device has no RCSP link.
     */
    public void searchDev(BluetoothDevice device, int op, int timeoutSec, int way, int player,
            OnRcspActionCallback<Boolean> callback) {
        if (!isDeviceConnected(device)) {
            if (callback != null) {
                callback.onError(device, new BaseError(1, "device not connected"));
            }
            return;
        }
        synchronized (this) {
            searchState.put(device.getAddress(), op);
        }
        if (callback != null) {
            callback.onSuccess(device, Boolean.TRUE);
        }
    }
}
