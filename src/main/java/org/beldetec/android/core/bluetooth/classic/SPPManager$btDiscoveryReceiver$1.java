/*
 * Listens for classic Bluetooth broadcasts on behalf of the view model and reacts to link loss.
 * Both ACL disconnect actions take the device from the intent extra, tell the manager's stored
 * connect callback about it, set the manager's state to DISCONNECTED and log the resulting state;
 * a pairing request is only logged. Actions are chosen by String hash and then confirmed with
 * equals, so a different string with the same hash returns without acting.
 */
package org.beldetec.android.core.bluetooth.classic;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.fileio.Logger;

import bridge.ConnectCallback;

import bluetooth2.BluetoothViewModel;

import bluetooth2.BluetoothSppManager;

import com.bumptech.glide.d_2;

import connection.ConnectionState;

public final class SPPManager$btDiscoveryReceiver$1 extends BroadcastReceiver {
    public final BluetoothViewModel manager;

    public SPPManager$btDiscoveryReceiver$1(BluetoothViewModel manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action;
        // A null intent or action makes the receiver a no-op.
        if (intent != null) {
            action = intent.getAction();
        } else {
            action = null;
        }
        if (action != null) {
            switch (action.hashCode()) {
                case -1492944353:
                    if (!action.equals("android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED")) {
                        return;
                    }
                    // A broadcast without a device extra is ignored before any callback or state
                    // change.
                    BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    if (device == null) {
                        return;
                    }
                    Logger.debug("ACTION_ACL_DISCONNECTED", " 蓝牙断开 " + device.getAddress());
                    BluetoothViewModel viewModel = this.manager;
                    BluetoothSppManager service = viewModel.manager;
                    if (service != null) {
                        // The callback is notified before the state changes, so it runs while the
                        // manager still reports its previous state.
                        ConnectCallback callback = (ConnectCallback) service.connectCallback;
                        if (callback != null) {
                            callback.onDisconnected(device);
                        }
                    }
                    BluetoothSppManager service1 = viewModel.manager;
                    if (service1 != null) {
                        // State is set only through the manager; unlike SppClient.disconnect, the
                        // receiver never cancels the manager's threads.
                        service1.setState(ConnectionState.DISCONNECTED);
                    }
                    String className = viewModel.className;
                    StringBuilder builder = new StringBuilder(" bluetoothChatService?.state ");
                    BluetoothSppManager service2 = viewModel.manager;
                    Logger.debug(className, builder.append(service2 != null ? service2.state : null).append(" 但是不通知bluetoothChatService修改UI").toString());
                // Control falls through from the case above into this one; the action then fails
                // the equals check and the method returns, so the pairing log never runs for a
                // disconnect.
                case -223687943:
                    if (!action.equals("android.bluetooth.device.action.PAIRING_REQUEST")) {
                        return;
                    }
                    BluetoothDevice device2 = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    if (device2 == null) {
                        return;
                    }
                    Logger.debug("BluetoothSpp", " ACTION_PAIRING_REQUEST " + device2.getAddress());
                    return;
                case 1821585647:
                    // Same handling as the disconnect-requested case: notify the callback, then
                    // mark the manager DISCONNECTED.
                    if (action.equals("android.bluetooth.device.action.ACL_DISCONNECTED")) {
                        BluetoothDevice device3 = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                        if (device3 == null) {
                            return;
                        }
                        Logger.debug("ACTION_ACL_DISCONNECTED", " 蓝牙断开 " + device3.getAddress());
                        BluetoothViewModel viewModel2 = this.manager;
                        BluetoothSppManager service3 = viewModel2.manager;
                        if (service3 != null) {
                            ConnectCallback callback2 = (ConnectCallback) service3.connectCallback;
                            if (callback2 != null) {
                                callback2.onDisconnected(device3);
                            }
                        }
                        BluetoothSppManager service4 = viewModel2.manager;
                        if (service4 != null) {
                            service4.setState(ConnectionState.DISCONNECTED);
                        }
                        String className2 = viewModel2.className;
                        StringBuilder builder2 = new StringBuilder(" bluetoothChatService?.state ");
                        BluetoothSppManager service5 = viewModel2.manager;
                        Logger.debug(className2, builder2.append(service5 != null ? service5.state : null).append(" 但是不通知bluetoothChatService修改UI").toString());
                    } else {
                        return;
                    }
                // Unlisted actions, and the fall-through from the case above, end here with
                // nothing else done.
                default:
            }
        }
    }
}
