/*
 * Serves the Wi-Fi pairing screen in two roles: a true activity result starts a Wi-Fi scan, and
 * each new SSID list replaces the adapter's contents.
 */
package app.ui.listeners;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.ixvonia.audio.ui.DeviceWifiPairActivity;

import java.util.List;

import app.adapter.WifiSsidAdapter;

public final class DeviceWifiPairCallback implements ActivityResultCallback, Observer {
    public final DeviceWifiPairActivity activity;

    public DeviceWifiPairCallback(DeviceWifiPairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        if ((Boolean) result) {
            this.activity.startWifiScan();
        }
    }

    @Override
    public void onChanged(Object data) {
        List list = (List) data;
        WifiSsidAdapter adapter = this.activity.wifiListAdapter;

        // A null list leaves the adapter empty, and the selection resets to -1 so no stale row
        // stays marked.
        adapter.ssids.clear();
        if (list != null) {
            adapter.ssids.addAll(list);
        }

        adapter.selectedIndex = -1;
        adapter.notifyDataSetChanged();
    }
}
