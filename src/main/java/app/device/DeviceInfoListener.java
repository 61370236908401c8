/*
 * Callback for device events: a coded state change with its DeviceInfo, and a link connection
 * code.
 */
package app.device;

import com.ixvonia.audio.data.DeviceInfo;

public interface DeviceInfoListener {
    public void onStateChanged(int state, DeviceInfo deviceInfo);

    public void onConnectionChanged(int state);
}
