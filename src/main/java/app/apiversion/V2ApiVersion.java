/*
 * Parses a version reply into protocol, major and minor API version numbers, read with
 * LocaleUtil.getInt from offsets 0, 1 and 2 of the array, and gives gaiaVersion the major number;
 * toString lists all four.
 */
package app.apiversion;

import bluetooth2.LocaleUtil;

public final class V2ApiVersion {

    public final long protocolVersion;
    /**
     * Set once in the constructor, so gaiaVersion always equals apiVersionMajor.
     */
    public final int apiVersionMajor, apiVersionMinor, gaiaVersion;

    public V2ApiVersion(byte[] data) {
        protocolVersion = LocaleUtil.getInt(0, 0, data);
        apiVersionMajor = LocaleUtil.getInt(1, 0, data);
        apiVersionMinor = LocaleUtil.getInt(2, 0, data);
        // The GAIA version follows the major API version.
        gaiaVersion = apiVersionMajor;
    }

    @SuppressWarnings("StringBufferReplaceableByString")
    @Override
    public final String toString() {
        return new StringBuilder()
                .append("V2ApiVersion{")
                .append("gaiaVersion=").append(gaiaVersion)
                .append(", protocolVersion=").append(protocolVersion)
                .append(", apiVersionMajor=").append(apiVersionMajor)
                .append(", apiVersionMinor=").append(apiVersionMinor)
                .append('}')
                .toString();
    }
}
