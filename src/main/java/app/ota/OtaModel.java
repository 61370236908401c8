package app.ota;

import app.bridge.OtaCallback;
import app.device.viewmodel.StringObserver;

/**
 * Firmware upgrade of the current device, one implementation per product type: check the server
 * for newer firmware, download it and put it on the device. The firmware description (or an error
 * text) goes to the callback given to setCallback, the upgradable version to the version callback,
 * and the upgrade's progress to the OtaCallback given to startOta.
 */
public interface OtaModel {

    /** Asks the vendor API for the newest firmware of productId, signed with nonce and sign. */
    default void checkFirmware(String productId, String version, String nonce, String sign) {
        fetchOtaInfo(productId, version, nonce, sign);
    }

    default void fetchOtaInfo(String productId, String version, String nonce, String sign) {
    }

    default void startOta(OtaCallback callback) {
        if (callback != null) {
            callback.onError(1);
        }
    }

    default void setCallback(StringObserver callback) {
    }

    default void setVersionCallback(StringObserver callback) {
    }

    default void setChannelListener(StringObserver listener) {
    }

    default void setTwsListener(StringObserver listener) {
    }

    default void onSppStateChanged(int state) {
    }

    default void release() {
    }

    default void clean() {
        release();
    }
}
