// Stand-in for the JieLi RCSP SDK (not served by any registry): finds the device the phone has a BLE link to and runs the find-device request on it.
package com.jieli.bluetooth.impl.rcsp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The RCSP controller: one per process after {@link #init}. Like the SDK it finds by itself the device the phone is
 * linked to (the first device the system lists as GATT-connected), opens its own GATT client on that link (the RCSP
 * service: commands written to {@link #WRITE_UUID}, answers notified on {@link #NOTIFY_UUID}) and runs the "find
 * device" request there.
 *
 * <p>Frames: {@code FE DC BA, flag, opCode, length(2, big-endian), body, EF}. A command has flag C0 and body
 * {@code sn, params}; its answer has flag 00 and body {@code status, sn}, status 0 meaning done. Find device is
 * {@link #OP_SEARCH_DEVICE} with params {@code op (1 ring, 0 stop), timeout in seconds (2), way, player}. A request
 * not answered within {@link #TIMEOUT_MS} fails.
 */
public class RCSPController {
    public static final UUID SERVICE_UUID = UUID.fromString("0000ae00-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000ae01-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000ae02-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final int OP_SEARCH_DEVICE = 0x19;
    public static final int ERROR_NOT_CONNECTED = 1;
    public static final int ERROR_REFUSED = 2;
    public static final int ERROR_TIMEOUT = 3;
    public static final long TIMEOUT_MS = 3000;

    private static volatile RCSPController instance;

    public final Context context;
    public final BluetoothOption option;
    private BluetoothDevice usingDevice;
    /** The RCSP link once its notifications are on, and its command characteristic. */
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic commands;
    /** Frames written before the link was ready. */
    private final List<byte[]> queued = new ArrayList<>();
    /** sn -> the callback waiting for its answer. */
    private final Map<Integer, OnRcspActionCallback<Boolean>> waiting = new HashMap<>();
    private int sn;

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else {
                closeLink(g);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE_UUID);
            if (service == null) {
                closeLink(g);
                return;
            }
            BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY_UUID);
            g.setCharacteristicNotification(notify, true);
            g.writeDescriptor(notify.getDescriptor(CCCD), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            onLinkReady(g);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            if (value.length >= 10 && (value[1] & 0xFF) == 0xDC && (value[2] & 0xFF) == 0xBA
                    && (value[4] & 0xFF) == OP_SEARCH_DEVICE) {
                answer(value[8] & 0xFF, value[7] & 0xFF);
            }
        }
    };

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

    /** The device of the RCSP link; without one, the link is opened to the first device the phone is linked to. */
    public synchronized BluetoothDevice getUsingDevice() {
        if (usingDevice == null) {
            List<BluetoothDevice> linked = context.getSystemService(BluetoothManager.class)
                    .getConnectedDevices(BluetoothProfile.GATT);
            if (!linked.isEmpty()) {
                usingDevice = linked.get(0);
                usingDevice.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
            }
        }
        return usingDevice;
    }

    public synchronized boolean isDeviceConnected(BluetoothDevice device) {
        return gatt != null && gatt.getDevice().equals(device);
    }

    /**
     * Asks {@code device} to ring ({@code op} 1) or stop ({@code op} 0) for {@code timeoutSec} seconds; the callback
     * gets true once the device has done it, or an error.
     */
    public synchronized void searchDev(BluetoothDevice device, int op, int timeoutSec, int way, int player,
            OnRcspActionCallback<Boolean> callback) {
        if (device == null || !device.equals(usingDevice)) {
            callback.onError(device, new BaseError(ERROR_NOT_CONNECTED, "device not connected"));
            return;
        }
        int n = sn++ & 0xFF;
        waiting.put(n, callback);
        new Handler(Looper.getMainLooper()).postDelayed(() -> answer(n, -1), TIMEOUT_MS);
        byte[] frame = {(byte) 0xFE, (byte) 0xDC, (byte) 0xBA, (byte) 0xC0, OP_SEARCH_DEVICE, 0, 6, (byte) n,
                (byte) op, (byte) (timeoutSec >> 8), (byte) timeoutSec, (byte) way, (byte) player, (byte) 0xEF};
        if (gatt == null) {
            queued.add(frame);
        } else {
            gatt.writeCharacteristic(commands, frame, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        }
    }

    /** Ends request {@code n}: status 0 done, -1 no answer in time, any other the device's refusal. */
    private synchronized void answer(int n, int status) {
        OnRcspActionCallback<Boolean> callback = waiting.remove(n);
        if (callback == null) {
            return;
        }
        if (status == 0) {
            callback.onSuccess(usingDevice, Boolean.TRUE);
        } else {
            callback.onError(usingDevice, status < 0 ? new BaseError(ERROR_TIMEOUT, "no answer from the device")
                    : new BaseError(ERROR_REFUSED, status, "the device refused the request"));
        }
    }

    private synchronized void onLinkReady(BluetoothGatt g) {
        gatt = g;
        commands = g.getService(SERVICE_UUID).getCharacteristic(WRITE_UUID);
        for (byte[] frame : queued) {
            g.writeCharacteristic(commands, frame, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        }
        queued.clear();
    }

    /** The link is gone: the next request looks for the linked device again. */
    private synchronized void closeLink(BluetoothGatt g) {
        g.close();
        gatt = null;
        usingDevice = null;
        queued.clear();
    }
}
