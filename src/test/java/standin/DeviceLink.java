// Test harness: joins stubs/java/standin/device/StandInDevice to Robolectric's Bluetooth shadows.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowBluetoothManager;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowLooper;

import standin.device.StandInDevice;

/**
 * The stand-in device as the app sees it through Android's Bluetooth API under Robolectric:
 * <ul>
 * <li>{@link #advertise()}: its advert ({@link StandInDevice#advertisement()}) as an LE scan result, delivered to the
 * app's running scans and to any scan started later;</li>
 * <li>a GATT connection to {@link StandInDevice#bleMac} connects (the system then lists the device as GATT-connected
 * until the client that brought the link up disconnects or is closed; the device's other clients are then disconnected),
 * discovers the command service (write + notify characteristics, CCCD), and every frame the app writes to
 * {@link StandInDevice#WRITE_UUID} is answered with the notifications {@link #responder} gives (by default
 * {@link StandInDevice#handle});</li>
 * <li>{@link #push(byte[])}: an unsolicited notification;</li>
 * <li>{@link #serveRfcomm}: the device side of an RFCOMM (SPP) link.</li>
 * </ul>
 * Bluetooth is switched on and the Bluetooth/location permissions granted. {@link #close()} drops the link and resets
 * the app's BLE channel (BleManagerHolder.bleManager), which lives across tests.
 */
public final class DeviceLink implements AutoCloseable {
    public final StandInDevice device;
    public final BluetoothDevice bluetoothDevice;
    /** Answers each written frame; tests of other protocols (OTA) replace it. */
    public Function<byte[], List<byte[]>> responder;
    /** When false, GATT connections are created but never come up (a device out of range). */
    public boolean connectable = true;
    /** The GATT connections the app opened to this device, latest last. */
    public final List<BluetoothGatt> gatts = new ArrayList<>();
    /** Every frame the app wrote, in order. */
    public final List<byte[]> written = new ArrayList<>();

    private BluetoothGattCharacteristic notifyCharacteristic;
    private Thread rfcommPump;
    private volatile boolean closed;
    private BluetoothGattCallback appCallback;
    /** The GATT client that brought the phone's link up; the link ends when it disconnects or is closed. */
    private BluetoothGatt linkGatt;
    /** Every DeviceLink of the test; the system lists the devices of those with a linkGatt as GATT-connected. */
    private static final List<DeviceLink> ATTACHED = new ArrayList<>();

    private DeviceLink(StandInDevice device) {
        this.device = device;
        this.responder = device::handle;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = adapter();
        shadowOf(adapter).setEnabled(true);
        bluetoothDevice = adapter.getRemoteDevice(device.bleMac);
        shadowOf(bluetoothDevice).setName(device.name);
        shadowOf(bluetoothDevice).setGattConnectionInterceptor(this::onNewGatt);
        ATTACHED.add(this);
    }

    /** A GATT client was closed (ClosingGattShadow): when it held the phone's link, the link ends. */
    static void onClosed(BluetoothGatt gatt) {
        for (DeviceLink link : new ArrayList<>(ATTACHED)) {
            if (link.linkGatt == gatt) {
                link.endLink();
            }
        }
    }

    /** The phone's link ends: the device leaves the system's list and every other client of it is disconnected. */
    private void endLink() {
        linkGatt = null;
        listLinkedDevices();
        for (BluetoothGatt g : new ArrayList<>(gatts)) {
            if (shadowOf(g).isConnected() && !shadowOf(g).isClosed()) {
                g.disconnect();
            }
        }
    }

