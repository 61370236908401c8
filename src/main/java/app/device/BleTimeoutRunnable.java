/*
 * Runnable that acts on a BleChannel by kind: kind 0 calls executeNextRequest, and any other kind
 * logs a timeout and calls onRequestTimeout.
 */
package app.device;

import app.fileio.Logger;

public final class BleTimeoutRunnable implements Runnable {
    public final int kind;
    public final BleChannel bleManager;

    public BleTimeoutRunnable(BleChannel bleManager, int kind) {
        this.kind = kind;
        this.bleManager = bleManager;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                this.bleManager.executeNextRequest();
                return;
            }
        }
        // Every kind other than 0 falls through the switch to here.
        BleChannel bleChannel = this.bleManager;
        Logger.log("BleManager", "request timeout");
        bleChannel.onRequestTimeout();
    }
}
