package device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.jieli.jl_bt_ota.impl.BluetoothOTAManager;

import app.device.BleChannel;
import app.device.BleScanCallback;

/**
 * The JieLi OTA manager of a BLE-linked device: packets go out through the app's BLE channel, and
 * what the device notifies on that channel comes back in through onReceiveDeviceData.
 */
public class OtaManager extends BluetoothOTAManager {
    public final BleChannel channel;
    private final BleScanCallback listener = new BleScanCallback() {
        @Override
        public void onDataReceived(byte[] data) {
            onReceiveDeviceData(getConnectedDevice(), data);
        }
    };

    public OtaManager(Context context, BleChannel channel) {
        super(context);
        this.channel = channel;
        channel.addListener(listener);
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        BluetoothGatt gatt = channel.gatt;
        return channel.connected && gatt != null ? gatt.getDevice() : null;
    }

    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        if (device == null || !channel.connected) {
            return false;
        }
        channel.write(data);
        return true;
    }

    @Override
    public void release() {
        channel.removeListener(listener);
        super.release();
    }
}
