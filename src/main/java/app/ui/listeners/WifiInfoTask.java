/*
 * Sends one WiFi query for DeviceWifiConfigActivity over the shared BLE channel, chosen by
 * taskType. TYPE_GET_IP asks for the IP and TYPE_GET_STATUS for the status, both only while the
 * activity is neither destroyed nor paused. Any other type asks for the IP only while
 * ipPollingActive is set. Each branch logs the query, passes the command and Checksum.checksum(5,
 * command) to d_2.C, and sends the result. Any Exception is caught and logged under the activity's
 * tag, so none escapes run().
 */
package app.ui.listeners;

import app.device.BleChannel;
import app.device.BleManagerHolder;
import com.bumptech.glide.d_2;
import com.ixvonia.audio.ui.DeviceWifiConfigActivity;
import app.fileio.Logger;
import app.checksum.Checksum;
/**
 * DeviceWifiConfigActivity 的 WiFi 信息查询任务。
 */
public final class WifiInfoTask implements Runnable {

    static final int TYPE_GET_IP     = 0;  // getWifiIp，暂停时跳过
    static final int TYPE_GET_STATUS = 1;  // getWifiStatus，暂停时跳过

    /**
     * Any value other than TYPE_GET_IP or TYPE_GET_STATUS selects the polling branch.
     */
    public final int taskType;
    public final DeviceWifiConfigActivity activity;

    public WifiInfoTask(DeviceWifiConfigActivity activity, int taskType) {
        this.taskType = taskType;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (taskType) {
            case TYPE_GET_IP:
                try {
                    if (!activity.isDestroyed() && !activity.paused) {
                        BleChannel channel = BleManagerHolder.bleManager;
                        Logger.log("BleWifiCommand", "BleWifiCommand===getWifiIp 0x11");
                        byte[] command = {-2, 17, 0, 0, 0};
                        channel.send(d_2.C(command, Checksum.checksum(5, command)));
                    }
                } catch (Exception e) {
                    int i = DeviceWifiConfigActivity.DEFAULT_FLAG;
                    Logger.log(activity.tag, "get wifi ip task error: " + e.getMessage());
                }
                break;
            case TYPE_GET_STATUS:
                try {
                    if (!activity.isDestroyed() && !activity.paused) {
                        BleChannel channel = BleManagerHolder.bleManager;
                        Logger.log("BleWifiCommand", "BleWifiCommand===getWifiStatus 0x19");
                        byte[] command = {-2, 25, 0, 0, 0};
                        channel.send(d_2.C(command, Checksum.checksum(5, command)));
                    }
                } catch (Exception e) {
                    int i = DeviceWifiConfigActivity.DEFAULT_FLAG;
                    Logger.log(activity.tag, "get wifi status task error: " + e.getMessage());
                }
                break;
            default:
                // IP 轮询：仅在轮询开启时查询 IP
                try {
                    // This branch ignores the paused flag and depends only on ipPollingActive, so
                    // it keeps querying while the activity is paused as long as polling stays on.
                    if (!activity.isDestroyed() && activity.ipPollingActive) {
                        BleChannel channel = BleManagerHolder.bleManager;
                        Logger.log("BleWifiCommand", "BleWifiCommand===getWifiIp 0x11");
                        byte[] command = {-2, 17, 0, 0, 0};
                        channel.send(d_2.C(command, Checksum.checksum(5, command)));
                    }
                } catch (Exception e) {
                    int i = DeviceWifiConfigActivity.DEFAULT_FLAG;
                    Logger.log(activity.tag, "enter wifi ip task error: " + e.getMessage());
                }
                break;
        }
    }
}
