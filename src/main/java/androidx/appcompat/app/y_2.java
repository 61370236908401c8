package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvonia.audio.ui.DeviceWifiPairActivity;

import app.device.BluetoothManager;

/**
 * The app's broadcast receiver that sits under this package name (kind, target). 3: Bluetooth
 * adapter/ACL/profile/bond events for the BluetoothManager; 4: Wi-Fi scan results for
 * DeviceWifiPairActivity.
 */
public final class y_2 extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public y_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 3:
                ((BluetoothManager) target).onReceive(context, intent);
                break;
            case 4:
                DeviceWifiPairActivity.postScanResults((DeviceWifiPairActivity) target);
                break;
            default:
                break;
        }
    }
}
