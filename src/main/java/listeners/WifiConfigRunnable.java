package listeners;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.DeviceWifiConfigActivity;

import app.dialog.WifiGuideDialog;
import app.fileio.Logger;
import protocol.ConnectionState;

/**
 * Runnables of DeviceWifiConfigActivity. 0: clean-up 15 s after a reset or provisioning start:
 * the loading dialog goes away if nothing answered. 1: shows the Wi-Fi guide once. 2: provisioning
 * timeout: polling stops and the screen shows "provisioning failed".
 */
public final class WifiConfigRunnable implements Runnable {
    public final DeviceWifiConfigActivity activity;
    public final int kind;

    public WifiConfigRunnable(DeviceWifiConfigActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (kind) {
            case 0:
                if (activity.pendingDialogDismiss) {
                    activity.pendingDialogDismiss = false;
                    if (activity.progressDialog.isAdded()) {
                        activity.progressDialog.dismiss();
                    }
                }
                break;
            case 1:
                if (activity.getSupportFragmentManager().findFragmentByTag("WifiGuideDialog") == null) {
                    new WifiGuideDialog().show(activity.getSupportFragmentManager(), "WifiGuideDialog");
                }
                break;
            default:
                Logger.info(DeviceWifiConfigActivity.TAG, "provisioning timed out");
                activity.pausePolling();
                activity.showWifiStatus(ConnectionState.CONNECTED_FAILED);
                break;
        }
    }
}
