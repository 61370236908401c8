package app.capability;

/** The GAIA feature plugins a device may offer. */
public enum PluginConfig {
    BASIC,
    UPGRADE,
    ANC,
    VOICE_UI,
    EARBUD,
    MUSIC_PROCESSING,
    HANDSET_SERVICE
}
