/*
 * Delivers an upgrade outcome to the OtaCallback of the UpgradeView held in the ConfigHolder's
 * payload. Kind 4 reports finish, kind 1 error 10, kind 2 error 5, and every other kind, including
 * 0, 3, 5, 6 and any value not listed, reports error 4. Each case does nothing when no callback is
 * set.
 */
package app.ota;

import app.bridge.ConfigHolder;
import app.bridge.OtaCallback;

public final class OtaResultTask implements Runnable {

    /**
     * Selects the outcome; see the switch in run for each value.
     */
    public final int kind;
    public final ConfigHolder owner;

    public OtaResultTask(ConfigHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // payload must hold an UpgradeView, or the cast throws ClassCastException; the
                // same holds in every case below.
                UpgradeView fragment = (UpgradeView) this.owner.payload;
                OtaCallback otaCallback = (OtaCallback) fragment.otaCallback;
                if (otaCallback != null) {
                    otaCallback.onError(4);
                }
                break;
            case 1:
                fragment = (UpgradeView) this.owner.payload;
                otaCallback = (OtaCallback) fragment.otaCallback;
                if (otaCallback != null) {
                    otaCallback.onError(10);
                }
                break;
            // The only kind that reports error 5.
            case 2:
                fragment = (UpgradeView) this.owner.payload;
                otaCallback = (OtaCallback) fragment.otaCallback;
                if (otaCallback != null) {
                    otaCallback.onError(5);
                }
                break;
            case 3:
                fragment = (UpgradeView) this.owner.payload;
                otaCallback = (OtaCallback) fragment.otaCallback;
                if (otaCallback != null) {
                    otaCallback.onError(4);
                }
                break;
            // The only kind that reports success.
            case 4:
                fragment = (UpgradeView) this.owner.payload;
                otaCallback = (OtaCallback) fragment.otaCallback;
                if (otaCallback != null) {
                    otaCallback.onFinish();
                }
                break;
            case 5:
                fragment = (UpgradeView) this.owner.payload;
                otaCallback = (OtaCallback) fragment.otaCallback;
                if (otaCallback != null) {
                    otaCallback.onError(4);
                }
                break;
            case 6:
                fragment = (UpgradeView) this.owner.payload;
                otaCallback = (OtaCallback) fragment.otaCallback;
                if (otaCallback != null) {
                    otaCallback.onError(4);
                }
                break;
            // Values beyond 6, and negative ones, report error 4 like most of the listed kinds.
            default:
                fragment = (UpgradeView) this.owner.payload;
                otaCallback = (OtaCallback) fragment.otaCallback;
                if (otaCallback != null) {
                    otaCallback.onError(4);
                }
                break;
        }
    }
}
