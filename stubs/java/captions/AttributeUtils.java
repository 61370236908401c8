// Stands in for ExoPlayer's CeaUtil.consume (SEI caption bytes to the caption track outputs).
package captions;

import common.SendThread;
import track.TrackWriter;

public final class AttributeUtils {
    private AttributeUtils() {
    }

    public static void consume(long timeUs, SendThread buffer, TrackWriter[] outputs) {
        int size = buffer.remaining();
        for (TrackWriter output : outputs) {
            output.sampleMetadata(timeUs, 1, size, 0);
        }
    }
}
