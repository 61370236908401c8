/*
 * Closes the pairing dialog, refreshes the scan list through a new ViewModelRef, then opens the
 * screen that fits the current device's product status.
 */
package app.ui.listeners;

import com.ixvonia.audio.ui.DeviceActivity;
import com.ixvonia.audio.ui.DeviceListActivity;
import com.ixvonia.audio.ui.DeviceWifiNewActivity;

import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.device.viewmodel.ScanViewModel;
import app.device.viewmodel.ViewModelRef;
import app.product.DeviceInfo2;

/**
 * 设备列表导航
 */
public final class DeviceListNavigator {

    public final DeviceListActivity activity;

    public DeviceListNavigator(DeviceListActivity activity) {
        this.activity = activity;
    }

    /**
     * DeviceManagerHolder.deviceManager must be set, since its currentMac is read for the product
     * lookup.
     */
    public void navigateToDevice() {
        activity.pairingDialog.dismiss();
        ScanViewModel vm = activity.viewModel;
        vm.scanner.view = new ViewModelRef(vm, 0);
        vm.scanner.refreshDeviceList();
        DeviceInfo2 info = DeviceManager.getProductType(DeviceManagerHolder.deviceManager.currentMac);
        // Status 5 or 6 opens DeviceWifiNewActivity. A null product info, or any other status,
        // opens DeviceActivity.
        if (info == null || info.getStatus() != 5 && info.getStatus() != 6) {
            com.blankj.utilcode.util.ActivityUtils.startActivity(activity, DeviceActivity.class);
        } else {
            com.blankj.utilcode.util.ActivityUtils.startActivity(activity, DeviceWifiNewActivity.class);
        }
    }

}
