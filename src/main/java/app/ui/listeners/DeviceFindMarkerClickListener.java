/*
 * Handles a tap on a device marker on the Baidu map. It reads the device address stored on the
 * marker and looks up that device's saved info through DeviceManager. When the device is found, it
 * publishes that info as the view model's selected device, then recentres the map on the marker.
 */
package app.ui.listeners;

import android.os.BaseBundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.ixvonia.audio.data.DeviceInfo;
import com.ixvonia.audio.ui.DeviceFindActivity;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.device.viewmodel.DeviceFindViewModel;

import java.util.HashMap;

public final class DeviceFindMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    public final DeviceFindActivity activity;

    public DeviceFindMarkerClickListener(DeviceFindActivity deviceFindActivity) {
        this.activity = deviceFindActivity;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        int i = DeviceFindActivity.L;
        DeviceFindActivity deviceFindActivity = this.activity;
        deviceFindActivity.getClass();
        BaseBundle extraInfo = marker.getExtraInfo();
        DeviceFindViewModel deviceFindViewModel = deviceFindActivity.viewModel;
        // Each marker reaching here needs an extra-info bundle carrying a "mac" string; that value
        // keys the lookup.
        String mac = extraInfo.getString("mac");
        deviceFindViewModel.getClass();
        HashMap devices = DeviceManager.pendingDevices;
        DeviceManagerHolder.deviceManager.getClass();
        DeviceInfo deviceInfo = DeviceManager.getDeviceInfo(mac);
        // An unknown address leaves the current selection unchanged, but the map still moves to
        // the marker.
        if (deviceInfo != null) {
            deviceFindViewModel.deviceInfo.setValue(deviceInfo);
        }
        deviceFindActivity.moveMapTo(marker.getPosition().latitude, marker.getPosition().longitude);
        return false;
    }
}
