/*
 * Adapts the Bluetooth OTA library's IUpgradeCallback events to the app's OtaCallback. Start, stop
 * and progress pass straight through, with progress rounded to a whole number, while both a cancel
 * and any error become error code 4.
 */
package app.ota;

import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.base.BaseError;
import app.bridge.OtaCallback;
import app.fileio.Logger;

public final class OtaCallbackAdapter implements IUpgradeCallback {

    public final OtaCallback listener;

    public OtaCallbackAdapter(OtaCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancelOTA() {
        Logger.debug("OtaModelImpl", "onCancelOTA");
        listener.onError(4);
    }

    @Override
    public final void onError(BaseError error) {
        Logger.debug("OtaModelImpl", "onError " + error);
        listener.onError(4);
    }

    @Override
    public final void onNeedReconnect(String address, boolean flag) {
    }

    @Override
    public final void onProgress(int i, float progress) {
        // Math.round rounds halves up: 49.5 becomes 50, 49.4 becomes 49.
        int rounded = Math.round(progress);
        listener.onProgress(rounded);
        Logger.debug("OtaModelImpl", "onProgress " + i + " " + rounded);
    }

    @Override
    public final void onStartOTA() {
        Logger.debug("OtaModelImpl", "onStartOTA");
        listener.onStart();
    }

    @Override
    public final void onStopOTA() {
        Logger.debug("OtaModelImpl", "onStopOTA");
        listener.onFinish();
    }
}
