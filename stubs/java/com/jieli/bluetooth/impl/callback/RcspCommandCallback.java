// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspCallback;

/** An RCSP command of a device: kinds 0 and 1 command, 2 data command. */
public final class RcspCommandCallback implements BaseCbManager.CallbackImpl {
    public final BluetoothDevice device;
    public final CommandBase command;
    public final int kind;

    public RcspCommandCallback(BluetoothDevice device, CommandBase command, int kind) {
        this.device = device;
        this.command = command;
        this.kind = kind;
    }

    @Override
    public void onCallback(Object listener) {
        switch (kind) {
            case 0:
                OnRcspCallbackManager.forwardOnRcspCommand(device, command, (OnRcspCallback) listener);
                return;
            case 1:
                OnRcspCallbackManager.callOnRcspCommand(device, command, (OnRcspCallback) listener);
                return;
            case 2:
                OnRcspCallbackManager.callOnRcspDataCmd(device, command, (OnRcspCallback) listener);
                return;
            default:
                return;
        }
    }
}
