/*
 * Handles BLE events for the current device. Connection changes for the device whose address
 * equals the manager's BLE MAC become true or false on connectionListener. Notified data is
 * logged, handed to dataListener as text and then read as a frame: byte 1 is the command, bytes 3
 * and 4 give the payload length, and the payload follows the five header bytes. Command 20 carries
 * an input source code, which is mapped to an InputSource and passed to signInListener.
 */
package app.ota;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import app.fileio.Logger;
import protocol.InputSource;
import app.device.BleScanCallback;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.device.viewmodel.SignInputListener;

import java.util.HashMap;

public final class SignInputModelImpl extends BleScanCallback {

    public SignInputListener signInListener;
    public SignInputListener connectionListener;
    public SignInputListener dataListener;

    @Override
    public final void onConnectionStateChange(BluetoothDevice device, int state) {
        String address = device.getAddress();
        HashMap pendingDevices = DeviceManager.pendingDevices;

        // Events for other addresses are ignored; state 0 becomes false, 2 becomes true, and any
        // other state is dropped.
        if (address.equals(DeviceManagerHolder.deviceManager.getBleMac())) {
            SignInputListener listener = connectionListener;
            if (listener == null) return;

            switch (state) {
                case 0:
                    listener.onChanged(false);
                    break;
                case 2:
                    listener.onChanged(true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onDataReceived(byte[] data) {
        String hexData = com.bumptech.glide.d_2.d(data);
        Logger.info("SignInputModelImpl", "onBleDataNotify == " + hexData);

        if (dataListener != null) {
            dataListener.onChanged(hexData);
        }

        // null data counts as length 0 and takes the short-frame path.
        int rawLength = data == null ? 0 : data.length;
        Log.i("Tmx", "CommonMsg: " + rawLength);

        byte[] payload;
        byte command;
        // With fewer than five bytes the header cannot be read, so the payload stays empty and the
        // method returns after logging.
        if (rawLength < 5) {
            Log.w("Tmx", "CommonMsg raw too short: " + rawLength + " data=" + com.bumptech.glide.d_2.d(data));
            payload = new byte[0];
            command = 0;
        } else {
            byte header = data[0];
            command = data[1];
            byte reserved = data[2];
            int payloadLength = com.bumptech.glide.d_2.e(data[3], data[4]);
            Log.i("tmx", "CommonMsg: " + payloadLength);
            // Seven bytes of the frame lie outside the payload: a 10-byte frame allows at most 3
            // payload bytes, so a declared length of 4 is reset to 0 and the frame is dropped.
            int maxLength = rawLength - 7;
            if (payloadLength < 0 || payloadLength > maxLength) {
                Log.w("Tmx", "CommonMsg invalid length: payload=" + payloadLength + " max=" + maxLength
                        + " rawLen=" + rawLength + " data=" + com.bumptech.glide.d_2.d(data));
                payloadLength = 0;
            }
            payload = payloadLength > 0 ? com.bumptech.glide.d_2.M(5, payloadLength, data) : new byte[0];
            if (rawLength >= 2) {
                com.bumptech.glide.d_2.M(rawLength - 2, 2, data);
            }
        }

        // Short frames and frames with a zero or out-of-range length end here.
        if (payload.length == 0) {
            return;
        }

        // Only command 20 is handled, and its first payload byte is the source code.
        if (command == 20) {
            byte mode = payload[0];
            Logger.info("SignInputModelImpl", "播放模式 == " + (int) mode);
            InputSource[] sources = InputSource.values();
            int length = sources.length;
            int index = 0;
            InputSource source;
            // Unknown codes fall back to WIFI
            while (true) {
                // Linear search over InputSource; a code that matches no source, say 9 when none
                // has code 9, falls back to WIFI.
                if (index >= length) {
                    source = InputSource.WIFI;
                    break;
                }
                source = sources[index];
                if (source.code == mode) {
                    break;
                }
                index++;
            }
            SignInputListener listener = signInListener;
            // With no listener set, the parsed source is discarded.
            if (listener == null) {
                return;
            }
            listener.onChanged(source);
        }
    }
}
