package app.gaia;

import app.errors.ErrorReason;
import app.events.ResultProvider;
import channel.TransportType;

/**
 * Answers to GAIA device-information requests; info 1 is the GAIA version (an Integer). Subscribed to the
 * publication manager (LinkFlags.getPublicationManager()); the device-information bus (events.EventBus kind 21)
 * reaches it.
 */
public interface DeviceInfoListener extends ResultProvider {
    @Override
    default TransportType provideResult() {
        return TransportType.BLUETOOTH;
    }

    void onDeviceInfoReceived(int info, Object value);

    void onDeviceInfoError(int info, ErrorReason reason);
}
