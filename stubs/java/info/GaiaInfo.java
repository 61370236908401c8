// Stand-in for the Qualcomm GAIA client's GaiaInfo (the kinds of device information a GAIA session learns).
package info;

public enum GaiaInfo {
    PROTOCOL_VERSION,
    API_VERSION
}
