// Stand-in for the Qualcomm GAIA client's BASIC plugin (the GAIA client library is not served by a registry): asks the device's GAIA version and publishes it as device information 1.
package app.gaia;

import android.util.Log;

import actions.ActionEvent;
import app.errors.ErrorReason;
import app.link.LinkFlags;
import app.menu.ActionHandler;
import app.plugin.Plugin;
import events.EventBus;

/**
 * The BASIC plugin of a device; dismiss() is its "request the GAIA version" (SequencedTask mode 1).
 * The answer (API version: protocol, major, minor) is published on the device-information bus:
 * info 1 with the major version (an Integer), or its failure.
 */
public final class BasicPlugin implements Plugin, ActionHandler {
    private final EventBus bus = new EventBus(EventBus.DEVICE_INFO);
    private volatile GaiaSession session;

    public BasicPlugin() {
        LinkFlags.getPublicationManager().registerSubscriber(bus);
    }

    void onConnected(GaiaSession session) {
        this.session = session;
    }

    void onDisconnected(GaiaSession session) {
        if (this.session == session) {
            this.session = null;
        }
    }

    void onApiVersion(int status, byte[] value) {
        if (status != 0 || value.length < 2) {
            Log.w("BasicPlugin", "[onApiVersion] no version, status " + status);
            bus.publishFailure(Integer.valueOf(1), status == 1 ? ErrorReason.NOT_SUPPORTED : ErrorReason.MALFORMED_RESPONSE);
            return;
        }
        bus.publish(1, Integer.valueOf(value[1] & 0xFF));
    }

    /** Asks the device for its GAIA version. */
    @Override
    public void dismiss() {
        GaiaSession current = session;
        if (current != null) {
            current.send(GaiaSession.GET_API_VERSION, new byte[0], null);
        }
    }

    @Override
    public boolean onRangeChanged(long start, long end, int position) {
        return false;
    }

    @Override
    public void onItemAction(int id, ActionEvent event) {
    }

    @Override
    public boolean isEnabled(int id) {
        return session != null;
    }

    @Override
    public void select(int id) {
    }
}
