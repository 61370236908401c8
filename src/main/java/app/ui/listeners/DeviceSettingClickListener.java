/*
 * Handles clicks on the device settings screen by mode: 0 closes the screen, 1 opens white noise,
 * and any other value opens device finding for the current MAC. Before device finding starts, each
 * required permission is checked on its own and the missing ones are collected. If any are
 * missing, a tip dialog is shown instead of launching; its Dispatcher, of kind 5, holds the
 * missing list and the prepared intent.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.ixvonia.audio.R;
import com.ixvonia.audio.data.DeviceInfo;
import com.ixvonia.audio.ui.DeviceFindActivity;
import com.ixvonia.audio.ui.DeviceSettingActivity;
import com.ixvonia.audio.ui.WhiteNoiseActivity;

import app.bridge.PermissionUtils;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import config.PermissionConfig;
import app.ota.Dispatcher;

import java.util.HashSet;

/**
 * 设备设置点击事件监听
 */
public final class DeviceSettingClickListener implements View.OnClickListener {

    public final int mode;
    public final DeviceSettingActivity activity;

    public DeviceSettingClickListener(DeviceSettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        HashSet<String> perms;
        int len;
        switch (mode) {
            case 0:
                activity.finish();
                break;

            case 1:
                com.blankj.utilcode.util.ActivityUtils.startActivity(activity, WhiteNoiseActivity.class);
                break;

            default:
                DeviceInfo info = DeviceManager.getDeviceInfo(DeviceManagerHolder.deviceManager.currentMac);
                intent = new Intent(activity, DeviceFindActivity.class);
                intent.putExtra("mac", info.getMac());
                perms = new HashSet();
                // SDK levels above 30 (Android 12 and later) check NEW_PERMISSIONS; level 30 and
                // below check LEGACY_PERMISSIONS.
                String[] perm = Build.VERSION.SDK_INT > 30 ? PermissionConfig.NEW_PERMISSIONS
                        : PermissionConfig.LEGACY_PERMISSIONS;
                len = perm.length;
                for (int i = 0; i < len; ++i) {
                    String permission = perm[i];
                    // Checking one permission at a time collects only the ungranted ones, and the
                    // HashSet drops any duplicate entries in the array.
                    String[] single = new String[]{permission};

                    if (!PermissionUtils.hasPermissions(activity, single)) {
                        perms.add(permission);
                    }
                }

                String[] missing = perms.toArray(new String[0]);
                if (missing.length > 0) {
                    String message = activity.getString(R.string.scanning_permission_prompt);
                    Dispatcher callback = new Dispatcher(activity, missing, intent, 5);
                    // The dialog's fields are only overwritten while it is not added, so a second
                    // click while it is showing changes nothing.
                    if (!activity.tipDialog.isAdded()) {
                        activity.tipDialog.title = activity.getString(R.string.tips);
                        activity.tipDialog.showCancelButton = true;
                        activity.tipDialog.message = message;
                        activity.tipDialog.callback = callback;
                        activity.tipDialog.show(activity.getSupportFragmentManager(), activity.tag);
                    }
                } else {
                    activity.startActivity(intent);
                }
        }
    }
}
