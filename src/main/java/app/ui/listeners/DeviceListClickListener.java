/*
 * Handles clicks on the device list screen, with the mode given at construction choosing the
 * action. Mode 0 opens MoreSettingActivity for a result, 1 opens device finding, and any other
 * value starts pairing.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvonia.audio.R;
import com.ixvonia.audio.data.DeviceListItem;
import com.ixvonia.audio.ui.DeviceFindActivity;
import com.ixvonia.audio.ui.DeviceListActivity;
import com.ixvonia.audio.ui.MoreSettingActivity;

import app.bridge.ConfigHolder;
import util.ScreenUtils;

/**
 * 设备列表点击监听
 */
public final class DeviceListClickListener implements View.OnClickListener {

    public final int mode;
    public final DeviceListActivity activity;

    public DeviceListClickListener(DeviceListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // Request code 1 lets the activity tell this result apart in onActivityResult.
                activity.startActivityForResult(new Intent(activity, MoreSettingActivity.class), 1);
                break;

            case 1:
                // Missing permissions take priority: the tip dialog gets a ConfigHolder with the
                // missing list. Only when none are missing does the list decide between opening
                // DeviceFindActivity for the first device's MAC and showing a no-device toast.
                String[] perms = activity.getMissingPermissions();
                if (perms.length > 0) {
                    activity.showTip(activity.getString(R.string.scanning_permission_prompt),
                            new ConfigHolder(activity, perms));
                } else if (activity.deviceList != null && !activity.deviceList.isEmpty()) {
                    Intent intent = new Intent(activity, DeviceFindActivity.class);
                    intent.putExtra("mac", ((DeviceListItem) activity.deviceList.get(0)).getMac());
                    activity.startActivity(intent);
                } else {
                    ScreenUtils.showToast(activity, activity.getString(R.string.no_device));
                }

                break;
            default:
                activity.startPair();
        }
    }
}
