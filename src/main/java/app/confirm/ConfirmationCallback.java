package app.confirm;

import app.dialog.DialogCallback;
import app.fileio.Logger;
import app.transport.TransportError;
import app.ui.listeners.ResultListener;

/**
 * Small callbacks of the upgrade screens, chosen by kind. 26: listener of the GAIA request that
 * answers an upgrade confirmation (UpgradeTask); it only logs the outcome. 27: the MCU upgrade
 * screen's notice dialog (no cancel button); confirming just closes it.
 */
public final class ConfirmationCallback implements DialogCallback, ResultListener {
    public final int kind;

    public ConfirmationCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        Logger.log("ConfirmationCallback", "confirmed, kind " + kind);
    }

    /** The request finished (kind 26). */
    public void onComplete(Object result) {
        Logger.log("OtaModelImpl2", "confirmUpgrade complete " + result);
    }

    /** The GAIA request's end, as its listener type reports it (kind 26). */
    @Override
    public void onComplete() {
        onComplete(null);
    }

    @Override
    public void handleError(TransportError error) {
        onError(error);
    }

    /** The request failed (kind 26). */
    public void onError(Object reason) {
        Logger.log("OtaModelImpl2", "confirmUpgrade error " + reason);
    }
}
