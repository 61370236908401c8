package ota;

import app.bridge.OtaCallback;
import app.ota.FirmwareDownloadCallback;

/**
 * The firmware download callback under the name DispatchRunnable uses (owner, file name, callback,
 * kind); see FirmwareDownloadCallback.
 */
public final class CallbackAdapter extends FirmwareDownloadCallback {
    /** The owner under the name DispatchRunnable kind 6 reads (a DeviceListActivity there). */
    public final Object target;

    public CallbackAdapter(Object owner, String fileName, OtaCallback callback, int kind) {
        super(owner, fileName, callback, kind);
        this.target = owner;
    }
}
