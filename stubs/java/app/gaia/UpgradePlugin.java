// Stand-in for the Qualcomm GAIA client's UPGRADE plugin (the GAIA client library is not served by a registry): the upgrade helper's transport over the GAIA session.
package app.gaia;

import android.util.Log;

import androidx.appcompat.widget.c0_2;

import app.capability.PluginConfig;
import app.link.LinkFlags;
import app.menu.ScopeProvider;
import app.player.PlayerController;
import app.plugin.Plugin;
import app.registry.PluginRegistry;
import app.ui.listeners.ActionDispatcher;
import app.upgrade.DismissCallback;
import app.upgrade.PlaybackState;
import app.upgrade.RetrofitBuilder;
import app.upgrade.UpgradeHelper;
import app.upload.UploadCallback;
import app.upload.UploadTransport;

/**
 * The UPGRADE plugin of a device. Its scope is the upgrade helper (ActionDispatcher type 6, whose
 * target is the PlayerController in its upgrade role): the plugin is the helper's listener and
 * transport. It opens the device's upgrade channel (UPGRADE_CONNECT), carries the upgrade messages
 * out in UPGRADE_CONTROL commands and hands the device's (VMU_PACKET events) to the helper.
 */
public final class UpgradePlugin implements Plugin, ScopeProvider, UploadTransport, UpgradeHelper {
    private final ActionDispatcher scope = new ActionDispatcher(LinkFlags.getPublicationManager(), 6);
    private volatile GaiaSession session;

    /** The upgrade plugin of the current device (device table of LinkFlags), or null. */
    public static UpgradePlugin current() {
        Object registry = ((c0_2) LinkFlags.getDeviceHolder().target).current();
        Object plugin = registry instanceof PluginRegistry ? ((PluginRegistry) registry).getPlugin(PluginConfig.UPGRADE) : null;
        return plugin instanceof UpgradePlugin ? (UpgradePlugin) plugin : null;
    }

    @Override
    public ActionDispatcher getScope() {
        return scope;
    }

    private PlayerController helper() {
        return (PlayerController) scope.target;
    }

    private RetrofitBuilder manager() {
        return (RetrofitBuilder) ((DismissCallback) helper().pipeline).client;
    }

    /** Upgrades the device to file; false when the device is not connected. */
    public boolean startUpgrade(byte[] file) {
        if (session == null) {
            return false;
        }
        // A listener attached for an earlier upgrade lets go first, so this one is attached afresh.
        scope.stopUpgrade();
        manager().start(file);
        scope.attachListener(this);
        return true;
    }

    void onConnected(GaiaSession session) {
        this.session = session;
        // Back after a reboot in the middle of an upgrade: the helper goes on.
        if (helper().isReady()) {
            scope.attachListener(this);
        }
    }

    void onDisconnected(GaiaSession session) {
        if (this.session == session) {
            this.session = null;
            scope.stopUpgrade();
        }
    }

    /** The helper can go on: the device's upgrade channel is opened. */
    @Override
    public void resume() {
        GaiaSession current = session;
        if (current != null) {
            current.send(GaiaSession.UPGRADE_CONNECT, new byte[0], null);
        }
    }

    void onUpgradeConnected(int status) {
        PlayerController helper = helper();
        if (status != 0) {
            Log.w("UpgradePlugin", "[onUpgradeConnected] refused with status " + status);
            helper.abortUpgrade(new c0_2(status));
            return;
        }
        helper.setState(PlaybackState.UPLOAD);
        PlayerController.updateDataLength(helper, GaiaSession.MAX_PAYLOAD);
        manager().startSync();
    }

    void onUpgradeMessage(byte[] message) {
        scope.onBytesReceived(message);
    }

    @Override
    public void send(byte[] data, Object options, UploadCallback callback) {
        GaiaSession current = session;
        if (current == null) {
            callback.onSent(false);
            return;
        }
        current.send(GaiaSession.UPGRADE_CONTROL, data, callback::onSent);
    }

    /** What was handed to the link goes out; nothing is held here. */
    @Override
    public void cancel() {
    }
}
