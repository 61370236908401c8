/*
 * Maps each feature config of a device to the plugin running it; a config holds at most one
 * plugin, and adding again replaces it.
 */
package app.registry;

import java.util.concurrent.ConcurrentHashMap;

import app.capability.PluginConfig;
import app.plugin.Plugin;

/** The plugins one device runs, by feature (kept by androidx.appcompat.widget.c0_2 per device). */
public final class PluginRegistry {
    private final ConcurrentHashMap<PluginConfig, Plugin> plugins = new ConcurrentHashMap<>();

    public Plugin getPlugin(PluginConfig config) {
        // A null config yields null here, since ConcurrentHashMap rejects null keys.
        return config == null ? null : plugins.get(config);
    }

    public void addPlugin(PluginConfig config, Plugin plugin) {
        plugins.put(config, plugin);
    }

    public Plugin removePlugin(PluginConfig config) {
        return plugins.remove(config);
    }

    public void clear() {
        plugins.clear();
    }
}
