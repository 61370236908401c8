/*
 * Dispatches clicks on the device Wi-Fi screen by mode. Most modes open another activity or close
 * this one. Mode 3 requests the user manual from the server, with the reply handled later by a
 * TaggedHolder of kind 27. Mode 5 opens the name-edit dialog with a WifiNameCallback, and mode 6
 * opens the mode picker, whose choices go to a DeviceWifiObserver of kind 5.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.bumptech.glide.e_2;
import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.DeviceSettingActivity;
import com.ixvonia.audio.ui.DeviceWifiActivity;
import com.ixvonia.audio.ui.DeviceWifiConfigActivity;
import com.ixvonia.audio.ui.FirmwareUpgradeActivity;
import com.ixvonia.audio.ui.ServicesActivity;

import app.bridge.TaggedHolder;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.dialog.PickerDialog;
import helper.ActivityUtils;
import app.fileio.Logger;
import app.network.ApiClient;

/**
 * 设备WIFI点击事件监听
 */
public final class DeviceWifiClickListener2 implements View.OnClickListener {

    public final int mode;
    public final DeviceWifiActivity activity;

    public DeviceWifiClickListener2(DeviceWifiActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                com.blankj.utilcode.util.ActivityUtils.startActivity(activity, DeviceSettingActivity.class);
                break;
            case 1:
                activity.finish();
                break;
            case 2:
                Intent intent;

                intent = new Intent(activity, FirmwareUpgradeActivity.class);
                // FirmwareUpgradeActivity receives the selected mode index under the extra key
                // DeviceMode.
                intent.putExtra("DeviceMode", activity.selectedIndex);
                activity.startActivity(intent);
                break;
            case 3:
                // The timestamp is taken once, so the same value goes into both the request and
                // its token.
                String ts = ActivityUtils.getTimestamp();

                try {
                    activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Without a product type for the current MAC no manual is requested.
                if (DeviceManager.getProductType(DeviceManagerHolder.deviceManager.currentMac) == null) {
                    break;
                }
                String pid = String.valueOf(
                        DeviceManager.getProductType(DeviceManagerHolder.deviceManager.currentMac).getPid());
                // Example: if getLanguage returns "en", the version sent is "1.0.0en".
                String ver = "1.0.0".concat(ApiClient.getLanguage());
                // The token is computed by e_2.s from pid, version, timestamp and a fixed suffix
                // concatenated in that order. The request also sends the first three separately,
                // alongside the token.
                String token = e_2.s(pid + ver + ts + "API_SECRET_PLACEHOLDER");
                Logger.debug("Manual:", "ts:" + ts + " pid:" + pid + " ver:" + ver);
                // The call is enqueued rather than executed, so this click returns at once and the
                // reply arrives later through the TaggedHolder.
                ApiClient.getService().getAppManual(pid, ver, ts, token).enqueue(new TaggedHolder(27, activity));
                break;
            case 4:
                com.blankj.utilcode.util.ActivityUtils.startActivity(activity, ServicesActivity.class);
                break;
            case 5:
                // The name dialog is set up only when not already shown, with the hint set before
                // applyTexts runs.
                if (!activity.wifiConfig.isAdded()) {
                    activity.wifiConfig.hint = activity.getString(R.string.edit_name);
                    activity.wifiConfig.applyTexts();
                    activity.wifiConfig.callback = new WifiNameCallback(0, activity);
                    activity.wifiConfig.show(activity.getSupportFragmentManager(), activity.tag);
                }
                break;
            case 6:
                PickerDialog picker = activity.volumeHelper;
                // The picker opens only when it is not already added and the activity is resumed.
                // If modeList is null, the picker keeps whatever items it already had.
                if (!picker.isAdded()) {
                    if (activity.resumed) {
                        if (activity.modeList != null) {
                            picker.items = activity.modeList;
                        }

                        picker.listener = new DeviceWifiObserver(activity, 5);
                        picker.show(activity.getSupportFragmentManager(), activity.tag);
                    }
                }

                break;
            default:
                // Any mode outside 0 to 6 opens DeviceWifiConfigActivity.
                com.blankj.utilcode.util.ActivityUtils.startActivity(activity, DeviceWifiConfigActivity.class);
                break;
        }
    }
}
