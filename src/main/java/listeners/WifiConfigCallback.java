package listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.ixvonia.audio.ui.DeviceWifiConfigActivity;

import app.fileio.Logger;
import protocol.ConnectionState;

/**
 * Callbacks of DeviceWifiConfigActivity, by kind. 0: result of DeviceWifiPairActivity (SSID and
 * password to send). 1: command result; 2: Wi-Fi provisioning state; 3: Wi-Fi name; 4: config
 * reply (an IP address, or a result flag); 5: result of a reset/reboot command.
 */
public final class WifiConfigCallback implements ActivityResultCallback<ActivityResult>, Observer<Object> {
    public final DeviceWifiConfigActivity activity;
    public final int kind;

    public WifiConfigCallback(DeviceWifiConfigActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        activity.handleWifiPairResult(result.getData(), result.getResultCode());
    }

    @Override
    public void onChanged(Object value) {
        Logger.info(DeviceWifiConfigActivity.TAG, "kind " + kind + " value " + value);
        switch (kind) {
            case 2: {
                if (!(value instanceof ConnectionState)) {
                    return;
                }
                ConnectionState state = (ConnectionState) value;
                activity.showWifiStatus(state);
                if (state == ConnectionState.CONNECTED_SUCCESS || state == ConnectionState.ALREADY_CONNECTED) {
                    if (!DeviceWifiConfigActivity.isUsableIp(activity.currentIp)) {
                        activity.startIpPolling();
                    }
                } else if (state == ConnectionState.CONNECTED_FAILED || state == ConnectionState.NOT_CONNECTED) {
                    activity.stopIpPolling();
                }
                break;
            }
            case 3:
                if (value instanceof String) {
                    activity.lastWifiName = (String) value;
                }
                break;
            case 4:
                if (value instanceof String) {
                    String ip = (String) value;
                    if (DeviceWifiConfigActivity.isUsableIp(ip)) {
                        activity.stopIpPolling();
                        activity.showIpAddress(ip);
                    }
                } else if (Boolean.TRUE.equals(value)) {
                    activity.startStatusPolling();
                }
                break;
            default:
                // 1 and 5: a command the device accepted changes its state, so the state is read
                // again; a refused one leaves the screen as it is.
                if (Boolean.TRUE.equals(value)) {
                    activity.showIpObtaining();
                    activity.startStatusPolling();
                }
                break;
        }
    }
}
