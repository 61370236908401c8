// Stands in for Okio's ByteString (an immutable byte sequence).
package bytes;

public class ByteSeq {
    public final byte[] data;

    public ByteSeq(byte[] data) {
        this.data = data;
    }
}
