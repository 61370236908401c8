// Stand-in for Glide's DefaultImageHeaderParser.Reader (getUInt8, getUInt16, read, skip).
package app.stream;

import java.io.IOException;

public interface ByteReader {
    short readByte() throws IOException;

    int readUnsignedShort() throws IOException;

    int readFully(int n, byte[] array) throws IOException;

    long skip(long n) throws IOException;
}
