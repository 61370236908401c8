/*
 * Handles taps on the device-finding screen, where the action code fixed at construction decides
 * what a tap does. Code 0 fills the map chooser dialog from the screen's current location and
 * selected device, then shows it. Code 1 closes the screen, 2 shows or hides the detail panel, and
 * 3 restarts locating and recentres the map on the last known location. Code 4 flips the ring
 * switch, and 5 or any other code restarts locating. Every value read or changed lives on the
 * activity passed in.
 */
package app.ui.listeners;

import android.util.Pair;
import android.view.View;
import android.widget.Switch;

import com.ixvonia.audio.data.DeviceInfo;
import com.ixvonia.audio.ui.DeviceFindActivity;
import app.dialog.MapChooserDialog;
import app.ui.devices.ActivityDeviceFindBinding;

public final class DeviceFindClickListener implements View.OnClickListener {
    public final int action;
    public final DeviceFindActivity activity;

    public DeviceFindClickListener(DeviceFindActivity deviceFindActivity, int i) {
        this.action = i;
        this.activity = deviceFindActivity;
    }

    @Override
    public final void onClick(View view) {
        DeviceFindActivity deviceFindActivity = this.activity;
        switch (this.action) {
            case 0:
                // currentLocation must already hold latitude in first and longitude in second,
                // both as Double; a null element cannot be unboxed here.
                double doubleValue = (Double) deviceFindActivity.currentLocation.first;
                double doubleValue2 = (Double) deviceFindActivity.currentLocation.second;
                MapChooserDialog mapChooserDialog = deviceFindActivity.mapDialog;
                mapChooserDialog.latitude = doubleValue;
                mapChooserDialog.longitude = doubleValue2;
                DeviceInfo deviceInfo = (DeviceInfo) deviceFindActivity.viewModel.deviceInfo.getValue();
                // With no device selected, the dialog gets an empty address rather than null.
                String location = "";
                if (deviceInfo != null) {
                    location = deviceInfo.getLocation();
                }
                mapChooserDialog.address = location;
                // The dialog is shown only when it is not already attached and the activity is
                // resumed, so a second tap cannot add the same fragment twice.
                if (mapChooserDialog.isAdded() || !deviceFindActivity.resumed) {
                    return;
                }
                deviceFindActivity.mapDialog.show(deviceFindActivity.getSupportFragmentManager(), deviceFindActivity.tag);
                return;
            case 1:
                int i = DeviceFindActivity.L;
                deviceFindActivity.finish();
                return;
            case 2:
                int i5 = DeviceFindActivity.L;
                // 0 is View.VISIBLE and 8 is View.GONE, so a visible panel collapses without
                // keeping its space and a hidden one reappears.
                if (((ActivityDeviceFindBinding) deviceFindActivity.binding).detailPanel.getVisibility() == 0) {
                    ((ActivityDeviceFindBinding) deviceFindActivity.binding).detailPanel.setVisibility(8);
                    return;
                }
                ((ActivityDeviceFindBinding) deviceFindActivity.binding).detailPanel.setVisibility(0);
                return;
            case 3:
                int i4 = DeviceFindActivity.L;
                deviceFindActivity.startLocating();
                androidx.lifecycle.MutableLiveData locationData = deviceFindActivity.viewModel.location;
                // The location LiveData is created on demand; a fresh one holds no value, so on
                // that tap the map does not move.
                if (locationData == null) {
                    deviceFindActivity.viewModel.location = new androidx.lifecycle.MutableLiveData();
                }
                Pair pair = (Pair) deviceFindActivity.viewModel.location.getValue();
                if (pair != null) {
                    deviceFindActivity.moveMapTo((Double) pair.first, (Double) pair.second);
                }
                deviceFindActivity.viewModel.getClass();
                return;
            case 4:
                int i6 = DeviceFindActivity.L;
                Switch ringSwitch = ((ActivityDeviceFindBinding) deviceFindActivity.binding).switchRing;
                // This handler only toggles the switch state.
                ringSwitch.setChecked(!ringSwitch.isChecked());
                return;
            case 5:
                int i2 = DeviceFindActivity.L;
                deviceFindActivity.startLocating();
                return;
            default:
                final int i3 = DeviceFindActivity.L;
                deviceFindActivity.startLocating();
                return;
        }
    }
}
