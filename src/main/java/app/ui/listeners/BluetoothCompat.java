package app.ui.listeners;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

/** Bluetooth steps shared by the SPP connect paths. */
public final class BluetoothCompat {
    private BluetoothCompat() {
    }

    /**
     * Gets the adapter ready to open an RFCOMM link to the device: a running discovery slows a
     * connect down and is stopped first. Without the scan permission nothing is stopped.
     */
    public static void prepare(BluetoothDevice device) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || device == null) {
            return;
        }
        try {
            if (adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }
        } catch (SecurityException e) {
            Log.w("BluetoothCompat", "prepare: no permission to stop discovery for " + device.getAddress());
        }
    }
}
