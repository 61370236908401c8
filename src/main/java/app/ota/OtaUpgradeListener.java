/*
 * Turns upgrade-engine events into OtaModelImpl state changes and otaCallback notifications. End
 * events and failures stop the reconnect loop and report either finished or status 4, and progress
 * is rounded and forwarded. Reboot and reconnecting states start the reconnect loop by posting
 * owner.reconnectTask, while active transfer states stop it. Confirmation requests either abort
 * with status 5 or pick an option and send an UpgradeTask through owner.requestManager.
 */
package app.ota;

import androidx.appcompat.widget.c0_2;

import com.bumptech.glide.e_2;

import java.util.Arrays;

import app.bluetooth2.UpgradeTask;
import app.confirm.ConfirmationCallback;
import app.util.ConfirmationUtils;
import app.gaia.StateListener;
import app.fileio.Logger;
import app.upgrade.model.UpgradeOption;
import app.upgrade.PlaybackState;
import app.upgrade.StateEvent;

public final class OtaUpgradeListener implements StateListener {
    public final OtaModelImpl owner;

    public OtaUpgradeListener(OtaModelImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void onUpgradeAlert(boolean raised) {
        // Only logged; the alert does not change any owner state.
        Logger.log("OtaModelImpl2", "UpgradeAlert alert = PUT_EARBUD_IN_CASE raised = " + raised);
    }

    @Override
    public final void onChunkSizeChanged(int type, int size) {
        Logger.log("OtaModelImpl2", "onChunkSize type = " + (type == 1 ? "SET" : type == 2 ? "AVAILABLE" : type == 3 ? "DEFAULT" : "null") + " size = " + size);
    }

    @Override
    public final void onUpgradeProgress(StateEvent event) {
        Logger.log("OtaModelImpl2", "onProgress " + event);
        // End status 1 or 2 reports finished and leaves upgradeStarted as it is; any other end
        // status clears it and reports status 4.
        if (event.type == StateEvent.END) {
            this.owner.stopReconnectLoop();
            if (event.endStatus == 2 || event.endStatus == 1) {
                if (this.owner.otaCallback == null) {
                    return;
                }
                this.owner.otaCallback.notifyFinished();
                return;
            }
            this.owner.upgradeStarted = false;
            if (this.owner.otaCallback == null) {
                return;
            }
            this.owner.otaCallback.notifyStatus(4);
        } else if (event.type == StateEvent.PROGRESS) {
            if (this.owner.otaCallback != null) {
                // Math.round turns, for example, 42.5 into 43 before the cast to int.
                this.owner.otaCallback.notifyProgress((int) Math.round(event.progress));
            }
        } else if (event.type == StateEvent.STATE) {
            PlaybackState state = event.state;
            Logger.log("OtaModelImpl2", "handleUpgradeState state = " + state);
            // REBOOT and RECONNECTING start the loop only when it is not already active, so
            // repeated states do not post duplicate tasks.
            if (state != PlaybackState.REBOOT && state != PlaybackState.RECONNECTING) {
                // These states mean the device is talking again, so any running reconnect loop is
                // stopped; other states leave it alone.
                if (state == PlaybackState.INITIALISATION || state == PlaybackState.UPLOAD
                        || state == PlaybackState.VALIDATION || state == PlaybackState.VERIFICATION) {
                    this.owner.stopReconnectLoop();
                }
            } else if (!this.owner.reconnectLoopActive) {
                this.owner.reconnectLoopActive = true;
                this.owner.reconnectCount = 0;
                Logger.log("OtaModelImpl2", "startUpgradeReconnectLoop");
                this.owner.mainHandler.postDelayed(this.owner.reconnectTask, 3000L);
            }
        } else if (event.type == StateEvent.CONFIRMATION) {
            int confirmation = event.confirmation;
            String confirmationName = ConfirmationUtils.confirmationName(confirmation);
            UpgradeOption[] options = event.options;
            Logger.log("OtaModelImpl2",
                    "handleUpgradeConfirmation confirmation = " + confirmationName + " options = " + Arrays.toString(options));
            // Confirmation 1 aborts locally with status 5 and sends no reply to the device.
            if (confirmation == 1) {
                this.owner.upgradeStarted = false;
                if (this.owner.otaCallback != null) {
                    this.owner.otaCallback.notifyStatus(5);
                }
            } else {
                UpgradeOption confirm = UpgradeOption.CONFIRM;
                UpgradeOption chosen;
                // Confirmation 4 passes INTERACTIVE_COMMIT, CONFIRM and SILENT_COMMIT in that
                // order, and falls back to INTERACTIVE_COMMIT when selectOption returns null.
                if (confirmation == 4) {
                    UpgradeOption[] preferred = new UpgradeOption[3];
                    chosen = UpgradeOption.INTERACTIVE_COMMIT;
                    preferred[0] = chosen;
                    preferred[1] = confirm;
                    preferred[2] = UpgradeOption.SILENT_COMMIT;
                    UpgradeOption supported = OtaModelImpl.selectOption(options, preferred);
                    if (supported != null) {
                        chosen = supported;
                    }
                } else {
                    UpgradeOption supported;
                    // Confirmation 5 offers CONFIRM then CANCEL, and every other confirmation
                    // offers CONFIRM alone; a null result keeps CONFIRM.
                    if (confirmation == 5) {
                        supported = OtaModelImpl.selectOption(options, confirm, UpgradeOption.CANCEL);
                        if (supported != null) {
                            confirm = supported;
                        }
                    } else {
                        supported = OtaModelImpl.selectOption(options, confirm);
                        if (supported != null) {
                            confirm = supported;
                        }
                    }
                    chosen = confirm;
                }
                Logger.log("OtaModelImpl2", "confirmUpgrade confirmation = " + ConfirmationUtils.confirmationName(confirmation) + " option = " + chosen);
                // The reply carries the original confirmation code with the chosen option.
                UpgradeTask upgradeTask = new UpgradeTask(confirmation, chosen, new ConfirmationCallback(26));
                this.owner.requestManager.execute(e_2.a, upgradeTask);
            }
        }
    }

    @Override
    public final void onUpgradeFailed(c0_2 failure) {
        Logger.log("OtaModelImpl2", "UpgradeFail " + failure);
        // Same outcome as an unsuccessful end event: the loop stops, upgradeStarted is cleared and
        // status 4 is reported.
        this.owner.stopReconnectLoop();
        this.owner.upgradeStarted = false;
        if (this.owner.otaCallback != null) {
            this.owner.otaCallback.notifyStatus(4);
        }
    }
}
