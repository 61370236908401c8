// Stands in for ExoPlayer's TrackOutput.
package track;

public interface TrackWriter {
    void sampleMetadata(long timeUs, int flags, int size, int offset);
}
