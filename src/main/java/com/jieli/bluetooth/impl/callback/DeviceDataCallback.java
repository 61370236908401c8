/*
 * Holds a device-like object, an integer code and a payload, and applies them to one listener
 * according to a type number. The fields are kept as Object and cast back in onCallback. The type
 * therefore decides both how device and data are read and which listener interface the argument
 * must implement. Any mismatch throws ClassCastException when the event is delivered.
 */
package com.jieli.bluetooth.impl.callback;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothCallback;
import com.jieli.bluetooth.interfaces.bluetooth.OnBtBleListener;
import com.jieli.bluetooth.interfaces.rcsp.callback.IRcspEventListener;
import com.jieli.bluetooth.interfaces.rcsp.callback.ITwsEventListener;
import com.jieli.bluetooth.tool.callback.BluetoothCallbackManager;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;
import com.jieli.bluetooth.tool.callback.RcspEventListenerManager;
import com.jieli.bluetooth.tool.callback.TwsEventListenerHelper;

import java.util.List;

public final class DeviceDataCallback implements BaseCbManager.CallbackImpl, CbBasicHelper.ICallbackHandler {

    public final int code;
    public final Object data;
    public final Object device;
    public final int type;

    public DeviceDataCallback(BluetoothDevice device, int code, Object data, int type) {
        this.type = type;
        this.device = device;
        this.code = code;
        this.data = data;
    }

    /**
     * GATT form: it is always type 0, with the BluetoothGatt stored in device and the descriptor
     * in data, matching the casts in the first branch.
     */
    public DeviceDataCallback(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor bluetoothGattDescriptor, int code) {
        this.type = 0;
        this.device = bluetoothGatt;
        this.data = bluetoothGattDescriptor;
        this.code = code;
    }

    @Override // com.jieli.bluetooth.tool.callback.CbBasicHelper.ICallbackHandler, com.jieli.bluetooth.impl.callback.BaseCbManager.CallbackImpl
    public final void onCallback(Object obj) {
        switch (this.type) {
            case 0:
                OnBtBleListener onBtBleListener = (OnBtBleListener) obj;
                OnBtBleListenerHelper.callDescriptorEvent((BluetoothGatt) this.device, (BluetoothGattDescriptor) this.data, this.code, onBtBleListener);
                return;
            case 1:
                // Type 1 expects data to be a List. The raw cast means element types are not
                // checked here.
                BluetoothCallbackManager.callListEvent((BluetoothDevice) this.device, this.code, (List) this.data, (IBluetoothCallback) obj);
                return;
            case 2:
                RcspEventListenerManager.callDataEvent((BluetoothDevice) this.device, this.code, (byte[]) this.data, (IRcspEventListener) obj);
                return;
            // Every type other than 0, 1 and 2 ends here and needs data to be an ADVInfoResponse
            // or null.
            default:
                TwsEventListenerHelper.callAdvInfoEvent((BluetoothDevice) this.device, this.code, (ADVInfoResponse) this.data, (ITwsEventListener) obj);
                return;
        }
    }
}
