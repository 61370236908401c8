/*
 * Reacts to observed values for DeviceWifiNewActivity, with one Observer class serving eight roles
 * chosen by kind. The values are battery level, log lines, device mode, connection flag, Wi-Fi
 * name, firmware info, Wi-Fi IP and, for any other kind, Wi-Fi connection state. Each branch casts
 * the value to its own type, writes to the activity's fields and binding views, and starts or
 * stops the activity's polling tasks. The branches share the static wifiIp and the activity's
 * ssid, showDebug, connectState and retryCount. As a result, the IP and SSID are shown only once
 * mode, connection state and a valid IP line up, whichever of them arrives last.
 */
package app.ui.listeners;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bumptech.glide.c_2;
import com.bumptech.glide.e_2;
import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.DeviceWifiNewActivity;

import app.ui.devices.ActivityDeviceWifiBinding;
import app.device.BleChannel;
import app.device.BleManagerHolder;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.dialog.CommonDialog;

import app.fileio.Logger;
import codec.BleCodec;
import app.product.DeviceInfo2;
import protocol.BatteryInfo2;
import protocol.ConnectionState;
import protocol.FirmwareInfo;
import protocol.InputSource;
import util.ScreenUtils;
import app.version.VersionUtil;

import java.util.Date;

public final class DeviceWifiObserver2 implements Observer {
    public final int kind;
    public final DeviceWifiNewActivity activity;

