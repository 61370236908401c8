package androidx.appcompat.widget;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Two app roles of the GAIA client under this package name.
 * (int reason): why a GAIA upgrade failed (reason; 4 = the device did not come back after a reboot).
 * (): the plugin table of the connected devices: b the key of the current device (0 when none),
 * c the plugin registry of each device (app.registry.PluginRegistry by key), d the upgrade plugin's scope
 * (an app.ui.listeners.ActionDispatcher whose target is the upgrade helper), set when that plugin starts.
 */
public final class c0_2 {
    public final int reason;
    /** What made the upgrade fail, when it is an object (an app.callback.ResultCallback, a command.UpgradeCommand ...). */
    public final Object cause;
    public volatile Object b = 0;
    public final ConcurrentHashMap<Object, Object> c = new ConcurrentHashMap<>();
    public volatile Object d;

    public c0_2() {
        this.reason = 0;
        this.cause = null;
    }

    public c0_2(int reason) {
        this.reason = reason;
        this.cause = null;
    }

    public c0_2(Object cause) {
        this.reason = 0;
        this.cause = cause;
    }

    /** The plugin registry of the current device, or null. */
    public Object current() {
        Object key = b;
        return key == null ? null : c.get(key);
    }

    @Override
    public String toString() {
        return "UpgradeFailure{reason=" + reason + (cause != null ? ", cause=" + cause : "") + "}";
    }
}
