package channel;

/** What a GAIA link carries: the Bluetooth transport itself, a handover, or the voice UI. */
public enum TransportType {
    BLUETOOTH,
    HANDOVER,
    VOICE_UI
}
