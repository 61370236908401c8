/*
 * Tracks Bluetooth LE devices and connection attempts for two screens, with the behaviour chosen
 * by mode. The constructor registers the instance with DeviceManager.listeners and, for any mode
 * other than 1, also with the BLE manager, so device-info, advertisement and connection callbacks
 * all arrive here. pendingConnection ties one BLE address to a UI callback object: connection
 * callbacks ignore other addresses. On success they save the device through DeviceManager and run
 * DeviceConnectConsumer over the known devices. On failure they dismiss the dialog, show a toast
 * and clear the pair. In mode 1, advertisements fill devices and are posted as list items, while
 * refreshDeviceList rebuilds list items from DeviceManager's sorted list into the ScanViewModel
 * reached through view.
 */
package app.ota;

import android.bluetooth.BluetoothDevice;
import android.util.Pair;

import com.ixvonia.audio.App;
import com.ixvonia.audio.R;
import com.ixvonia.audio.data.BleAdvMsg;
import com.ixvonia.audio.data.DeviceInfo;
import com.ixvonia.audio.data.DeviceListItem;
import com.ixvonia.audio.ui.DeviceAddActivity;
import com.ixvonia.audio.ui.DeviceListActivity;

import app.device.BleManagerHolder;
import app.device.BleScanCallback;
import app.device.DeviceConnectConsumer;
import app.device.DeviceInfoListener;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.device.viewmodel.ScanViewModel;
import app.device.viewmodel.SessionViewModel;
import app.device.viewmodel.ViewModelRef;
import app.events.DispatchRunnable;
import app.ui.listeners.DeviceAddItem;
import app.ui.listeners.DeviceListNavigator;
import app.ui.listeners.GenericCallbackHandler;

import com.bumptech.glide.c_2;
import app.fileio.Logger;
import app.product.DeviceInfo2;
import app.util.ByteUtil;
import util.ScreenUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;

public final class DeviceModelImpl extends BleScanCallback implements DeviceInfoListener {
    /**
     * Selects the branch taken in every callback: 1 is the advertisement path, and switch
     * statements treat 0 separately from every other value. The constructor treats any value other
     * than 1 the way it treats 0.
     */
    public final int mode;
    /**
     * Read as a ViewModelRef by refreshDeviceList; when null, refreshDeviceList does nothing.
     */
    public Object view;
    /**
     * In mode 1 this is read as a GenericCallbackHandler whose owner is a SessionViewModel; when
     * null, discovered devices are stored but nothing is posted.
     */
    public Object listener;
    /**
     * Keyed by BLE address. The LinkedHashMap keeps first-insertion order, so the posted list
     * stays in discovery order; a repeated put for the same address replaces the value without
     * moving it.
     */
    public final LinkedHashMap devices;
    /**
     * first holds the BLE address being connected, compared with device.getAddress() in each
     * callback. second holds the screen's callback object: a DeviceListNavigator on the mode 0
     * paths and a DeviceAddItem otherwise. It is set to null once an outcome is handled, so later
     * events for that address are ignored.
     */
    public Pair pendingConnection;

    public DeviceModelImpl(int i) {
        super();
        this.mode = i;
        // Both branches add the instance to DeviceManager.listeners so onStateChanged is
        // delivered. Only the non-1 branch creates a BleEventHandler and subscribes to the BLE
        // manager.
        switch (i) {
            case 1:
                this.view = BleManagerHolder.bleManager;
                this.devices = new LinkedHashMap();
                DeviceManager.listeners.add(this);
                return;
            default:
                this.devices = new LinkedHashMap();
                this.listener = new BleEventHandler(0, this);

                DeviceManager.listeners.add(this);
                BleManagerHolder.bleManager.addListener(this);
                return;
        }
    }

    private final void onInfoUpdated(int i, DeviceInfo deviceInfo) {
    }

    private final void onStatusUpdated(int i) {
    }

    private final void onModeUpdated(int i) {
    }


