/*
 * Self-repeating polling tasks for the Wi-Fi screen, each of which re-posts itself on the
 * activity's handler. Mode 0 checks the connection every 10 s, mode 1 sends an IP request every 10
 * s while showDebug is true, mode 2 requests battery info every 15 s, and other modes send status
 * requests every 6 s up to a retry limit. Modes 0, 1 and the default return without re-posting
 * once the activity is destroyed or finishing, which ends their chains.
 */
package app.ui.listeners;

import com.ixvonia.audio.ui.DeviceWifiNewActivity;

import codec.BleCodec;
import app.device.BleChannel;
import app.device.BleManagerHolder;
import app.fileio.Logger;
import util.ScreenUtils;

public final class DeviceWifiStatusRunnable implements Runnable {
    public final int mode;
    public final DeviceWifiNewActivity activity;

    public DeviceWifiStatusRunnable(DeviceWifiNewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        DeviceWifiNewActivity activity = this.activity;
        switch (mode) {
            case 0:

                // destroyed is the activity's own field, while isDestroyed and isFinishing come
                // from Android; any one of them ends the chain by returning before the post.
                if (activity.destroyed || activity.isDestroyed() || activity.isFinishing()) {
                    Logger.info("DeviceWifiNewActivity", "checkStatusRunnable: Activity destroyed, stopping");
                    return;
                }

                activity.viewModel.checkConnection();
                Logger.info("DeviceWifiNewActivity", "checkStatusRunnable: Connect status: " + activity.showDebug);

                activity.handler.postDelayed(this, 10000L);
                break;
            case 1:

                if (activity.destroyed || activity.isDestroyed() || activity.isFinishing()) {
                    Logger.info("DeviceWifiNewActivity", "wifiIpRunnable: Activity destroyed, stopping");
                    return;
                }

                // Outside Wi-Fi mode (showDebug false), no command is sent but the task keeps re-posting.
                if (activity.showDebug) {
                    // Set on each run in Wi-Fi mode; nothing in this class clears it.
                    activity.ipPollingRunning = true;

                    BleChannel ipChannel = BleManagerHolder.bleManager;
                    Logger.debug("BleWifiCommand", "BleWifiCommand===getWifiIp 0x11");
                    byte[] ipCommand = {-2, 17, 0, 0, 0};
                    BleCodec.send(ipCommand, 5, ipCommand, ipChannel);
                }

                activity.handler.postDelayed(this, 10000L);
                break;
            case 2:

                // The next run is queued before the battery request is made, so it stays queued
                // even if that request throws.
                activity.handler.postDelayed(this, 15000L);
                activity.viewModel.requestBatteryInfo();
                Logger.info("DeviceWifiNewActivity", "batteryInfoRunnable: Battery info available");
                break;
            default:

                if (activity.destroyed || activity.isDestroyed() || activity.isFinishing()) {
                    Logger.info("DeviceWifiNewActivity", "wifiStatusRunnable: Activity destroyed, stopping");
                    return;
                }

                // Outside Wi-Fi mode (showDebug false), this mode neither sends nor re-posts, which
                // ends the chain.
                if (activity.showDebug) {
                    activity.retryCount++;
                    Logger.info("DeviceWifiNewActivity", "wifiStatusRunnable 第" + activity.retryCount + "次检查WiFi状态");

                    BleChannel statusChannel = BleManagerHolder.bleManager;
                    Logger.debug("BleWifiCommand", "BleWifiCommand===getWifiStatus 0x19");
                    byte[] statusCommand = {-2, 25, 0, 0, 0};
                    BleCodec.send(statusCommand, 5, statusCommand, statusChannel);
                    // Starting from a retryCount of 0, this sends sixteen status requests 6 s
                    // apart. After the sixteenth the count is 16, which passes the limit of 15, so
                    // the activity shows a timeout toast and finishes instead of re-posting.
                    if (activity.retryCount <= 15) {
                        activity.handler.postDelayed(this, 6000L);
                    } else {
                        Logger.info("DeviceWifiNewActivity", "wifiStatusRunnable 连接超时");
                        ScreenUtils.showToast(activity, "Wifi connection timed out");
                        activity.finish();
                    }
                }
        }

    }
}
