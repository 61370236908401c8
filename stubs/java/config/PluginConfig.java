// Stand-in for the Qualcomm GAIA client's plugin configuration (the GAIA client library is not served by a
// registry): the feature a GAIA v3 plugin serves.
package config;

public final class PluginConfig {
    public final int feature;

    public PluginConfig(int feature) {
        this.feature = feature;
    }
}
