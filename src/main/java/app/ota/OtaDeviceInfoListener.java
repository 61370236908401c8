/*
 * Feeds device-info replies back into an OtaModelImpl. An Integer reply for info 1 is stored as
 * its gaiaVersion and the OTA flow resumes, and an error for info 1 resumes it too, leaving
 * gaiaVersion unchanged.
 */
package app.ota;

import codec.BleCodec;
import app.errors.ErrorReason;
import app.gaia.DeviceInfoListener;
import app.fileio.Logger;

public final class OtaDeviceInfoListener implements DeviceInfoListener {
    public final OtaModelImpl owner;

    public OtaDeviceInfoListener(OtaModelImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void onDeviceInfoReceived(int info, Object value) {
        // Other info codes, or a non-Integer value, are ignored, and continueOta is not called.
        if (info == 1 && (value instanceof Integer)) {
            this.owner.gaiaVersion = ((Integer) value).intValue();
            Logger.log("OtaModelImpl2", "DeviceInfo GAIA_VERSION = " + this.owner.gaiaVersion);
            this.owner.continueOta("device_info");
        }
    }

    @Override
    public final void onDeviceInfoError(int info, ErrorReason reason) {
        Logger.log("OtaModelImpl2", "DeviceInfo onError info = " + BleCodec.codeName(info) + " reason = " + reason);
        if (info == 1) {
            this.owner.continueOta("device_info_error");
        }
    }
}
