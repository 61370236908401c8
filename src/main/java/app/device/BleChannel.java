package app.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixvonia.audio.data.BleAdvMsg;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import app.checksum.Checksum;
import app.fileio.Logger;

/**
 * The BLE link to the companion device ({@code BleManagerHolder.bleManager}): LE scanning, a GATT connection to the
 * device's BLE address, notifications, and a write queue for the device's {@code FE cmd 00 len.. payload check}
 * frames (one write in flight at a time; {@code busy} is set while it is).
 *
 * <p>Events reach every {@link BleScanCallback} added with {@link #addListener} plus the one set with
 * {@link #setCallback}, on the main thread:
 * <ul>
 *   <li>{@code onAdvertisementReceived(device, msg)}: a scan result carrying the product advert;</li>
 *   <li>{@code onScanError(1)} when a scan starts, {@code onScanError(2)} when it stops;</li>
 *   <li>{@code onConnectionStateChange(device, state)}: connection state, 2 = connected (notifications enabled),
 *       0 = disconnected;</li>
 *   <li>{@code onDeviceDisconnected(device)}: the link is ready for commands (sent right after state 2);</li>
 *   <li>{@code onDeviceConnected(device)}: a connection attempt failed or timed out;</li>
 *   <li>{@code onDataReceived(bytes)}: a notification from the device.</li>
 * </ul>
 */
public final class BleChannel {

    public static final String TAG = "BleManager";

    /** Client Characteristic Configuration descriptor. */
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Manufacturer-data layout of the device's advert: {@code pid(2, big-endian) edrMac(6)}. */
    public static final int ADVERT_LENGTH = 8;

    /** Scans stop on their own after this long unless refreshed. */
    public static final long SCAN_PERIOD = 15000L;

    /** A write not confirmed within this time is dropped and the next one goes out. */
    public static final long REQUEST_TIMEOUT = 3000L;

    /** A connection attempt that has not become ready within this time fails. */
    public static final long CONNECT_TIMEOUT = 15000L;

    public BluetoothAdapter bluetoothAdapter;
    public BluetoothLeScanner leScanner;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean scanning;
    public final HashSet<BleScanCallback> callbacks = new HashSet<>();
    /** The extra callback set by {@link #setCallback}; gets the same events as the listeners. */
    public BleScanCallback callback;

    public volatile BluetoothGatt gatt;
    public volatile boolean connected;
    /** True while a written frame waits for its write confirmation. */
    public volatile boolean busy;
    public BluetoothGattCharacteristic writeCharacteristic;
    public BluetoothGattCharacteristic notifyCharacteristic;

    /** Frames waiting to be written. */
    public final ArrayDeque<byte[]> requests = new ArrayDeque<>();
    /** BLE addresses this channel connected to; {@link #removeDevice} forgets one. */
    public final Set<String> knownDevices = new HashSet<>();