    /**
     * kind must match the type of value this observer receives, because each branch casts obj
     * without checking. Values 0 to 6 have their own branch, and any other value expects a
     * ConnectionState.
     */
    public DeviceWifiObserver2(DeviceWifiNewActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                BatteryInfo2 batteryInfo = (BatteryInfo2) obj;
                DeviceWifiNewActivity activity = this.activity;
                Logger.info("DeviceWifiNewActivity", "BatteryInfo == " + batteryInfo);
                // On first launch the percentage is shown with the charge icon, and no low-battery
                // check is made.
                if (activity.firstLaunch) {
                    ((ActivityDeviceWifiBinding) activity.binding).chargeIcon.setBackground(androidx.core.content.ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_charge));
                    ((ActivityDeviceWifiBinding) activity.binding).batteryText.setText(batteryInfo.rightBattery + "%");
                    return;
                }
                // Outside first launch only low charge is reported. A level of 30 shows the
                // low-battery text, while 31 hides it with INVISIBLE (4), which keeps its layout
                // space.
                if (batteryInfo.rightBattery <= 30) {
                    ((ActivityDeviceWifiBinding) activity.binding).batteryText.setVisibility(0);
                    ((ActivityDeviceWifiBinding) activity.binding).batteryText.setText(R.string.low_battery);
                    return;
                } else {
                    ((ActivityDeviceWifiBinding) activity.binding).batteryText.setVisibility(4);
                    return;
                }
            case 1:
                String str2 = (String) obj;
                DeviceWifiNewActivity activity2 = this.activity;
                // Null or empty strings are dropped, so no empty timestamped line is added.
                if (str2 == null || str2.isEmpty()) {
                    return;
                }
                TextView textView = ((ActivityDeviceWifiBinding) activity2.binding).logText;
                // Each line is prefixed with the current time in 24-hour HH:mm:ss form and ends
                // with a newline, which the trimming below relies on.
                textView.append("[" + DateFormat.format("HH:mm:ss", new Date()).toString() + "] " + str2 + "\n");
                ((ActivityDeviceWifiBinding) activity2.binding).logView.post(new DeviceWifiCommandRunnable(activity2, 1));
                // Past 500 lines, roughly the oldest third is cut at a line boundary. For 3000
                // characters the search starts at index 1000, and a newline found at 1012 leaves
                // the text from 1013 on. If no newline follows that point, indexOf returns -1 and
                // the text stays as is.
                if (textView.getLineCount() > 500) {
                    CharSequence text = textView.getText();
                    int indexOf = text.toString().indexOf('\n', text.length() / 3);
                    if (indexOf > 0) {
                        textView.setText(text.subSequence(indexOf + 1, text.length()));
                        return;
                    }
                    return;
                }
                return;
            case 2:
                DeviceWifiNewActivity activity3 = this.activity;
                InputSource source = (InputSource) obj;
                Logger.info("DeviceWifiNewActivity", "设备通知更新模式 == " + source);
                // isInUpdateModes is set true here and cleared at the end of this branch,
                // bracketing the mode switch.
                activity3.isInUpdateModes = true;
                // The first mode report jumps to its page without animation and only then makes
                // the pager visible. Later reports animate, and only when the page actually
                // changes.
                if (!activity3.isFirstLoad) {
                    int ordinal = source.ordinal();
                    // Ordinal 1 maps to page 0, ordinal 2 to page 2 and ordinal 3 to page 1.
                    if (ordinal == 1) {
                        activity3.viewPager.setCurrentItem(0, false);
                    } else if (ordinal == 2) {
                        activity3.viewPager.setCurrentItem(2, false);
                    } else if (ordinal == 3) {
                        activity3.viewPager.setCurrentItem(1, false);
                    }
                    activity3.isFirstLoad = true;
                    activity3.viewPager.setVisibility(View.VISIBLE);
                } else {
                    int currentItem = activity3.viewPager.getCurrentItem();
                    int ordinal2 = source.ordinal();
                    // This uses the same mapping as above, with any other ordinal falling back to
                    // page 0. For example, ordinal 3 while page 2 is shown scrolls to page 1.
                    int i = ordinal2 == 1 ? 0 : ordinal2 == 2 ? 2 : ordinal2 == 3 ? 1 : 0;
                    if (currentItem != i) {
                        activity3.viewPager.setCurrentItem(i, true);
                    }
                }
                // Each of the three known modes clears the static wifiIp first, so an address kept
                // from the previous mode is discarded.
                int ordinal3 = source.ordinal();
                if (ordinal3 == 1) {
                    DeviceWifiNewActivity.wifiIp = null;
                    // ask the device for its Wi-Fi status (command 0x19)
                    BleChannel bleChannel = BleManagerHolder.bleManager;
                    Logger.debug("BleWifiCommand", "BleWifiCommand===getWifiStatus 0x19");
                    byte[] command = {-2, 25, 0, 0, 0};
                    BleCodec.send(command, 5, command, bleChannel);
                    ((ActivityDeviceWifiBinding) activity3.binding).statusText.setText(activity3.getString(R.string.mode_satatus_bt));
                    activity3.binding.ssidText.setText("");
                    activity3.showDebug = false;
                    activity3.refreshWifiFragment();
                    // A zero delay still queues the runnable behind messages already waiting on
                    // the handler instead of running it now.
                    activity3.handler.postDelayed(new DeviceWifiCommandRunnable(activity3, 0), 0L);
                } else if (ordinal3 == 2) {
                    DeviceWifiNewActivity.wifiIp = null;
                    ((ActivityDeviceWifiBinding) activity3.binding).statusText.setText(activity3.getString(R.string.ip_obtaining));
                    activity3.binding.ssidText.setText("");
                    // Only this mode turns on showDebug. The Wi-Fi name, IP and connection-state
                    // branches all require it before they show the IP and SSID.
                    activity3.showDebug = true;
                    activity3.retryCount = 0;
                    // Removing pending posts of pollWifiTask before posting it again means
                    // repeated mode reports do not leave duplicate queued copies.
                    activity3.handler.removeCallbacks(activity3.pollWifiTask);
                    activity3.handler.post(activity3.pollWifiTask);
                } else if (ordinal3 == 3) {
                    DeviceWifiNewActivity.wifiIp = null;
                    ((ActivityDeviceWifiBinding) activity3.binding).statusText.setText(activity3.getString(R.string.mode_satatus_usb));
                    activity3.binding.ssidText.setText("");
                    activity3.showDebug = false;
                    activity3.refreshWifiFragment();
                }
                activity3.isInUpdateModes = false;
                return;
            case 3:
                DeviceWifiNewActivity activity4 = this.activity;
                Boolean bool = (Boolean) obj;
                activity4.isDeviceConnected = bool.booleanValue();
                Logger.info("DeviceWifiNewActivity", "initData: Connect status: " + bool);
                // A lost connection clears the IP, sets the not-connected status, shows a toast
                // and closes the activity.
                if (!bool) {
                    DeviceWifiNewActivity.wifiIp = null;
                    ((ActivityDeviceWifiBinding) activity4.binding).statusText.setText(R.string.device_not_connected);
                    ((ActivityDeviceWifiBinding) activity4.binding).statusText.setTextColor(activity4.getColor(R.color.text_color));
                    ScreenUtils.showToast(activity4, activity4.getString(R.string.device_not_connected));
                    activity4.finish();
                    return;
                }
                ((ActivityDeviceWifiBinding) activity4.binding).productImage.setImageResource(DeviceManager.getProductType(DeviceManagerHolder.deviceManager.currentMac).getImageResource());
                return;
            case 4:
                DeviceWifiNewActivity activity5 = this.activity;
                String str6 = (String) obj;
                Logger.info("DeviceWifiNewActivity", "updateWifiName: " + str6);
                // The name is stored in every case so that a later IP or connection-state update
                // can show it. It is displayed here only when showDebug is on and wifiIp already
                // holds a valid address.
                activity5.ssid = str6;
                if (activity5.showDebug && DeviceWifiNewActivity.isValidIp(DeviceWifiNewActivity.wifiIp)) {
                    ((ActivityDeviceWifiBinding) activity5.binding).statusText.setText(activity5.getString(R.string.mode_satatus_wifi, DeviceWifiNewActivity.wifiIp));
                    activity5.binding.ssidText.setText(activity5.ssid);
                    return;
                }
                return;
            case 5:
                FirmwareInfo firmwareInfo = (FirmwareInfo) obj;
                DeviceWifiNewActivity activity6 = this.activity;
                Logger.info("DeviceWifiNewActivity", "FirmwareInfo == " + firmwareInfo);
                activity6.firmwareVersion = c_2.b(firmwareInfo.firmwareVersion);
                Logger.info("DeviceWifiNewActivity", "currentFirmwareVersion == " + (VersionUtil.compareVersion("1.2.3.7", activity6.firmwareVersion) > 0));
                if (VersionUtil.isValidVersion(activity6.firmwareVersion) && VersionUtil.isValidVersion("1.2.3.7") && VersionUtil.compareVersion("1.2.3.7", activity6.firmwareVersion) > 0) {
                    DeviceManager deviceManager = DeviceManagerHolder.deviceManager;
                    // The tip is further limited to the three listed product types, to
                    // wifiConnected being false, and to no Wi-Fi guide dialog being present under
                    // its tag.
                    if ((DeviceManager.getProductType(deviceManager.currentMac) == DeviceInfo2.Arya_BLACK || DeviceManager.getProductType(deviceManager.currentMac) == DeviceInfo2.L010 || DeviceManager.getProductType(deviceManager.currentMac) == DeviceInfo2.L020) && !activity6.wifiConnected && activity6.getSupportFragmentManager().findFragmentByTag("DeviceWifiNewActivityWifiGuideDialog") == null) {
                        CommonDialog commonDialog = activity6.tipDialog;
                        // isAdded() keeps the shared tipDialog from being shown twice. Setting
                        // wifiConnected to true afterwards blocks this dialog on later firmware
                        // reports.
                        if (!commonDialog.isAdded()) {
                            commonDialog.title = activity6.getString(R.string.firmware_upgrade);
                            commonDialog.iconRes = R.drawable.ic_tip;
                            commonDialog.message = activity6.getString(R.string.upgrade_tip);
                            commonDialog.callback = new GenericCallbackHandler(2, activity6);
                            commonDialog.show(activity6.getSupportFragmentManager(), "DeviceWifiNewActivityOtaDialog");
                            activity6.wifiConnected = true;
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 6:
                DeviceWifiNewActivity activity7 = this.activity;
                String str9 = (String) obj;
                Logger.info("DeviceWifiNewActivity", "updateWifiIp: " + str9);
                Logger.info("DeviceWifiNewActivity", "updateWifiName: " + activity7.ssid);
                // A valid address is stored trimmed. An invalid one leaves the previous wifiIp in
                // place rather than clearing it.
                if (DeviceWifiNewActivity.isValidIp(str9)) {
                    DeviceWifiNewActivity.wifiIp = str9.trim();
                }
                ConnectionState connectionState = activity7.connectState;
                // The IP is shown only in the two connected states. In any other state it is just
                // stored, ready for when CONNECTED_SUCCESS or ALREADY_CONNECTED arrives.
                if (connectionState == ConnectionState.CONNECTED_SUCCESS || connectionState == ConnectionState.ALREADY_CONNECTED) {
                    if (activity7.showDebug && DeviceWifiNewActivity.isValidIp(DeviceWifiNewActivity.wifiIp)) {
                        ((ActivityDeviceWifiBinding) activity7.binding).statusText.setText(activity7.getString(R.string.mode_satatus_wifi, DeviceWifiNewActivity.wifiIp));
                        activity7.binding.ssidText.setText(activity7.ssid);
                        // Once the IP is on screen, IP polling is no longer needed and is stopped.
                        activity7.stopIpPolling();
                        return;
                    }
                    return;
                }
                return;
            default:
                DeviceWifiNewActivity activity8 = this.activity;
                ConnectionState connectionState2 = (ConnectionState) obj;
                Logger.info("DeviceWifiNewActivity", "updateWifiLoadingUI == " + connectionState2);
                // connectState is stored before the switch so that the IP branch can check it on
                // later updates.
                activity8.connectState = connectionState2;
                switch (connectionState2.ordinal()) {
                    // Ordinal 0 resets the screen to the unprovisioned state: the status text,
                    // SSID and wifiIp are emptied and both polls stop.
                    case 0:
                        ((ActivityDeviceWifiBinding) activity8.binding).statusText.setText(R.string.wifi_status_unprovisioned);
                        activity8.binding.ssidText.setText("");
                        activity8.ssid = "";
                        DeviceWifiNewActivity.wifiIp = "";
                        activity8.refreshWifiFragment();
                        activity8.stopIpPolling();
                        activity8.stopWifiPolling();
                        return;
                    // Ordinals 2 and 4 run the same steps: Wi-Fi polling stops, the retry count
                    // resets and IP polling starts. If a valid IP is already known, it is shown at
                    // once and IP polling stops again.
                    case 2:
                        activity8.refreshWifiFragment();
                        activity8.stopWifiPolling();
                        activity8.retryCount = 0;
                        activity8.startIpPolling();
                        if (activity8.showDebug) {
                            String tag = "DeviceWifiNewActivity";
                            Logger.info(tag, "updateWifiLoadingUI: CONNECTED_SUCCESS, showing IP" + DeviceWifiNewActivity.wifiIp);
                            if (DeviceWifiNewActivity.isValidIp(DeviceWifiNewActivity.wifiIp)) {
                                Logger.info(tag, "updateWifiLoadingUI: CONNECTED_SUCCESS, showing IP" + DeviceWifiNewActivity.wifiIp);
                                ((ActivityDeviceWifiBinding) activity8.binding).statusText.setText(activity8.getString(R.string.mode_satatus_wifi, DeviceWifiNewActivity.wifiIp));
                                activity8.binding.ssidText.setText(activity8.ssid);
                                activity8.stopIpPolling();
                                return;
                            }
                            return;
                        }
                        return;
                    case 4:
                        activity8.refreshWifiFragment();
                        activity8.stopWifiPolling();
                        activity8.retryCount = 0;
                        activity8.startIpPolling();
                        if (activity8.showDebug) {
                            String tag2 = "DeviceWifiNewActivity";
                            Logger.info(tag2, "updateWifiLoadingUI: Already connected, showing IP" + DeviceWifiNewActivity.wifiIp);
                            if (DeviceWifiNewActivity.isValidIp(DeviceWifiNewActivity.wifiIp)) {
                                Logger.info(tag2, "updateWifiLoadingUI: Already connected, showing IP" + DeviceWifiNewActivity.wifiIp);
                                ((ActivityDeviceWifiBinding) activity8.binding).statusText.setText(activity8.getString(R.string.mode_satatus_wifi, DeviceWifiNewActivity.wifiIp));
                                activity8.binding.ssidText.setText(activity8.ssid);
                                activity8.stopIpPolling();
                                return;
                            }
                            return;
                        }
                        return;
                    default:
                        // Any other state is treated as still connecting. Only once retryCount has
                        // reached 15 is a timeout toast shown and Wi-Fi polling stopped; a count
                        // of 14, for example, returns silently.
                        if (activity8.retryCount < 15) {
                            return;
                        }
                        activity8.refreshWifiFragment();
                        ScreenUtils.showToast(activity8, "Wifi connection timed out");
                        activity8.stopWifiPolling();
                        return;
                }
        }
    }
}
