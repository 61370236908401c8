package app.ui.listeners;

import android.view.View;

import com.ixvonia.audio.ui.DeviceWifiActivity;
import com.ixvonia.audio.ui.DeviceWifiNewActivity;

import app.ui.devices.ActivityDeviceWifiBinding;

/**
 * Mode 0 closes the activity; mode 2 opens the speaker settings (DeviceWifiActivity); any other mode
 * clears the text field. The clicked view is not used.
 */
public final class DeviceWifiClickListener implements View.OnClickListener {
    public final int mode;
    public final DeviceWifiNewActivity activity;

    public DeviceWifiClickListener(DeviceWifiNewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                DeviceWifiNewActivity activity = this.activity;
                activity.finish();
                break;
            case 2:
                com.blankj.utilcode.util.ActivityUtils.startActivity(this.activity, DeviceWifiActivity.class);
                break;
            default:
                activity = this.activity;
                ((ActivityDeviceWifiBinding) activity.binding).textField.setText("");
                break;
        }

    }
}
