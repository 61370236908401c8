package app.upload;

/** The upgrade's chunk settings as configured: the chunk size wanted and whether it is logged. */
public final class UploadConfig extends app.config.LengthConfig {
    /** Chunk size wanted (PlayerController clamps it to the link's data length). */
    public int expectedLength;
    public boolean enabled;

    @Override
    public String toString() {
        return "UploadConfig{expectedLength=" + expectedLength + ", enabled=" + enabled + "}";
    }
}
