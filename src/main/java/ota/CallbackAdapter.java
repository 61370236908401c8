package ota;

import app.bridge.OtaCallback;
import app.ota.FirmwareDownloadCallback;

/**
 * The firmware download callback under the name DispatchRunnable uses (owner, file name, callback,
 * kind); see FirmwareDownloadCallback.
 */
public final class CallbackAdapter extends FirmwareDownloadCallback {
    public CallbackAdapter(Object owner, String fileName, OtaCallback callback, int kind) {
        super(owner, fileName, callback, kind);
    }
}
