// Stands in for emoji2's MetadataListReader.read(ByteBuffer).
package store;

import java.nio.ByteBuffer;

public final class MetadataReader {
    private MetadataReader() {
    }

    public static Object read(ByteBuffer buffer) {
        return buffer;
    }
}
