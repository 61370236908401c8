/*
 * Links a PlayerController to feature publications; provideResult answers TransportType.BLUETOOTH
 * on every call, and the controller is kept only as a public final field.
 */
package app.upload;

import app.events.ResultProvider;
import app.player.PlayerController;
import channel.TransportType;

/** The upgrade helper's subscription to the device's feature publications. */
public final class UploadSubscriber implements ResultProvider {
    public final PlayerController controller;

    public UploadSubscriber(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public TransportType provideResult() {
        return TransportType.BLUETOOTH;
    }
}
