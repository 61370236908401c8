/*
 * Keeps the in-memory registry of known devices, keyed by classic MAC in deviceInfoMap, and turns
 * Bluetooth callbacks into DeviceInfo updates for DeviceInfoListeners. ACL, A2DP and headset
 * changes all pass through handleConnectionState with a flag for their source, and adapter-off
 * marks every device disconnected. Listeners get event 2 for connection changes and event 1 for
 * renames. All maps and the listener set are static and shared by every instance, while currentMac
 * belongs to each instance.
 */
package app.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.ixvonia.audio.data.DeviceInfo;

import app.util.ByteUtil;
import app.product.DeviceInfo2;
import app.fileio.Logger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class DeviceManager extends BleConnectionCallback{
    /**
     * This is the classic MAC of the selected device. getBleMac resolves it through deviceInfoMap
     * and returns null unless it is a key there.
     */
    public String currentMac;

    public static final HashMap pendingDevices = new HashMap();
    public static final HashMap connectingDevices = new HashMap();
    public static final HashMap deviceInfoMap = new HashMap();
    public static final HashSet listeners = new HashSet<>();
    /**
     * Classic-MAC keyed transports of the devices linked over SPP (link type 2): the SppDevice and
     * the DefaultDeviceCommManager that speaks the device protocol through it.
     */
    public static final HashMap sppDevices = new HashMap();
    public static final HashMap commManagers = new HashMap();

    public DeviceManager() {
    }

    /**
     * Devices whose MAC fails the check are dropped. A later add with the same MAC replaces the
     * earlier entry.
     */
    public static void addDevice(DeviceInfo deviceInfo) {
        if (!com.bumptech.glide.c_2.q(deviceInfo.getMac())) {
            return;
        }

        deviceInfoMap.put(deviceInfo.getMac(), deviceInfo);
        if (deviceInfo.isConnected()) {
            getDeviceInfo(deviceInfo.getMac());
        }
    }

    // flag tells which profile callback reported the state: 0, 1 or 2 (HFP)
    public static void handleConnectionState(BluetoothDevice device, int state, int flag) {
        // Callers pass flag 0 from onAclStateChanged, 1 from onA2dpStateChanged and 2 from
        // onHeadsetStateChanged.
        String mac = device.getAddress();
        HashMap deviceInfoMap = DeviceManager.deviceInfoMap;
        DeviceInfo deviceInfo = (DeviceInfo) deviceInfoMap.get(mac);
        // Reading the product type first is harmless for an unknown MAC: it is null, and the
        // method returns below without change.
        DeviceInfo2 productType = getProductType(mac);
        if (deviceInfo == null) {
            return;
        }
        // A connect from any of the three sources refreshes the name and sends event 2, but it
        // does not set the connected flag here.
        if (state == BluetoothProfile.STATE_CONNECTED) {
            if (device.getName() != null && !device.getName().equals(deviceInfo.getDeviceName())) {
                // Logs that the name reported by the system differs from the stored one, along
                // with the new name.
                Logger.info("DeviceManager", "名称不一致，修改名称为：" + device.getName());
                deviceInfo.setDeviceName(device.getName());
                // renameDevice also saves and sends event 1, so a changed name yields event 1 then
                // event 2. A 20-character name is still set in memory above, but renameDevice
                // rejects it without saving or sending event 1.
                renameDevice(deviceInfo.getMac(), device.getName());
                ((DeviceInfo) deviceInfoMap.get(mac)).setDeviceName(device.getName());
            }
            notifyListeners(2, deviceInfo);
        } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
            // Only an ACL disconnect clears the connected flag. Profile disconnects leave it set,
            // except in the headset case below.
            if (flag == 0) {
                deviceInfo.setConnected(false);
            }
            // For these three products, a headset disconnect also drops the BLE side. The BLE MAC
            // is removed from the BLE manager, and GATT is disconnected only if it belongs to this
            // device's BLE MAC.
            if (flag == 2 && productType != null && (productType == DeviceInfo2.T071 || productType == DeviceInfo2.T072 || productType == DeviceInfo2.T074)) {
                Logger.info("DeviceManager", "HFP断开连接 BLE断开");
                BleChannel bleManager = BleManagerHolder.bleManager;
                String bleMac = deviceInfo.getBleMac();
                bleManager.removeDevice(bleMac);
                if (bleManager.gatt != null && com.bumptech.glide.c_2.q(bleMac) && bleMac.equals(bleManager.gatt.getDevice().getAddress())) {
                    bleManager.disconnect();
                }
                deviceInfo.setConnected(false);
                notifyListeners(2, deviceInfo);
            }
            // Flags 0 and 1 notify on every disconnect. Flag 2 notifies only in the product case
            // above, so a headset disconnect from another product sends no event.
            if (flag != 2) {
                notifyListeners(2, deviceInfo);
            }
        }
    }

    public static DeviceInfo getDeviceInfo(String mac) {
        return (DeviceInfo) deviceInfoMap.get(mac);
    }

    public static ArrayList getSortedDeviceList() {
        ArrayList arrayList = new ArrayList(deviceInfoMap.values());
        // Orders by the first comparator key in reverse, then by the most recent lastConnectTime
        // first, then by the last key. The result is a new list, and the map itself is not
        // reordered.
        arrayList.sort(Comparator.comparing(new com.galvozo.devicemanager.k_2(1)).reversed()
                .thenComparing(Comparator.comparingLong(new LastConnectTimeFunction()).reversed())
                .thenComparing(new com.galvozo.devicemanager.k_2(2)));
        return arrayList;
    }

    /**
     * Returns null for an unknown MAC; otherwise returns whatever fromProductId maps the stored
     * product id to.
     */
    public static DeviceInfo2 getProductType(String mac) {
        DeviceInfo deviceInfo = getDeviceInfo(mac);
        if (deviceInfo == null) {
            return null;
        }
        return DeviceInfo2.fromProductId(deviceInfo.getProductId());
    }

    public static void notifyListeners(int event, DeviceInfo deviceInfo) {
        // Listeners are called in HashSet order, which is unspecified.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            DeviceInfoListener deviceInfoListener = (DeviceInfoListener) iterator.next();
            deviceInfoListener.onStateChanged(event, deviceInfo);
        }
    }

    /**
     * A null device returns silently. Each save starts its own thread, so two quick saves of one
     * device may finish in either order.
     */
    public static void saveDeviceInfo(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        new Thread(new androidx.activity.d_2(23, deviceInfo)).start();
    }

    /**
     * Returns false with no change for an unknown MAC, an empty name or a name over 16 characters.
     * For example, 17 characters are rejected and 16 are accepted. On success the name is set in
     * memory, saved asynchronously and reported as event 1.
     */
    public static boolean renameDevice(String mac, String name) {
        DeviceManagerHolder.deviceManager.getClass();
        DeviceInfo deviceInfo = getDeviceInfo(mac);
        if (deviceInfo == null) {
            return false;
        }

        if (ByteUtil.isEmpty(name)) {
            return false;
        }

        if (name.length() > 16) {
            return false;
        }

        deviceInfo.setDeviceName(name);
        saveDeviceInfo(deviceInfo);
        notifyListeners(1, deviceInfo);
        return true;
    }

    @Override
    public void onA2dpStateChanged(BluetoothDevice device, int status) {
        handleConnectionState(device, status, 1);
    }

    @Override
    public void onAclStateChanged(BluetoothDevice device, int status) {
        handleConnectionState(device, status, 0);
        getDeviceInfo(device.getAddress());
    }

    @Override
    public void onAdapterStateChanged(int state) {
        // Only Bluetooth turning off is acted on. Every device is marked disconnected, and listeners get
        // event 2 with a null deviceInfo.
        if (state != BluetoothAdapter.STATE_OFF)
            return;
        Iterator iterator = deviceInfoMap.values().iterator();
        while(iterator.hasNext()) {
            ((DeviceInfo) iterator.next()).setConnected(false);
        }
        notifyListeners(2, null);
    }

    @Override
    public void onConnectionStateChanged(BluetoothDevice device, int status) {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            DeviceInfoListener deviceInfoListener = (DeviceInfoListener) iterator.next();
            deviceInfoListener.getClass();
        }
    }

    @Override
    public void onHeadsetStateChanged(BluetoothDevice device, int status) {
        handleConnectionState(device, status, 2);
    }

    /**
     * Returns null when currentMac is null or is not a key in deviceInfoMap.
     */
    public final String getBleMac() {
        DeviceInfo deviceInfo = getDeviceInfo(currentMac);
        if (deviceInfo == null) {
            return null;
        }
        return deviceInfo.getBleMac();
    }

    /**
     * The BLE MAC of the current device, the address BleChannel knows it by; null as for getBleMac.
     */
    public final String getCurrentDevice() {
        return getBleMac();
    }
}
