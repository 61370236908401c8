// Stand-in for the Qualcomm GAIA client's PluginState (the GAIA client library is not served by a registry).
package plugins;

public enum PluginState {
    STOPPED,
    STARTED
}