    @Override
    public final void onStateChanged(int i, DeviceInfo deviceInfo) {
        switch (this.mode) {
            case 0:
                // Only change types 1 and 2, logged as DEVICE_NAME and CONNECTION_STATUS, lead to
                // a refresh; every other type, and every mode except 0, returns without work.
                if (i != 1 && i != 2) {
                    return;
                }
                if (deviceInfo != null) {
                    String str2;
                    StringBuilder sb = new StringBuilder();
                    sb.append("onDeviceInfoChange deviceInfo = ").append(deviceInfo.isConnected());
                    sb.append(" type = ");
                    switch (i) {
                        case 1:
                            str2 = "DEVICE_NAME";
                            break;

                        case 2:
                            str2 = "CONNECTION_STATUS";
                            break;

                        default:
                            str2 = "null";
                    }
                    Logger.log("DeviceListModelImpl", sb.append(str2).toString());
                } else {
                    Logger.log("DeviceListModelImpl", "onDeviceInfoChange deviceInfo = null");
                }

                // Reached even when deviceInfo is null, because the list is rebuilt from
                // DeviceManager rather than from the argument.
                refreshDeviceList();
        }
    }

    /**
     * Handles connection state changes for the pending address only, where 0 means disconnected
     * and 2 means connected in the BluetoothProfile numbering. Mode 0 updates saved devices and
     * then always refreshes the list. The other path either completes the add flow after a delay
     * or reports failure.
     */
    @Override
    public final void onConnectionStateChange(BluetoothDevice device, int connectionState) {
        Pair pair;
        DeviceInfo deviceInfo;

        LinkedHashMap linkedHashMap = this.devices;
        switch (this.mode) {
            case 0:
                pair = pendingConnection;
                if (pair == null || !device.getAddress().equals(pair.first)) {
                    return;
                }
                if (connectionState != 0) {
                    if (connectionState == 2) {
                        String address = device.getAddress();

                        deviceInfo = null;

                        // Looks first for an already-saved device whose stored BLE MAC matches. A
                        // known device keeps its saved data and only has its name brought up to
                        // date.
                        for (DeviceInfo deviceInfo2 : (Collection<DeviceInfo>) DeviceManager.deviceInfoMap.values()) {
                            if (address.equals(deviceInfo2.getBleMac())) {
                                deviceInfo = deviceInfo2;
                                break;
                            }
                        }

                        // An unknown address falls back to the scan entry in devices, keyed by BLE
                        // address. If that is absent too, nothing is saved, but the list is still
                        // refreshed below.
                        if (deviceInfo == null) {
                            deviceInfo = (DeviceInfo) linkedHashMap.get(device.getAddress());
                            if (deviceInfo != null) {
                                String mac = deviceInfo.getMac();
                                DeviceManager deviceManager2 = DeviceManagerHolder.deviceManager;
                                // currentMac is replaced only when c_2.q passes for the MAC;
                                // otherwise the previous current device stays selected.
                                if (c_2.q(mac)) {
                                    deviceManager2.currentMac = mac;
                                }
                                DeviceManager.addDevice(deviceInfo);
                                DeviceManager.saveDeviceInfo(deviceInfo);

                                String currentMac = deviceInfo.getMac();
                                // Runs DeviceConnectConsumer over every saved entry, with the
                                // manager and the newly connected MAC.
                                DeviceManager.deviceInfoMap.forEach(new DeviceConnectConsumer(deviceManager2, currentMac));
                            }
                        } else {
                            String mac2 = deviceInfo.getMac();
                            DeviceManager deviceManager3 = DeviceManagerHolder.deviceManager;
                            if (c_2.q(mac2)) {
                                deviceManager3.currentMac = mac2;
                            }
                            Logger.log("DeviceListModelImpl", "onBleConnectionChange deviceInfo = " + deviceInfo.getDeviceName());
                            BluetoothDevice bluetoothDevice = c_2.l(deviceInfo.getMac());
                            // The stored name is overwritten only when the system reports a
                            // different name for the classic MAC, and it is persisted at once so
                            // the list shows it.
                            if (bluetoothDevice != null && !deviceInfo.getDeviceName().equals(bluetoothDevice.getName())) {
                                Logger.log("DeviceListModelImpl", "onBleConnectionChange device1 = " + bluetoothDevice.getName());

                                deviceInfo.setDeviceName(bluetoothDevice.getName());
                                DeviceManager.saveDeviceInfo(deviceInfo);
                            }

                            String mac3 = deviceInfo.getMac();

                            DeviceManager.deviceInfoMap.forEach(new DeviceConnectConsumer(deviceManager3, mac3));
                        }
                    }
                } else {
                    // A disconnect of the pending address counts as a failed attempt: the dialog
                    // is dismissed, a toast is shown and pendingConnection is cleared.
                    Logger.log("DeviceListModelImpl", "onBleConnectionChange disconnect");
                    onConnectFailed();
                }

                // Any other state value, for example 1, also lands here, refreshing the list
                // without touching pendingConnection.
                refreshDeviceList();
                return;

            default:
                pair = pendingConnection;
                if (pair == null || !device.getAddress().equals(pair.first)) {
                    return;
                }

                DeviceInfo deviceInfo2;

                Logger.log("DeviceScanModelImpl", "onBleConnectionChange " + device.getAddress() + " state " + connectionState);

                if (connectionState != 0) {
                    if (connectionState == 2) {
                        device.getAddress();
                        String address2 = device.getAddress();
                        Iterator it = linkedHashMap.values().iterator();

                        deviceInfo2 = null;

                        while (it.hasNext()) {
                            DeviceInfo next = (DeviceInfo) it.next();
                            // This path searches only the scanned devices map, not DeviceManager's
                            // saved devices.
                            if (next.getBleMac().equals(address2)) {
                                deviceInfo2 = next;
                                break;
                            }
                        }
                        if (deviceInfo2 != null) {
                            DeviceManager deviceManager4 = DeviceManagerHolder.deviceManager;
                            String mac4 = deviceInfo2.getMac();
                            if (c_2.q(mac4)) {
                                deviceManager4.currentMac = mac4;
                            }
                            DeviceManager.addDevice(deviceInfo2);
                            DeviceManager.saveDeviceInfo(deviceInfo2);

                            // The DeviceAddItem callback is posted to the main handler with action
                            // code 5 after 1000 ms, and pendingConnection is cleared right away so
                            // repeated connect events do not post it twice.
                            Pair pair3 = pendingConnection;
                            if (pair3 != null) {
                                DeviceAddItem item = (DeviceAddItem) pair3.second;
                                App app = App.instance;
                                DispatchRunnable runnable = new DispatchRunnable(item, 5, item.item);
                                app.getMainHandler().postDelayed(runnable, 1000L);

                                pendingConnection = null;
                            }

                            String mac5 = deviceInfo2.getMac();
                            DeviceManager.deviceInfoMap.forEach(new DeviceConnectConsumer(deviceManager4, mac5));

                            DeviceManager.getDeviceInfo(deviceInfo2.getMac());
                            return;
                        }
                        // The address connected, but no scanned entry matches it, so the attempt
                        // is reported as failed.
                        Pair connection = pendingConnection;
                        if (connection != null) {
                            DeviceAddActivity activity = ((DeviceAddItem) connection.second).activity;
                            // The dialog is dismissed only while the activity is still alive; the
                            // toast is shown either way.
                            if (!activity.isDestroyed()) {
                                activity.deviceList.dismiss();
                            }
                            ScreenUtils.showToast(activity, activity.getString(R.string.device_connect_fail));

                            this.pendingConnection = null;
                            return;
                        }

                        return;
                    }
                } else {
                    // A disconnect of the pending address ends the add attempt with the same
                    // failure handling.
                    Pair connection2 = this.pendingConnection;
                    if (connection2 != null) {
                        DeviceAddActivity activity = ((DeviceAddItem) connection2.second).activity;
                        if (!activity.isDestroyed()) {
                            activity.deviceList.dismiss();
                        }
                        ScreenUtils.showToast(activity, activity.getString(R.string.device_connect_fail));
                        pendingConnection = null;
                    }
                }
        }
    }

