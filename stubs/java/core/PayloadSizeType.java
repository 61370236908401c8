// Stand-in for Qualcomm gaiaclient's payload-size kinds (no registry serves the GAIA client library).
package core;

public enum PayloadSizeType {
    MAX_RX_PAYLOAD,
    MAX_TX_PAYLOAD,
    OPTIMUM_RX_PAYLOAD,
    OPTIMUM_TX_PAYLOAD
}
