package support;

import com.ixvonia.audio.ui.DeviceListActivity;

import app.dialog.DialogCallback;

/**
 * Confirm on the scan-permission prompt: requests the missing permissions, and once they are
 * granted opens the add-device screen (androidx.activity.d_2 kind 26).
 */
public final class PermissionDialogCallback implements DialogCallback {
    public final DeviceListActivity activity;
    public final int kind;
    public final String[] permissions;

    public PermissionDialogCallback(DeviceListActivity activity, int kind, String[] permissions) {
        this.activity = activity;
        this.kind = kind;
        this.permissions = permissions;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        DeviceListActivity.requestPermissions(activity, permissions, new androidx.activity.d_2(26, activity));
    }
}