    @Override
    public final void onConnectionChanged(int connectionState) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    /**
     * Acts only in mode 1 and only for advertisements whose product id maps to a known product.
     * Each accepted advertisement becomes a fresh DeviceInfo stored under the BLE address.
     */
    @Override
    public void onAdvertisementReceived(BluetoothDevice device, BleAdvMsg data) {
        switch (this.mode) {
            case 1:
                DeviceInfo2 productType = DeviceInfo2.fromPid(data.getPid());
                if (productType != null) {
                    String mac = data.getEdrMac();
                    DeviceInfo deviceInfo = DeviceManager.getDeviceInfo(mac);
                    String deviceName;
                    // The name is chosen in this order: the saved device's name, then the system
                    // name for the classic MAC from the advertisement, then the system name for
                    // the advertising BLE address, then the product name. Example: an unsaved
                    // device whose classic MAC has an empty system name but whose BLE address is
                    // named by the system gets that BLE name.
                    if (deviceInfo != null) {
                        deviceName = deviceInfo.getDeviceName();
                    } else {
                        BluetoothDevice device1 = c_2.l(data.getEdrMac());
                        BluetoothDevice device2 = c_2.l(device.getAddress());
                        if (device1 == null || ByteUtil.isEmpty(device1.getName())) {
                            if (device2 == null || ByteUtil.isEmpty(device2.getName())) {
                                deviceName = productType.getProductName();
                            } else {
                                deviceName = device2.getName();
                            }
                        } else {
                            deviceName = device1.getName();
                        }
                    }

                    DeviceInfo deviceInfo3 = new DeviceInfo();
                    deviceInfo3.setMac(data.getEdrMac());
                    deviceInfo3.setBleMac(device.getAddress());
                    deviceInfo3.setDeviceName(deviceName);
                    deviceInfo3.setImageResId(productType.getImageResId());
                    deviceInfo3.setIconResId(productType.getIconResId());
                    deviceInfo3.setProductId(productType.getProductId());
                    deviceInfo3.setProductName(productType.getProductName());
                    deviceInfo3.setConnected(c_2.r(data.getEdrMac()));

                    Logger.log("DeviceScanModelImpl", "onBleDiscovery deviceInfo = " + deviceInfo3);

                    // A repeated advertisement from the same BLE address replaces the earlier
                    // entry, so the list updates instead of growing.
                    this.devices.put(device.getAddress(), deviceInfo3);
                    if (this.listener != null) {
                        // The whole map is copied and reposted on every accepted advertisement, so
                        // observers always receive a complete list rather than a delta.
                        ArrayList<DeviceInfo> devices2 = new ArrayList<>(this.devices.values());
                        GenericCallbackHandler handler = (GenericCallbackHandler) listener;
                        ArrayList<DeviceListItem> items = new ArrayList<>();
                        for (DeviceInfo info : devices2) {
                            DeviceListItem item = new DeviceListItem(info);
                            item.setProductImageResId(info.getImageResId());
                            items.add(item);
                        }
                        ((SessionViewModel) handler.owner).statusLiveData.postValue(items);
                    }
                }
        }
    }

