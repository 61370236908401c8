/*
 * Wraps the default Bluetooth adapter to bond and connect classic devices, and fans Bluetooth
 * broadcasts out to registered callbacks. Bonding calls createBond and then logs the state read
 * back through getBondState2. Connecting invokes the hidden connect method on the A2DP and headset
 * proxies in a2dpProfile and headsetProfile, which the constructor does not set. onReceive copies
 * the static listeners set before dispatching, so each event reaches the BleConnectionCallback
 * entries present at that moment, and other entries are skipped.
 */
package app.device;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;

import app.fileio.Logger;

public final class BluetoothManager {
    public final BluetoothAdapter adapter;
    public final androidx.appcompat.app.y_2 handler;
    /**
     * These are the profile proxies used by connectDevice. While either one is null, the matching
     * connect result is reported as false and the method is not invoked.
     */
    public BluetoothA2dp a2dpProfile;
    public BluetoothHeadset headsetProfile;
    public final ProfileServiceListener a2dpCallback;
    public final ProfileServiceListener headsetCallback;
    /**
     * The set is static, so it is shared by every instance. It holds raw objects, and only
     * BleConnectionCallback entries receive events.
     */
    public static final HashSet listeners = new HashSet<>();

    public BluetoothManager() {
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.handler = new androidx.appcompat.app.y_2(3,this);
        this.a2dpCallback = new ProfileServiceListener(this,0);
        this.headsetCallback = new ProfileServiceListener(this,1);
    }

    /**
     * A null device is ignored. Bonding is asynchronous, so the logged result only says whether
     * the request started. The final outcome arrives later as a bond-state broadcast, not from
     * this call.
     */
    public final void createBond(BluetoothDevice device) {
        if (device == null) {
            return;
        }

        boolean b = device.createBond();
        Logger.info("BluetoothManager","tryBondDevice = " + b);
        int bondState1 = getBondState2(device.getAddress());
        Logger.info("BluetoothManager","getBondState() = " + bondState1);
    }

    /**
     * The A2DP and headset connections are tried independently. A missing method, an access
     * failure or a thrown invocation is caught and printed, leaves that result false, and the
     * other profile is still tried. Results are only logged, not returned.
     */
    public final void connectDevice(BluetoothDevice device) {
        if (device == null) {
            return;
        }

        // connect() is hidden on the profile proxies, so it is invoked by reflection
        boolean connectA2dpResult = false;
        try {
            BluetoothA2dp proxy = this.a2dpProfile;
            Class<?> clazz = BluetoothA2dp.class;
            Class<?>[] paramTypes = {BluetoothDevice.class};
            // getDeclaredMethod throws NoSuchMethodException when the platform lacks this hidden
            // method, and the catch below turns that into a false result.
            Method method = clazz.getDeclaredMethod("connect", paramTypes);
            method.setAccessible(true);
            // The null check comes after the lookup, so a missing proxy yields false without
            // invoking. The Boolean returned by connect is unboxed as the result.
            connectA2dpResult = proxy != null && (boolean) method.invoke(proxy, device);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }

        boolean connectHfpResult = false;
        try {
            BluetoothHeadset proxy = this.headsetProfile;
            Class<?> clazz = BluetoothHeadset.class;
            Class<?>[] paramTypes = {BluetoothDevice.class};
            Method method = clazz.getDeclaredMethod("connect", paramTypes);
            method.setAccessible(true);
            connectHfpResult = proxy != null && (boolean) method.invoke(proxy, device);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        Logger.info("BluetoothManager","connect device " + device.getAddress() + " connectA2dpResult = " + connectA2dpResult + " connectHfpResult = " + connectHfpResult);
    }

    /**
     * The receiver registered by App (androidx.appcompat.app.y_2 kind 3 hands its intents here): adapter, ACL,
     * A2DP/headset profile and bond events go to every BleConnectionCallback in {@link #listeners} as
     * onAdapterStateChanged(adapterState), onAclStateChanged(device, aclState), onA2dpStateChanged(device, a2dpState),
     * onHeadsetStateChanged(device, headsetState), onBondStateChanged(device, bondState, previousBondState) and
     * onConnectionStateChanged(device, adapterConnectionState).
     */
    public final void onReceive(android.content.Context context, android.content.Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        // The device is null for adapter-wide actions such as ACTION_STATE_CHANGED. Each
        // device-specific case checks for null and skips the callback.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // Dispatch runs over this snapshot, so callbacks that add or remove listeners during an
        // event do not disturb the loop.
        java.util.ArrayList<Object> targets = new java.util.ArrayList<Object>(listeners);
        Logger.info("BluetoothManager", "onReceive " + action + " device = " + (device == null ? null : device.getAddress()));
        for (Object o : targets) {
            if (!(o instanceof BleConnectionCallback)) {
                continue;
            }
            BleConnectionCallback cb = (BleConnectionCallback) o;
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // If the intent lacks the state extra, BluetoothAdapter.ERROR is passed on.
                    cb.onAdapterStateChanged(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    if (device != null) {
                        cb.onAclStateChanged(device, android.bluetooth.BluetoothProfile.STATE_CONNECTED);
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    if (device != null) {
                        cb.onAclStateChanged(device, android.bluetooth.BluetoothProfile.STATE_DISCONNECTED);
                    }
                    break;
                case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
                    if (device != null) {
                        // A missing state extra defaults to 0, the value of
                        // BluetoothProfile.STATE_DISCONNECTED, so the callback sees a disconnect.
                        cb.onA2dpStateChanged(device, intent.getIntExtra(android.bluetooth.BluetoothProfile.EXTRA_STATE, 0));
                    }
                    break;
                case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                    if (device != null) {
                        cb.onHeadsetStateChanged(device, intent.getIntExtra(android.bluetooth.BluetoothProfile.EXTRA_STATE, 0));
                    }
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    if (device != null) {
                        // Both bond states default to BOND_NONE when absent. A missing previous
                        // state therefore reads as a change from none.
                        cb.onBondStateChanged(device,
                                intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE),
                                intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_NONE));
                    }
                    break;
                case BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED:
                    if (device != null) {
                        cb.onConnectionStateChanged(device, intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 0));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resolves the address to a remote device and returns its bond state: BOND_NONE, BOND_BONDING
     * or BOND_BONDED. getRemoteDevice throws IllegalArgumentException for a malformed address, and
     * that exception propagates.
     */
    public final int getBondState2(String mac) {
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        Logger.info("BluetoothManager","getBondState = " + device.getBondState());
        return device.getBondState();
    }
}
