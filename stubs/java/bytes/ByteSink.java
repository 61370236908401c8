// Stands in for Okio's Buffer (the few writes and the read Moshi's Options.of uses).
package bytes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ByteSink {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    public long size;

    public void writeByte(int value) {
        out.write(value);
        size = out.size();
    }

    public void writeRange(int begin, int end, String text) {
        writeText(text.substring(begin, end));
    }

    public void writeText(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
        size = out.size();
    }

    /** Okio's Buffer.readByte of the leading quote's pair: drops the first byte. */
    public void skipByte() throws IOException {
        byte[] all = out.toByteArray();
        out.reset();
        if (all.length > 0) {
            out.write(all, 1, all.length - 1);
        }
        size = out.size();
    }

    public ByteSeq readBytes(long count) {
        byte[] all = out.toByteArray();
        int n = (int) Math.min(count, all.length);
        byte[] head = new byte[n];
        System.arraycopy(all, 0, head, 0, n);
        out.reset();
        out.write(all, n, all.length - n);
        size = out.size();
        return new ByteSeq(head);
    }
}
