/*
 * Receives link state for one device and starts its protocol session. On connect it registers an
 * MTU payload handler and sends a device info request, both using the byte -1, then reports state
 * 2 to every DeviceInfoListener. On disconnect the listeners get state 0, and authentication
 * results are ignored.
 */
package app.device;

import android.bluetooth.BluetoothDevice;

import com.galvozo.devicemanager.DefaultDeviceCommManager;
import com.galvozo.devicemanager.cmd.payloadhandler.MtuPayloadHandler;
import com.galvozo.devicemanager.cmd.request.DeviceInfoRequest;
import com.galvozo.devicemanager.models.ABDevice;

import app.bluetooth.SppDevice;
import app.fileio.Logger;

import java.util.HashSet;
import java.util.Iterator;

public final class DeviceConnectionCallback implements ABDevice.ConnectionStateCallback {
    public final DefaultDeviceCommManager commManager;
    public final BluetoothDevice device;
    public final DeviceManager manager;

    public DeviceConnectionCallback(DeviceManager manager, DefaultDeviceCommManager defaultCallManager, SppDevice sppDevice, BluetoothDevice bluetoothDevice) {
        this.manager = manager;
        this.commManager = defaultCallManager;
        this.device = bluetoothDevice;
    }

    @Override // com.galvozo.devicemanager.models.ABDevice.ConnectionStateCallback
    public final void onConnected(BluetoothDevice device) {
        // This logs the device passed in, while onDisconnected logs the device stored at
        // construction.
        Logger.info("DeviceManager", "mac = " + device.getAddress() + " onConnected");
        this.manager.getClass();
        DefaultDeviceCommManager commManager = this.commManager;
        // The handler is registered before the request is sent, so a reply arriving at once
        // already has a handler.
        commManager.registerDeviceInfoCallback((byte) -1, MtuPayloadHandler.class, new com.galvozo.devicemanager.f_2(commManager, 1));
        commManager.sendRequest(new DeviceInfoRequest((byte) -1));
        // The 2 here and the 0 on disconnect are the numbers BluetoothProfile uses for connected
        // and disconnected.
        HashSet hashSet = DeviceManager.listeners;
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            ((DeviceInfoListener) it.next()).onConnectionChanged(2);
        }
    }

    @Override // com.galvozo.devicemanager.models.ABDevice.ConnectionStateCallback
    public final void onDisconnected() {
        Logger.info("DeviceManager", "mac = " + this.device.getAddress() + " onDisconnected");
        this.manager.getClass();
        HashSet hashSet = DeviceManager.listeners;
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            ((DeviceInfoListener) it.next()).onConnectionChanged(0);
        }
    }

    @Override // com.galvozo.devicemanager.models.ABDevice.ConnectionStateCallback
    public final void onReceiveAuthResult(ABDevice abDeviceDevice, boolean authResult) {
    }
}
