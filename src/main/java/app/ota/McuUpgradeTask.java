/*
 * Runnable queued on McuUpgradeModel's executor: mode 0 reads the device version over HTTP and
 * publishes the parsed OtaInfo, and any other mode runs the model's status poll loop.
 */
package app.ota;

import observer.LiveDataObserver;
import app.fileio.Logger;
import app.network.ConfigApi;

import java.io.IOException;

public final class McuUpgradeTask implements Runnable {

    /**
     * 0 selects the version read; any other value selects the status poll.
     */
    public final int mode;
    public final McuUpgradeModel owner;

    public McuUpgradeTask(McuUpgradeModel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                McuUpgradeModel model = owner;
                // Cancellation is checked once, before any request is made.
                if (model.cancelled) return;

                ConfigApi service = McuUpgradeModel.createDeviceWebService();
                if (service == null) {
                    Logger.info("UpgradeModelMcuImpl", "getOtaInfo wait, device wifi ip is empty");
                    // Step 2 makes dispatchPending queue a new mode-0 task once the IP is valid.
                    model.scheduleRetry(2);
                } else {
                    try {
                        String body = McuUpgradeModel.readResponseBody(service.getVersion());
                        Logger.info("UpgradeModelMcuImpl", "getOtaInfo http version: " + body);

                        // The callback runs on the executor thread and only after a successful
                        // parse; a failed parse is only logged.
                        if (model.parseVersion(body)) {
                            LiveDataObserver callback = model.upgradeCallback;
                            if (callback != null) {
                                callback.onOtaInfo(model.otaInfo);
                            }
                        } else {
                            Logger.error("UpgradeModelMcuImpl", "getOtaInfo parse version error: " + body);
                        }
                    } catch (IOException e) {
                        // HTTP errors are only logged; unlike a missing IP, no retry is scheduled.
                        Logger.error("UpgradeModelMcuImpl", "getOtaInfo http error: " + e.getMessage());
                    }
                }
                break;
            default:
                owner.pollUpgradeStatus();
                break;
        }
    }
}
