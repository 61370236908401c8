package app.upload;

import app.events.ResultProvider;
import app.player.PlayerController;
import channel.TransportType;

/** The upgrade helper's subscription to the protocol publications: the link's data length. */
public final class UploadObserver implements ResultProvider {
    public final PlayerController controller;

    public UploadObserver(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public TransportType provideResult() {
        return TransportType.BLUETOOTH;
    }

    /** The link now carries length bytes per packet. */
    public void onDataLength(int length) {
        PlayerController.updateDataLength(controller, length);
    }
}