    /** The system's list of GATT-connected devices: those the phone has a link to. */
    private static void listLinkedDevices() {
        ShadowBluetoothManager.reset();
        ShadowBluetoothManager manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class));
        for (DeviceLink link : ATTACHED) {
            if (link.linkGatt != null) {
                manager.addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, link.bluetoothDevice);
            }
        }
    }

    /** Switches Bluetooth on and makes {@code device} reachable at its BLE address. */
    public static DeviceLink attach(StandInDevice device) {
        return new DeviceLink(device);
    }

    public static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /** The device's advert as an LE scan result: given to running scans now and to later scans when they start. */
    public ScanResult advertise() {
        ScanResult result = new ScanResult(bluetoothDevice, ScanRecord.parseFromBytes(device.advertisement()), -50,
                SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(adapter().getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return result;
    }

    /** True while the app holds an open GATT connection to the device. */
    public boolean isConnected() {
        BluetoothGatt g = latestGatt();
        return g != null && shadowOf(g).isConnected() && !shadowOf(g).isClosed();
    }

    public BluetoothGatt latestGatt() {
        return gatts.isEmpty() ? null : gatts.get(gatts.size() - 1);
    }

    /** Sends a notification the app did not ask for (a battery change, a Wi-Fi state change ...). */
    public void push(byte[] frame) {
        BluetoothGatt g = latestGatt();
        if (g == null || appCallback == null) {
            throw new IllegalStateException("not connected");
        }
        notifyCharacteristic.setValue(frame);
        appCallback.onCharacteristicChanged(g, notifyCharacteristic, frame.clone());
    }

    /**
     * Serves the RFCOMM socket the app opens (Robolectric gives every createRfcommSocketToServiceRecord the same
     * socket): each chunk the app writes is passed to {@code rfcommResponder} (for the device-manager link:
     * {@code device::handleComm}) on a pump thread, and its replies are fed back to the app's input stream.
     * The socket's connect() succeeds. Stopped by {@link #close()}.
     */
    public BluetoothSocket serveRfcomm(Function<byte[], List<byte[]>> rfcommResponder) throws IOException {
        BluetoothSocket socket = bluetoothDevice.createRfcommSocketToServiceRecord(
                java.util.UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
        ShadowBluetoothSocket shadow = shadowOf(socket);
        InputStream fromApp = shadow.getOutputStreamSink();
        OutputStream toApp = shadow.getInputStreamFeeder();
        rfcommPump = new Thread(() -> {
            byte[] buffer = new byte[4096];
            while (!closed) {
                try {
                    int n = fromApp.read(buffer);
                    if (n < 0) {
                        return;
                    }
                    byte[] chunk = Arrays.copyOf(buffer, n);
                    synchronized (written) {
                        written.add(chunk);
                    }
                    for (byte[] reply : rfcommResponder.apply(chunk)) {
                        toApp.write(reply);
                        toApp.flush();
                    }
                } catch (IOException e) {
                    // the app's writing thread ended ("Pipe broken"): wait for the next one
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException stop) {
                        return;
                    }
                }
            }
        }, "standin-rfcomm");
        rfcommPump.setDaemon(true);
        rfcommPump.start();
        return socket;
    }

    /** Drops the link (every GATT client of the device sees it go) and resets the app's BLE channel. */
    @Override
    public void close() {
        closed = true;
        if (rfcommPump != null) {
            rfcommPump.interrupt();
        }
        app.device.BleChannel channel = app.device.BleManagerHolder.bleManager;
        channel.release();
        channel.knownDevices.clear();
        channel.bluetoothAdapter = null;
        channel.leScanner = null;
        shadowOf(bluetoothDevice).setGattConnectionInterceptor(null);
        for (BluetoothGatt g : new ArrayList<>(gatts)) {
            g.disconnect();
        }
        ATTACHED.remove(this);
        listLinkedDevices();
    }

    /** Saves the device as the app's current, connected device and connects the app's BLE channel to it. */
    public void connectAsCurrent(int productId) {
        com.ixvonia.audio.data.DeviceInfo info = new com.ixvonia.audio.data.DeviceInfo();
        info.setMac(device.edrMac);
        info.setBleMac(device.bleMac);
        info.setProductId(productId);
        info.setDeviceName(device.name);
        info.setConnected(true);
        app.device.DeviceManager.addDevice(info);
        app.device.DeviceManagerHolder.deviceManager.currentMac = device.edrMac;
        app.device.BleManagerHolder.bleManager.connect(bluetoothDevice);
        idle();
    }

    /** Runs the main looper's posted work (the app's BLE channel posts every event there). */
    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private void onNewGatt(BluetoothGatt gatt) {
        gatts.add(gatt);
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(StandInDevice.SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(StandInDevice.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(StandInDevice.NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(app.device.BleChannel.CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        notifyCharacteristic = notify;
        appCallback = shadow.getGattCallback();
        shadow.setGattCallback(new Relay(appCallback));
        if (connectable) {
            // connect() of the shadow reports STATE_CONNECTED to the callback; the app posts it to its looper
            gatt.connect();
        }
    }

    /** Passes the shadow's callbacks on to the app's, answering each write with the device's notifications. */
    private final class Relay extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Relay(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && linkGatt == null) {
                linkGatt = g;
                listLinkedDevices();
            }
            app.onConnectionStateChange(g, status, newState);
            if (newState == BluetoothProfile.STATE_DISCONNECTED && g == linkGatt) {
                endLink();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            app.onCharacteristicRead(g, c, value, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicWrite(g, c, status);
            byte[] frame = c.getValue() == null ? new byte[0] : c.getValue().clone();
            written.add(frame);
            for (byte[] reply : responder.apply(frame)) {
                notifyCharacteristic.setValue(reply);
                app.onCharacteristicChanged(g, notifyCharacteristic, reply.clone());
            }
        }
    }
}
