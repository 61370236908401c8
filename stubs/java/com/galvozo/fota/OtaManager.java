// Stand-in for the Galvozo FOTA SDK (com.galvozo.fota, not served by any registry): only the members the app's code uses.
package com.galvozo.fota;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.jieli.jl_bt_ota.impl.BluetoothOTAManager;

/**
 * The JieLi OTA manager over the device's link. The link is given as a Link (device + write); what
 * the device sends back is handed to onReceiveDeviceData by whoever reads the link.
 */
public class OtaManager extends BluetoothOTAManager {

    /** The device's link as the OTA manager needs it. */
    public interface Link {
        BluetoothDevice device();

        boolean write(byte[] data);
    }

    private volatile Link link;

    public OtaManager(Context context) {
        super(context);
    }

    public OtaManager(Context context, Link link) {
        super(context);
        this.link = link;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        Link current = link;
        return current == null ? null : current.device();
    }

    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        Link current = link;
        return current != null && current.write(data);
    }
}
