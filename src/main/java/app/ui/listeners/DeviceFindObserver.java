/*
 * Reacts to LiveData changes for the device-finding screen, with the action code set at
 * construction deciding how the value is read. Code 0 takes ring status and mirrors it into the
 * ring switch, and codes 1 and 2 only refresh device state. Any other code takes a device info,
 * recentres the map on the view model's selected device and refreshes state. It then shows that
 * device as the only marker passed to showMarkers, together with its name and location text.
 */
package app.ui.listeners;

import android.util.Pair;
import android.widget.TextView;

import com.ixvonia.audio.data.DeviceFindInfo;
import com.ixvonia.audio.data.DeviceInfo;
import com.ixvonia.audio.data.DeviceMarker;
import com.ixvonia.audio.ui.DeviceFindActivity;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.device.viewmodel.DeviceFindViewModel;
import app.ui.devices.ActivityDeviceFindBinding;
import app.fileio.Logger;
import protocol.RingState;

import java.util.ArrayList;
import java.util.HashMap;

public final class DeviceFindObserver implements androidx.lifecycle.Observer {
    public final int action;
    public final DeviceFindActivity activity;

    public DeviceFindObserver(DeviceFindActivity deviceFindActivity, int i) {
        this.action = i;
        this.activity = deviceFindActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        DeviceFindActivity deviceFindActivity = this.activity;
        switch (this.action) {
            case 0:
                DeviceFindInfo deviceFindInfo = (DeviceFindInfo) obj;
                int i = DeviceFindActivity.L;
                Logger.log(deviceFindActivity.tag, "deviceFindInfo " + deviceFindInfo);
                // The switch reads on when either side reports RINGING and off only when neither
                // does; for example, left RINGING with right in any state gives on.
                if (!(deviceFindInfo.getLeftState() == RingState.RINGING) && !(deviceFindInfo.getRightState() == RingState.RINGING)) {
                    RingState ringState = RingState.RINGING;
                    ((ActivityDeviceFindBinding) deviceFindActivity.binding).switchRing.setChecked(false);
                } else {
                    ((ActivityDeviceFindBinding) deviceFindActivity.binding).switchRing.setChecked(true);
                }
                return;
            case 1:
                deviceFindActivity.refreshDeviceState();
                return;
            case 2:
                deviceFindActivity.refreshDeviceState();
                return;
            default:
                DeviceInfo deviceInfo = (DeviceInfo) obj;
                // The map position comes from the view model's selected device, while the name
                // shown below comes from the observed value. A null pair from parseLocation leaves
                // the map where it is.
                Pair pair = DeviceFindViewModel.parseLocation((DeviceInfo) deviceFindActivity.viewModel.deviceInfo.getValue());
                if (pair != null) {
                    deviceFindActivity.moveMapTo((Double) pair.first, (Double) pair.second);
                }
                Logger.log("fas", RCSPController.getInstance().isDeviceConnected(com.bumptech.glide.c_2.l(deviceInfo.getMac())) + " current:" + deviceInfo.getMac());
                deviceFindActivity.refreshDeviceState();
                HashMap devices = DeviceManager.pendingDevices;
                DeviceManager manager = DeviceManagerHolder.deviceManager;
                String mac = deviceInfo.getMac();
                manager.getClass();
                // The marker is built from the saved record for the observed address, not from the
                // observed object itself.
                DeviceInfo savedInfo = DeviceManager.getDeviceInfo(mac);
                deviceFindActivity.viewModel.getClass();
                DeviceMarker deviceMarker = DeviceFindViewModel.toDeviceMarker(savedInfo);
                // With no marker, showMarkers is not called and the name and location texts keep
                // their old values.
                if (deviceMarker != null) {
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(deviceMarker);
                    deviceFindActivity.showMarkers(arrayList);
                    ((ActivityDeviceFindBinding) deviceFindActivity.binding).tvDeviceName.setText(deviceInfo.getDeviceName());
                    TextView textView = ((ActivityDeviceFindBinding) deviceFindActivity.binding).tvLocation;
                    DeviceInfo currentInfo = (DeviceInfo) deviceFindActivity.viewModel.deviceInfo.getValue();
                    // An empty string is shown when no device is selected.
                    textView.setText(currentInfo == null ? "" : currentInfo.getLocation());
                }
                return;
        }
    }
}
