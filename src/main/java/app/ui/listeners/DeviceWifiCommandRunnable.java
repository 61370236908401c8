/*
 * Small task for the Wi-Fi screen, chosen by mode. Mode 0 sends a fixed five-byte command over the
 * shared BLE channel, and any other mode calls fullScroll on the binding's scrollView.
 */
package app.ui.listeners;

import com.ixvonia.audio.ui.DeviceWifiNewActivity;

import codec.BleCodec;
import app.ui.devices.ActivityDeviceWifiBinding;
import app.device.BleChannel;
import app.device.BleManagerHolder;

public final class DeviceWifiCommandRunnable implements Runnable {
    public final int mode;
    public final DeviceWifiNewActivity activity;

    public DeviceWifiCommandRunnable(DeviceWifiNewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                BleChannel ch = BleManagerHolder.bleManager;

                byte[] data = {-2, 18, 0, 0, 0};
                // The same array is passed as both data arguments, together with its length of 5.
                BleCodec.send(data, 5, data, ch);
                break;
            default:
                ((ActivityDeviceWifiBinding) activity.binding).scrollView.fullScroll(130);
                break;
        }

    }
}
