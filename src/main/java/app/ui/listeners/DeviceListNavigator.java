package app.ui.listeners;

import com.ixvonia.audio.ui.DeviceActivity;
import com.ixvonia.audio.ui.DeviceListActivity;
import com.ixvonia.audio.ui.DeviceWifiNewActivity;

import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.device.viewmodel.ScanViewModel;
import app.device.viewmodel.ViewModelRef;
import app.launch.ActivityUtils;
import app.model.DeviceInfo2;

/**
 * 设备列表导航
 */
public final class DeviceListNavigator {

    public final DeviceListActivity activity;

    public DeviceListNavigator(DeviceListActivity activity) {
        this.activity = activity;
    }

    public void navigateToDevice() {
        // The pairing dialog is closed and the scanner rebound and refreshed before leaving this
        // screen.
        activity.pairingDialog.dismiss(false, false);
        ScanViewModel vm = activity.viewModel;
        vm.scanner.view = new ViewModelRef(vm, 0);
        vm.scanner.refreshDeviceList();
        DeviceInfo2 info = DeviceManager.getProductType(DeviceManagerHolder.deviceManager.currentMac);
        // Status 5 or 6 opens the Wi-Fi device screen. An unknown device or any other status opens
        // DeviceActivity.
        if (info == null || info.getStatus() != 5 && info.getStatus() != 6) {
            ActivityUtils.startActivity(activity, DeviceActivity.class);
        } else {
            ActivityUtils.startActivity(activity, DeviceWifiNewActivity.class);
        }
    }

}
