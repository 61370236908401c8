/*
 * Bridges raw bytes of a device link to the protocol layer. Received data goes to the comm manager
 * and is then logged at debug level, while written data is only logged.
 */
package app.device;

import com.galvozo.devicemanager.DefaultDeviceCommManager;
import com.galvozo.devicemanager.models.ABDevice;

import app.fileio.Logger;

public final class DeviceDataDelegate implements ABDevice.DataDelegate {
    public final DefaultDeviceCommManager commManager;

    public DeviceDataDelegate(DefaultDeviceCommManager defaultCallManager) {
        this.commManager = defaultCallManager;
    }

    @Override
    public final void onReceiveData(byte[] data) {
        DefaultDeviceCommManager commManager = this.commManager;
        // handleData runs before the log, so an exception thrown from it also skips the debug
        // line.
        commManager.handleData(data);
        Logger.debug("DeviceManager", "onReceiveData " + com.bumptech.glide.d_2.d(data));
    }

    @Override
    public final void onWriteData(byte[] data) {
        Logger.debug("DeviceManager", "onWriteData " + com.bumptech.glide.d_2.d(data));
    }
}