    @Override
    public void onScanError(int errorCode) {
        switch (this.mode) {
            case 1:
                int error = errorCode - 1;
                if (error != 0 && error == 1) {
                    GenericCallbackHandler genericCallbackHandler = (GenericCallbackHandler)listener;
                    if (genericCallbackHandler != null) {
                        devices.isEmpty();
                    }
                }
        }
    }

    @Override
    public final void onDeviceConnected(BluetoothDevice device) {
        Pair pair;

        switch (this.mode) {
            case 0:
                Pair pair2 = pendingConnection;
                if (pair2 != null && device.getAddress().equals(pair2.first)) {
                    onConnectFailed();
                }
                return;

            default:
                pair = pendingConnection;
                if (pair != null && device.getAddress().equals(pair.first)) {
                    Pair connection = pendingConnection;

                    if (connection != null) {
                        DeviceAddActivity activity = ((DeviceAddItem) connection.second).activity;
                        if (!activity.isDestroyed()) {
                            activity.deviceList.dismiss();
                        }
                        ScreenUtils.showToast(activity, activity.getString(R.string.device_connect_fail));
                        pendingConnection = null;
                    }
                }
        }
    }

    @Override
    public final void onDeviceDisconnected(BluetoothDevice device) {
        Pair pair;
        switch (this.mode) {
            case 0:
                // In mode 0, a disconnect of any address, not only the pending one, hands the
                // pending callback navigateToDevice and then clears it.
                if (this.pendingConnection != null) {
                    Pair pair2 = this.pendingConnection;
                    if (pair2 == null) {
                        return;
                    }

                    ((DeviceListNavigator)pair2.second).navigateToDevice();
                    pendingConnection = null;
                }
                return;

            default:
                pair = pendingConnection;
                if (pair != null) {
                    device.getAddress().equals(pair.first);
                }
        }
    }

