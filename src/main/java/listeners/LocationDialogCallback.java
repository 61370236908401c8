package listeners;

import android.content.Intent;
import android.provider.Settings;

import com.ixvonia.audio.ui.DeviceListActivity;

import app.dialog.DialogCallback;

/**
 * Confirm on the "location is off" prompt of the device list: opens the system location
 * settings. Cancel only closes the prompt.
 */
public final class LocationDialogCallback implements DialogCallback {
    public final int kind;
    public final DeviceListActivity activity;

    public LocationDialogCallback(int kind, DeviceListActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
