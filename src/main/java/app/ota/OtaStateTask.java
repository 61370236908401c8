/*
 * Reports an error to an UpgradeView's OtaCallback: kind 0 sends code 4 and any other kind code
 * 10, with no null check, so otaCallback must already be set.
 */
package app.ota;

import app.bridge.OtaCallback;

public final class OtaStateTask implements Runnable {

    public final int kind;
    public final UpgradeView owner;

    public OtaStateTask(UpgradeView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((OtaCallback) owner.otaCallback).onError(4);
                break;
            default:
                ((OtaCallback) owner.otaCallback).onError(10);
                break;
        }
    }
}
