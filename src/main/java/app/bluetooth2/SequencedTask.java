/*
 * A request that performs one fixed action, chosen by mode, when initialize runs, and then always
 * clears itself. Mode 0 aborts the upgrade through the device holder's PlayerController. Mode 1
 * dismisses the current device's BASIC plugin when it is an ActionHandler. Any other mode starts
 * an RFCOMM connection.
 */
package app.bluetooth2;

import androidx.appcompat.widget.c0_2;

import com.ixvonia.audio.App;

import app.bridge.TaggedHolder;
import app.capability.PluginConfig;
import app.events.RequestListener;
import app.link.LinkFlags;
import app.menu.ActionHandler;
import app.player.PlayerController;
import app.plugin.Plugin;
import app.pool.BasePool;
import app.registry.PluginRegistry;
import app.ui.listeners.ActionDispatcher;

import java.util.concurrent.ConcurrentHashMap;

public final class SequencedTask extends GaiaRequest {

    public final int mode;

    public SequencedTask(RequestListener param, int mode) {
        super(6, param);
        this.mode = mode;
    }

    private void prepareStep() {
    }

    private void runStep() {
    }

    private void finishStep() {
    }

    @Override
    public final void doClear() {
        // No mode releases anything here, since initialize registers nothing that would need
        // removing.
        switch (mode) {
            case 0 -> {
                return;
            }
        }
    }

    @Override
    public final void initialize(App app) {
        switch (mode) {
            case 0 ->
                    ((PlayerController) ((ActionDispatcher) ((c0_2) LinkFlags.getDeviceHolder().target).d).target).abortUpgrade(null);
            case 1 -> {
                TaggedHolder holder = LinkFlags.getDeviceHolder();
                PluginConfig config = PluginConfig.BASIC;
                c0_2 devices = (c0_2) holder.target;
                // plugins of the current device
                PluginRegistry registry = (PluginRegistry) ((ConcurrentHashMap) devices.c).get(devices.b);
                // A device with no registry, no BASIC plugin, or a plugin of another type is
                // skipped without error.
                Plugin plugin = (registry != null) ? registry.getPlugin(config) : null;
                ActionHandler basicPlugin = (plugin instanceof ActionHandler) ? (ActionHandler) plugin : null;
                if (basicPlugin != null) {
                    basicPlugin.dismiss();
                }
            }
            // The TransportError returned by connectRfcomm is not examined; the request is cleared
            // whatever it reports.
            default ->
                LinkFlags.getCallbackHolder().connectRfcomm();
        }
        // Reached after every mode, so this class never ends with requestTrim.
        requestClear();
    }
}
