/*
 * Carries two booleans and a type number, and when applied to one listener it calls the matching
 * static helper that invokes that listener's status or state method. The type fixes both the cast
 * applied to the listener and which helper runs. The creator must therefore pair the type with the
 * listener list it dispatches to, and a mismatch fails with ClassCastException.
 */
package com.jieli.bluetooth.impl.callback;

import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothCallback;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothEventListener;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtDevicePairListener;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtDiscoveryListener;
import com.jieli.bluetooth.tool.callback.BluetoothCallbackManager;
import com.jieli.bluetooth.tool.callback.BtManagerCallbackHelper;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;

public final class BoolStatusCallback implements BaseCbManager.CallbackImpl, CbBasicHelper.ICallbackHandler {

    public final boolean bEnabled;
    /**
     * Second flag as passed by the creator. OnBtDiscoveryListenerHelper puts its scanning flag
     * here, so for type 1 it means scanning.
     */
    public final boolean bHasConnectedDevice;
    /**
     * Branch selector: 0 is a pair listener and 1 a discovery listener. 2 and 3 are
     * IBluetoothCallback status or state, and 4 is IBluetoothEventListener status. Any other value
     * gives the IBluetoothEventListener state event.
     */
    public final int type;

    public BoolStatusCallback(boolean bEnabled, boolean bHasConnectedDevice, int type) {
        this.type = type;
        this.bEnabled = bEnabled;
        this.bHasConnectedDevice = bHasConnectedDevice;
    }

    @Override // com.jieli.bluetooth.tool.callback.CbBasicHelper.ICallbackHandler, com.jieli.bluetooth.impl.callback.BaseCbManager.CallbackImpl
    public final void onCallback(Object obj) {
        switch (this.type) {
            case 0:
                OnBtDevicePairListenerHelper.callOnAdapterStatus(this.bEnabled, this.bHasConnectedDevice, (OnBtDevicePairListener) obj);
                return;
            case 1:
                OnBtDiscoveryListenerHelper.callOnDiscoveryStatusChange(this.bEnabled, this.bHasConnectedDevice, (OnBtDiscoveryListener) obj);
                return;
            case 2:
                BluetoothCallbackManager.callStatusEvent(this.bEnabled, this.bHasConnectedDevice, (IBluetoothCallback) obj);
                return;
            case 3:
                BluetoothCallbackManager.callStateEvent(this.bEnabled, this.bHasConnectedDevice, (IBluetoothCallback) obj);
                return;
            case 4:
                BtManagerCallbackHelper.callStatusEvent(this.bEnabled, this.bHasConnectedDevice, (IBluetoothEventListener) obj);
                return;
            default:
                BtManagerCallbackHelper.callStateEvent(this.bEnabled, this.bHasConnectedDevice, (IBluetoothEventListener) obj);
                return;
        }
    }
}
