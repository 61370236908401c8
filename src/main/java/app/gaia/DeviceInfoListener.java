package app.gaia;

import app.errors.ErrorReason;

/** Answers to GAIA device-information requests; info 1 is the GAIA version (an Integer). */
public interface DeviceInfoListener {
    void onDeviceInfoReceived(int info, Object value);

    void onDeviceInfoError(int info, ErrorReason reason);
}
