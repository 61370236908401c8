// Stand-in for the Qualcomm GAIA client's plugin session as PluginTask reads it (the GAIA client library is not
// served by a registry): a plugin with its stopped and ready flags, the callback told its playback state and the
// listener told of its updates.
package app.galroto;

import java.util.concurrent.atomic.AtomicBoolean;

import playback.StateEvent;
import pluginevents.PluginCallback;
import plugins.Plugin;

public class PluginSession extends Plugin {
    public interface StateCallback {
        void onState(StateEvent event);
    }

    public interface Listener {
        void onUpdate(PluginSession session);
    }

    public final AtomicBoolean stopped = new AtomicBoolean();
    public final AtomicBoolean ready = new AtomicBoolean();
    public final StateCallback stateCallback;
    public final Listener listener;

    public PluginSession(int vendorId, PluginCallback events, StateCallback stateCallback, Listener listener) {
        super(vendorId, events);
        this.stateCallback = stateCallback;
        this.listener = listener;
    }
}
