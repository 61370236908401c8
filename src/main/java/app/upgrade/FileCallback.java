package app.upgrade;

import java.io.File;

/**
 * Takes a downloaded firmware file and starts the upgrade with it: uploadOtaFile for the AB
 * upgrade over SPP (CallbackHolder), startFirmwareUpgrade for the JieLi upgrade (TaggedDispatcher).
 * A holder answers only the one its kind serves.
 */
public interface FileCallback {
    default void uploadOtaFile(File file) {
        throw new UnsupportedOperationException("uploadOtaFile is not served by " + getClass().getName());
    }

    default void startFirmwareUpgrade(File file) {
        throw new UnsupportedOperationException("startFirmwareUpgrade is not served by " + getClass().getName());
    }
}
