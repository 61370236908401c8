// Stand-in for the device-manager SDK (com.galvozo.devicemanager, not served by any registry): only the members the app uses.
package com.galvozo.devicemanager.models;

import android.bluetooth.BluetoothDevice;

/** A managed device: connection, authentication, and a byte channel to it. */
public abstract class ABDevice {

    /** Bytes from and to the device. */
    public interface DataDelegate {
        void onReceiveData(byte[] data);

        void onWriteData(byte[] data);
    }

    /** Connection events of the device. */
    public interface ConnectionStateCallback {
        void onConnected(BluetoothDevice device);

        void onDisconnected();

        void onReceiveAuthResult(ABDevice device, boolean result);
    }

    public DeviceBeacon deviceBeacon;

    public ABDevice(DeviceBeacon beacon) {
        this.deviceBeacon = beacon;
    }

    public abstract void startAuth();

    public abstract void createBond();

    public abstract BluetoothDevice getDevice();

    public abstract BluetoothDevice getBleDevice();

    public abstract String getBleName();

    public abstract String getBleAddress();

    public abstract void connect();

    public abstract void setDataDelegate(DataDelegate dataDelegate);

    public abstract void setConnectionStateCallback(ConnectionStateCallback callback);

    public abstract void updateDeviceStatus(DeviceBeacon beacon);

    public abstract int getProductId();

    public abstract boolean matches(BluetoothDevice device);

    public abstract String getName();

    public abstract String getAddress();

    public abstract void release();

    public abstract boolean send(byte[] data);

    public abstract void sendRequestData(byte[] data);
}
