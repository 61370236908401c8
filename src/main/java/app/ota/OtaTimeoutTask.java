/*
 * Runnable for OtaModelImpl. Mode 0 resumes the OTA flow with the reason "timeout", and any other
 * mode runs one round of the upgrade reconnect loop.
 */
package app.ota;

import com.bumptech.glide.e_2;

import app.bluetooth2.ReconnectTask;
import app.fileio.Logger;

public final class OtaTimeoutTask implements Runnable {
    public final int mode;
    public final OtaModelImpl owner;

    public OtaTimeoutTask(OtaModelImpl owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.continueOta("timeout");
                return;
            default:
                // A cleared reconnectLoopActive ends the loop here without rescheduling.
                if (this.owner.reconnectLoopActive) {
                    // Counting starts at 0 when the loop begins, so 20 reconnect requests go out
                    // before the 21st run gives up, clears both flags and reports status 9.
                    if (this.owner.reconnectCount >= 20) {
                        Logger.log("OtaModelImpl2", "executeUpgradeReconnect timeout");
                        this.owner.reconnectLoopActive = false;
                        this.owner.upgradeStarted = false;
                        if (this.owner.otaCallback != null) {
                            this.owner.otaCallback.notifyStatus(9);
                        }
                    } else {
                        this.owner.reconnectCount = this.owner.reconnectCount + 1;
                        Logger.log("OtaModelImpl2", "executeUpgradeReconnect count = " + this.owner.reconnectCount);
                        this.owner.requestManager.execute(e_2.a, new ReconnectTask(null, 2));
                        // Each retry is rescheduled 3000 ms later, so a full failed loop spans
                        // about 63 s from its start.
                        this.owner.mainHandler.postDelayed(this.owner.reconnectTask, 3000L);
                    }
                }
                return;
        }
    }
}
