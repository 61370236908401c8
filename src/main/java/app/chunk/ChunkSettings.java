package app.chunk;

/**
 * The size of the upgrade file chunks sent to the device. Writers and readers lock this object
 * (PlayerController.calculateChunkSize).
 */
public final class ChunkSettings {
    /** Bytes of file data per upload request. */
    public int chunkSize = 250;

    public synchronized int getChunkSize() {
        return chunkSize;
    }
}