    public final Runnable stopScanRunnable = this::stopScan;
    public final Runnable requestTimeoutRunnable = new BleTimeoutRunnable(this, 1);
    public final Runnable connectTimeoutRunnable = this::onConnectTimeout;

    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            handleScanResult(result);
        }

        @Override
        public void onBatchScanResults(java.util.List<ScanResult> results) {
            for (ScanResult result : results) {
                handleScanResult(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            Logger.error(TAG, "scan failed " + errorCode);
            scanning = false;
            dispatchScanState(2);
        }
    };

    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> handleConnectionState(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> handleServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> handleDescriptorWrite(g, descriptor, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(() -> onWriteComplete(status));
        }

        /** Before API 33. */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            if (value != null) {
                byte[] copy = value.clone();
                handler.post(() -> dispatchData(copy));
            }
        }

        /** API 33 and later (does not call the older form). */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic,
                byte[] value) {
            if (value != null) {
                byte[] copy = value.clone();
                handler.post(() -> dispatchData(copy));
            }
        }
    };

    public BleChannel() {
    }

    // ---- listeners ----

    public void addListener(BleScanCallback listener) {
        if (listener != null) {
            callbacks.add(listener);
        }
    }

    public void removeListener(BleScanCallback listener) {
        callbacks.remove(listener);
        if (callback == listener) {
            callback = null;
        }
    }

    public void setCallback(BleScanCallback callback) {
        this.callback = callback;
    }

    private ArrayList<BleScanCallback> targets() {
        ArrayList<BleScanCallback> list = new ArrayList<>(callbacks);
        if (callback != null && !callbacks.contains(callback)) {
            list.add(callback);
        }
        return list;
    }

    private void dispatchScanState(int state) {
        for (BleScanCallback cb : targets()) {
            cb.onScanError(state);
        }
    }

    private void dispatchConnectionState(BluetoothDevice device, int state) {
        for (BleScanCallback cb : targets()) {
            cb.onConnectionStateChange(device, state);
        }
    }

    private void dispatchReady(BluetoothDevice device) {
        for (BleScanCallback cb : targets()) {
            cb.onDeviceDisconnected(device);
        }
    }

    private void dispatchConnectFailed(BluetoothDevice device) {
        for (BleScanCallback cb : targets()) {
            cb.onDeviceConnected(device);
        }
    }

    private void dispatchData(byte[] data) {
        Logger.debug(TAG, "notify " + Logger.toHex(data, true));
        for (BleScanCallback cb : targets()) {
            cb.onDataReceived(data);
        }
    }

    // ---- scanning ----

    private BluetoothAdapter adapter() {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return bluetoothAdapter;
    }

    /** Starts an LE scan (or extends the running one); it stops after {@link #SCAN_PERIOD}. */
    public void startScan() {
        BluetoothAdapter adapter = adapter();
        if (adapter == null) {
            return;
        }
        if (leScanner == null) {
            leScanner = adapter.getBluetoothLeScanner();
        }
        if (leScanner == null) {
            return;
        }
        handler.removeCallbacks(stopScanRunnable);
        if (!scanning) {
            scanning = true;
            Logger.debug(TAG, "startScan");
            leScanner.startScan(scanCallback);
            dispatchScanState(1);
        }
        handler.postDelayed(stopScanRunnable, SCAN_PERIOD);
    }

    /** Restarts the stop timer of the running scan. */
    public void refreshScan() {
        handler.removeCallbacks(stopScanRunnable);
        handler.postDelayed(stopScanRunnable, SCAN_PERIOD);
    }

    public void stopScan() {
        handler.removeCallbacks(stopScanRunnable);
        if (!scanning) {
            return;
        }
        scanning = false;
        Logger.debug(TAG, "stopScan");
        if (leScanner != null) {
            try {
                leScanner.stopScan(scanCallback);
            } catch (IllegalStateException e) {
                Logger.warn(TAG, "stopScan", e);
            }
        }
        dispatchScanState(2);
    }

    void handleScanResult(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        if (record == null) {
            return;
        }
        BleAdvMsg msg = parseAdvert(record.getBytes());
        if (msg == null) {
            return;
        }
        BluetoothDevice device = result.getDevice();
        handler.post(() -> {
            for (BleScanCallback cb : targets()) {
                cb.onAdvertisementReceived(device, msg);
            }
        });
    }

    /**
     * The product advert in a raw scan record: the first manufacturer-specific field (AD type 0xFF) whose data,
     * after the 2-byte company id, holds {@code pid(2, big-endian) edrMac(6)}; null when there is none.
     */
    public static BleAdvMsg parseAdvert(byte[] record) {
        if (record == null) {
            return null;
        }
        int pos = 0;
        while (pos < record.length) {
            int len = record[pos] & 0xFF;
            if (len == 0 || pos + 1 + len > record.length) {
                return null;
            }
            int type = record[pos + 1] & 0xFF;
            if (type == 0xFF && len - 1 >= 2 + ADVERT_LENGTH) {
                int start = pos + 2 + 2;
                int pid = ((record[start] & 0xFF) << 8) | (record[start + 1] & 0xFF);
                StringBuilder mac = new StringBuilder();
                for (int i = 0; i < 6; i++) {
                    if (i > 0) {
                        mac.append(':');
                    }
                    mac.append(String.format(Locale.US, "%02X", record[start + 2 + i] & 0xFF));
                }
                return new BleAdvMsg(pid, mac.toString());
            }
            pos += 1 + len;
        }
        return null;
    }

    // ---- connection ----

    /** Ends a scan before a connection; called by the device list before {@link #connect}. */
    public void prepareConnect() {
        stopScan();
    }

    public boolean isPaired(String bleMac) {
        if (bleMac == null) {
            return false;
        }
        if (knownDevices.contains(bleMac.toUpperCase(Locale.US))) {
            return true;
        }
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(bleMac)) {
            return false;
        }
        try {
            return adapter.getRemoteDevice(bleMac).getBondState() == BluetoothDevice.BOND_BONDED;
        } catch (SecurityException e) {
            return false;
        }
    }

    /** True when the GATT link to {@code bleMac} is up and its notifications are enabled. */
    public boolean isConnected(String bleMac) {
        BluetoothGatt g = gatt;
        return connected && g != null && bleMac != null && bleMac.equalsIgnoreCase(g.getDevice().getAddress());
    }

    public boolean isConnected(BluetoothDevice device) {
        return device != null && isConnected(device.getAddress());
    }

    /** Opens a GATT connection to {@code device}, dropping a link to another device first. */
    public void connect(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        BluetoothGatt current = gatt;
        if (current != null) {
            if (device.getAddress().equalsIgnoreCase(current.getDevice().getAddress()) && connected) {
                Logger.debug(TAG, "already connected " + device.getAddress());
                handler.post(() -> {
                    dispatchConnectionState(device, 2);
                    dispatchReady(device);
                });
                return;
            }
            closeGatt(false);
        }
        Logger.debug(TAG, "connect " + device.getAddress());
        Context context = com.bumptech.glide.e_2.a;
        connected = false;
        gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        handler.removeCallbacks(connectTimeoutRunnable);
        handler.postDelayed(connectTimeoutRunnable, CONNECT_TIMEOUT);
    }

    void onConnectTimeout() {
        BluetoothGatt g = gatt;
        if (g == null || connected) {
            return;
        }
        Logger.warn(TAG, "connect timeout " + g.getDevice().getAddress());
        BluetoothDevice device = g.getDevice();
        closeGatt(false);
        dispatchConnectFailed(device);
        dispatchConnectionState(device, 0);
    }

    void handleConnectionState(BluetoothGatt g, int status, int newState) {
        if (g != gatt) {
            g.close();
            return;
        }
        BluetoothDevice device = g.getDevice();
        Logger.debug(TAG, "onConnectionStateChange status=" + status + " newState=" + newState);
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            if (!g.discoverServices()) {
                failConnection(device);
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
            boolean wasConnected = connected;
            closeGatt(false);
            if (!wasConnected) {
                dispatchConnectFailed(device);
            }
            dispatchConnectionState(device, 0);
        }
    }

    void handleServicesDiscovered(BluetoothGatt g, int status) {
        if (g != gatt) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS || !findCharacteristics(g)) {
            Logger.error(TAG, "no command characteristics, status=" + status);
            failConnection(g.getDevice());
            return;
        }
        g.setCharacteristicNotification(notifyCharacteristic, true);
        BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(CCCD);
        if (descriptor == null) {
            onReady(g);
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!g.writeDescriptor(descriptor)) {
            failConnection(g.getDevice());
        }
    }

    void handleDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
        if (g != gatt || connected) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            onReady(g);
        } else {
            failConnection(g.getDevice());
        }
    }

    /** Picks the first notifying and the first writable characteristic of a non-standard service. */
    boolean findCharacteristics(BluetoothGatt g) {
        writeCharacteristic = null;
        notifyCharacteristic = null;
        for (BluetoothGattService service : g.getServices()) {
            String uuid = service.getUuid().toString();
            // 0x1800 generic access, 0x1801 generic attribute, 0x180A device information
            if (uuid.startsWith("00001800") || uuid.startsWith("00001801") || uuid.startsWith("0000180a")) {
                continue;
            }
            BluetoothGattCharacteristic write = null;
            BluetoothGattCharacteristic notify = null;
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                int p = c.getProperties();
                if (notify == null && (p & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                        | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                    notify = c;
                }
                if (write == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    write = c;
                }
            }
            if (write != null && notify != null) {
                writeCharacteristic = write;
                notifyCharacteristic = notify;
                return true;
            }
        }
        return false;
    }

    void onReady(BluetoothGatt g) {
        handler.removeCallbacks(connectTimeoutRunnable);
        connected = true;
        BluetoothDevice device = g.getDevice();
        knownDevices.add(device.getAddress().toUpperCase(Locale.US));
        Logger.debug(TAG, "ready " + device.getAddress());
        dispatchConnectionState(device, 2);
        dispatchReady(device);
        executeNextRequest();
    }

    private void failConnection(BluetoothDevice device) {
        closeGatt(true);
        dispatchConnectFailed(device);
        dispatchConnectionState(device, 0);
    }

    private void closeGatt(boolean disconnectFirst) {
        handler.removeCallbacks(connectTimeoutRunnable);
        BluetoothGatt g = gatt;
        gatt = null;
        connected = false;
        writeCharacteristic = null;
        notifyCharacteristic = null;
        clearRequests();
        if (g != null) {
            if (disconnectFirst) {
                g.disconnect();
            }
            g.close();
        }
    }

    /** Drops the link; listeners get state 0. */
    public void disconnect() {
        BluetoothGatt g = gatt;
        if (g == null) {
            return;
        }
        BluetoothDevice device = g.getDevice();
        boolean wasConnected = connected;
        closeGatt(true);
        if (wasConnected) {
            handler.post(() -> dispatchConnectionState(device, 0));
        }
    }

    /** Forgets {@code bleMac} (a deleted device); a link to it is dropped by the caller. */
    public void removeDevice(String bleMac) {
        if (bleMac != null) {
            knownDevices.remove(bleMac.toUpperCase(Locale.US));
        }
    }

    /** Clears the queued frames and the busy flag; the link stays. */
    public void reset() {
        clearRequests();
    }

    private void clearRequests() {
        synchronized (requests) {
            requests.clear();
        }
        busy = false;
        handler.removeCallbacks(requestTimeoutRunnable);
    }

    /** Stops everything: scan, link, queue, listeners. */
    public void release() {
        stopScan();
        closeGatt(true);
        callbacks.clear();
        callback = null;
        handler.removeCallbacksAndMessages(null);
    }

    // ---- writing ----

    /** Queues a complete frame (check bytes included) for the device. */
    public void write(byte[] frame) {
        if (frame == null) {
            return;
        }
        Logger.debug(TAG, "write " + Logger.toHex(frame, true));
        synchronized (requests) {
            requests.add(frame.clone());
        }
        handler.post(new BleTimeoutRunnable(this, 0));
    }

    /** Same as {@link #write}. */
    public void send(byte[] frame) {
        write(frame);
    }

    /** Writes the next queued frame unless one is in flight or the link is down. */
    public void executeNextRequest() {
        if (busy) {
            return;
        }
        BluetoothGatt g = gatt;
        BluetoothGattCharacteristic c = writeCharacteristic;
        if (g == null || c == null || !connected) {
            return;
        }
        byte[] next;
        synchronized (requests) {
            next = requests.poll();
        }
        if (next == null) {
            return;
        }
        busy = true;
        c.setValue(next);
        if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) == 0) {
            c.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        }
        if (!g.writeCharacteristic(c)) {
            Logger.warn(TAG, "writeCharacteristic failed");
            busy = false;
            handler.post(new BleTimeoutRunnable(this, 0));
            return;
        }
        handler.postDelayed(requestTimeoutRunnable, REQUEST_TIMEOUT);
    }

    void onWriteComplete(int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            Logger.warn(TAG, "write status " + status);
        }
        handler.removeCallbacks(requestTimeoutRunnable);
        busy = false;
        executeNextRequest();
    }

    /** A write was not confirmed in time: give up on it and go on with the next. */
    public void onRequestTimeout() {
        busy = false;
        executeNextRequest();
    }

    /**
     * Sends the 10 custom EQ gains: {@code FE 08 00 00 0C 65 0A g1..g10} and its check bytes (the frame the EQ
     * screen's custom preset uses).
     */
    public static void sendEq(int[] gains) {
        byte[] frame = new byte[7 + 10];
        frame[0] = (byte) 0xFE;
        frame[1] = 8;
        frame[4] = 12;
        frame[5] = 101;
        frame[6] = 10;
        for (int i = 0; i < 10 && gains != null && i < gains.length; i++) {
            frame[7 + i] = (byte) gains[i];
        }
        byte[] check = Checksum.checksum(frame.length, frame);
        byte[] packet = new byte[frame.length + 2];
        System.arraycopy(frame, 0, packet, 0, frame.length);
        System.arraycopy(check, 0, packet, frame.length, 2);
        BleManagerHolder.bleManager.write(packet);
    }
}
