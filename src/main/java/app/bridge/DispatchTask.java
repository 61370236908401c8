package app.bridge;

import app.device.viewmodel.DeviceInfoViewModel;
import app.ui.listeners.GenericCallbackHandler;

/**
 * A job posted to DeviceInfoViewModel's worker thread. Kind 17: starts the firmware upgrade of the
 * OTA model; progress and result go to the OtaActivity that the callback (GenericCallbackHandler
 * kind 3) names as owner.
 */
public final class DispatchTask implements Runnable {
    public final Object viewModel;
    public final int kind;
    public final Object callback;

    public DispatchTask(Object viewModel, int kind, Object callback) {
        this.viewModel = viewModel;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (kind == 17) {
            Object owner = callback instanceof GenericCallbackHandler ? ((GenericCallbackHandler) callback).owner : callback;
            ((DeviceInfoViewModel) viewModel).otaModel.startOta(new OtaCallback(OtaCallback.SCREEN, owner));
        }
    }
}