    /**
     * Expects pendingConnection.second to be a DeviceListNavigator, as on the mode 0 paths. The
     * pairing dialog is dismissed only if it is currently added, the failure toast is shown, and
     * the pending attempt is cleared. With no pending attempt, it does nothing.
     */
    public void onConnectFailed() {
        Pair connection = pendingConnection;
        if (connection != null) {
            DeviceListActivity activity = ((DeviceListNavigator) connection.second).activity;
            if (activity.pairingDialog.isAdded()) {
                activity.pairingDialog.dismiss();
            }
            ScreenUtils.showToast(activity, activity.getString(R.string.device_connect_fail));

            pendingConnection = null;
        }
    }

    /**
     * Linear scan that skips entries which are not DeviceListItem. It uses Objects.equals, so a
     * null mac matches an item whose MAC is also null.
     */
    private static boolean containsItemWithMac(ArrayList list, String mac) {
        for (Object o : list) {
            if (o instanceof DeviceListItem && Objects.equals(((DeviceListItem) o).getMac(), mac)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds list items from DeviceManager's sorted device list for the view model behind view.
     * ref.index picks what happens: index 0 posts a complete list, and any other index only
     * appends new entries.
     */
    public void refreshDeviceList() {
        ViewModelRef ref = (ViewModelRef)view;
        if (ref != null) {
            ArrayList<DeviceInfo> sortedDeviceList = DeviceManager.getSortedDeviceList();

            ScanViewModel owner = ref.owner;
            switch (ref.index) {
                case 0:
                    // Each non-null device becomes an item, and its MAC is recorded in
                    // foundDevices at most once. The item counts as connected if the classic MAC
                    // passes c_2.r or the BLE manager reports its BLE MAC connected.
                    ArrayList<DeviceListItem> items = new ArrayList<>();
                    for (DeviceInfo deviceInfo : sortedDeviceList) {
                        if (deviceInfo == null) {
                            continue;
                        }
                        ArrayList knownMacs = owner.foundDevices;
                        if (!knownMacs.contains(deviceInfo.getMac())) {
                            knownMacs.add(deviceInfo.getMac());
                        }
                        DeviceListItem item = new DeviceListItem(deviceInfo);
                        item.setConnected(c_2.r(item.getMac()) || BleManagerHolder.bleManager.isConnected(item.getBleMac()));
                        items.add(item);
                    }
                    owner.stateLiveData.postValue(items);
                    break;
                default:
                    // Appends only devices whose MAC is not yet present and posts nothing. For
                    // example, with sorted devices A and B and removedDevices already holding an
                    // item for A, only B is added.
                    for (DeviceInfo deviceInfo2 : sortedDeviceList) {
                        ArrayList arrayList2 = owner.removedDevices;
                        if (!containsItemWithMac(arrayList2, deviceInfo2.getMac())) {
                            DeviceListItem deviceListItem = new DeviceListItem(deviceInfo2);
                            arrayList2.add(deviceListItem);
                        }
                    }
            }
        }
    }
}
