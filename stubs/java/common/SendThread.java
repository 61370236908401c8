// Stands in for ExoPlayer's ParsableByteArray (the reads the caption reader uses).
package common;

public class SendThread {
    public final byte[] data;
    public int position;
    public int limit;

    public SendThread(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int remaining() {
        return limit - position;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readInt() {
        return (readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
    }
}
