// Stand-in for the Qualcomm GAIA client's plugin callback (the GAIA client library is not served by a registry):
// where a plugin's events go.
package pluginevents;

public interface PluginCallback {
    void onEvent(int type, Object[] args);
}
