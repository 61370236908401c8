package app.upload;

/** One upgrade message waiting in PlayerController's upload queue. */
public final class UploadRequest {
    public final byte[] data;
    /** How the transport sends it (for example, whether the device acknowledges it). */
    public final Object options;

    public UploadRequest(byte[] data, Object options) {
        this.data = data;
        this.options = options;
    }
}
