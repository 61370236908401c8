// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.bluetooth.interfaces.bluetooth;

import android.bluetooth.BluetoothDevice;
import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.base.BaseError;

public interface OnBtDiscoveryListener {
    void onDiscoveryDevice(BluetoothDevice device, BleScanMessage scanMessage);

    void onDiscoveryError(BaseError error);

    void onDiscoveryStatusChange(boolean bEnabled, boolean bScanning);

    void onShowProductDialog(BluetoothDevice device, BleScanMessage scanMessage);
}
