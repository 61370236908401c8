package app.upload;

/** Sends upgrade messages to the device (PlayerController.upgradeHelper). */
public interface UploadTransport {
    /** Sends data; callback hears when it has gone. */
    void send(byte[] data, Object options, UploadCallback callback);

    /** Drops what is being sent. */
    void cancel();
}
