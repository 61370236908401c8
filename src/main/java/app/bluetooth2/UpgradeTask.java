/*
 * Sends the UpgradeOption chosen at construction to the upgrade manager of the current device's
 * UPGRADE plugin. initialize finds that plugin, turns mode into a manager step and checks that the
 * option is offered for that step. Depending on the step, it then sends a one-byte reply packet,
 * resumes, aborts or finishes the manager. The request clears itself whenever the plugin exists,
 * even if nothing was sent. When the plugin is absent it trims itself with no error.
 */
package app.bluetooth2;

import android.util.Log;

import androidx.appcompat.widget.c0_2;

import com.ixvonia.audio.App;

import app.bridge.TaggedHolder;
import app.bridge.UpgradeSession;
import app.capability.PluginConfig;
import util.ClientInfoBuilder;
import app.confirm.ConfirmationCallback;
import app.link.LinkFlags;
import app.menu.ScopeProvider;
import app.player.PlayerController;
import app.state.PlaylistState;
import app.plugin.Plugin;
import app.pool.BasePool;
import app.registry.PluginRegistry;
import app.ui.listeners.ParserCallbackAdapter;
import app.upgrade.UpgradeManager;
import app.upgrade.RetrofitBuilder;
import app.upgrade.DismissCallback;
import app.upgrade.model.UpgradeError;
import app.upgrade.model.UpgradeOption;
import app.upgrade.model.UpgradeStep;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class UpgradeTask extends GaiaRequest {
    public final int mode;
    public final UpgradeOption action;

    public UpgradeTask(int mode, UpgradeOption action, ConfirmationCallback param) {
        super(6, param);
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final void doClear() {
    }

    @Override
    public final void initialize(App app) {
        // Only read in the step-index-3 branch, where it records whether option is CONFIRM.
        boolean confirmed = false;
        TaggedHolder holder = LinkFlags.getDeviceHolder();
        PluginConfig config = PluginConfig.UPGRADE;
        c0_2 devices = (c0_2) holder.target;
        // plugins of the current device
        PluginRegistry registry = (PluginRegistry) ((ConcurrentHashMap) devices.c).get(devices.b);
        Plugin plugin;
        if (registry != null)
            plugin = registry.getPlugin(config);
        else
            plugin = null;
        ScopeProvider upgradePlugin;
        if (plugin instanceof ScopeProvider)
            upgradePlugin = (ScopeProvider) plugin;
        else
            upgradePlugin = null;

        // A missing registry, a missing plugin, or a plugin that is not a ScopeProvider skips
        // everything and ends with requestTrim(null).
        if (upgradePlugin != null) {
            PlayerController controller = (PlayerController) upgradePlugin.getScope().target;
            // translate the mode into the manager's step index
            int index = ClientInfoBuilder.toIndex(mode);
            // Index-to-step table: 0 gives 5, 1 gives 2, 2 gives 3, 3 gives 1, 4 gives 4, and
            // anything else gives 0. For example, a mode whose index is 3 yields step 1.
            int step;
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            if (index != 4) {
                                step = 0;
                            } else {
                                step = 4;
                            }
                        } else {
                            step = 1;
                        }
                    } else {
                        step = 3;
                    }
                } else {
                    step = 2;
                }
            } else {
                step = 5;
            }
            RetrofitBuilder manager = (RetrofitBuilder) ((DismissCallback) controller.pipeline).client;
            UpgradeSession session = (UpgradeSession) manager.session;
            // With no active session nothing is checked or sent, yet the request is still cleared
            // below.
            if (((AtomicBoolean) session.active).get()) {
                // The options offered depend on the step and on whether the session is extended.
                // An option outside them reports UpgradeError(8) and aborts the manager.
                List list = Arrays.asList(UpgradeManager.getAvailableOptions(step, ((AtomicBoolean) session.extended).get()));
                UpgradeOption option = this.action;
                boolean contains = list.contains(option);
                ParserCallbackAdapter listener = (ParserCallbackAdapter) manager.listener;
                if (!contains) {
                    listener.reportError(new UpgradeError(8));
                    manager.abort();
                } else {
                    // The step goes through toIndex again, and this second index picks the reply.
                    // Indexes other than 0 to 4 do nothing.
                    int stepIndex = ClientInfoBuilder.toIndex(step);
                    UpgradeOption abort = UpgradeOption.ABORT;
                    PlaylistState playlistState = (PlaylistState) manager.state;
                    if (stepIndex != 0) {
                        // Read before the index-0 branch may replace option, so branches 1 and 2
                        // send the caller's original value.
                        int value = option.value;
                        if (stepIndex != 1) {
                            if (stepIndex != 2) {
                                UpgradeOption confirm = UpgradeOption.CONFIRM;
                                if (stepIndex != 3) {
                                    // Step index 4: CONFIRM resumes the manager, and any other
                                    // offered option aborts it.
                                    if (stepIndex == 4) {
                                        if (option == confirm) {
                                            manager.resume();
                                        } else {
                                            manager.abort();
                                        }
                                    }
                                } else {
                                    // Step index 3: the confirmed flag is stored in the playlist
                                    // state before acting. CONFIRM then sends a packet with no
                                    // payload, and anything else finishes the manager with code 3.
                                    if (option == confirm) {
                                        confirmed = true;
                                    }
                                    ((AtomicBoolean) playlistState.confirmed).set(confirmed);
                                    if (confirmed) {
                                        manager.sendPacket(new androidx.appcompat.app.f_2(7), null);
                                    } else {
                                        manager.finishWithCode(3);
                                    }
                                }
                            } else {
                                // As in the other reply branches, ABORT first notifies the
                                // listener and sets the aborted flag, and the reply is still sent
                                // afterwards.
                                if (option == abort) {
                                    listener.abort();
                                    ((AtomicBoolean) playlistState.aborted).set(true);
                                }
                                // The cast keeps the low eight bits, so a value of 1 becomes the
                                // single byte 0x01.
                                byte[] bs = {(byte) value};
                                manager.sendPacket(new androidx.appcompat.app.f_2(14, bs), null);
                            }
                        } else {
                            if (option == abort) {
                                listener.abort();
                                ((AtomicBoolean) playlistState.aborted).set(true);
                            }
                            byte[] bs = {(byte) value};
                            manager.sendPacket(new androidx.appcompat.app.f_2(16, bs), null);
                            // Only this reply moves the manager on, to POST_COMMIT, after sending.
                            manager.setStep(UpgradeStep.POST_COMMIT);
                        }
                    } else {
                        if (option == abort) {
                            listener.abort();
                            ((AtomicBoolean) playlistState.aborted).set(true);
                        }
                        // SILENT_COMMIT needs protocol version 4 or later. With version 3, for
                        // instance, a warning is logged and INTERACTIVE_COMMIT is sent instead.
                        if (option == UpgradeOption.SILENT_COMMIT) {
                            AtomicInteger protocolVersion = (AtomicInteger) session.protocolVersion;
                            if (protocolVersion.get() < 4) {
                                Log.w("UpgradeManager",
                                        String.format("[sendTransferCompleteRes] Unsupported action(%1$s) for protocol v%2$d. Using interactive commit instead.",
                                        option, Integer.valueOf(protocolVersion.get())));
                                option = UpgradeOption.INTERACTIVE_COMMIT;
                            }
                        }
                        // Uses option.value rather than value, so a replaced SILENT_COMMIT sends
                        // INTERACTIVE_COMMIT's value.
                        byte[] bs = {(byte) option.value};
                        manager.sendPacket(new androidx.appcompat.app.f_2(12, bs), null);
                    }
                }
            }
            // Runs whether the reply was sent, rejected, or skipped because the session was
            // inactive.
            requestClear();
        } else
            requestTrim(null);
    }
}
