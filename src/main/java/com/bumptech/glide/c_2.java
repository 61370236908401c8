package com.bumptech.glide;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import app.device.BluetoothManager;
import app.device.BluetoothManagerHolder;
import java.util.Arrays;

/** The app's Bluetooth address and version helpers (the app's own code, kept in this package by its callers). */
public final class c_2 {

    private c_2() {
    }

    /** True for a valid "AA:BB:CC:DD:EE:FF" address. */
    public static boolean q(String mac) {
        return BluetoothAdapter.checkBluetoothAddress(mac);
    }

    /** The remote device of a valid address, or null. */
    public static BluetoothDevice l(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !q(mac)) {
            return null;
        }
        return adapter.getRemoteDevice(mac);
    }

    /** True when the device of {@code mac} is connected over the A2DP or the headset profile. */
    public static boolean r(String mac) {
        BluetoothDevice device = l(mac);
        if (device == null) {
            return false;
        }
        BluetoothManager manager = BluetoothManagerHolder.bluetoothManager;
        if (manager.a2dpProfile != null
                && manager.a2dpProfile.getConnectionState(device) == BluetoothProfile.STATE_CONNECTED) {
            return true;
        }
        return manager.headsetProfile != null
                && manager.headsetProfile.getConnectionState(device) == BluetoothProfile.STATE_CONNECTED;
    }

    /** The bytes of {@code data} from {@code from} to {@code to}, both included. */
    public static byte[] n(int from, int to, byte[] data) {
        return Arrays.copyOfRange(data, from, to + 1);
    }

    /** The unsigned values of the bytes joined with dots, e.g. {1, 0, 2, 3} gives "1.0.2.3"; "" for null. */
    public static String b(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append(data[i] & 0xFF);
        }
        return sb.toString();
    }
}
