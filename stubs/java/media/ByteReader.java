// Stand-in for ExoPlayer's ParsableByteArray under the name the ID3 peeker uses: util.ParsableBytes.
package media;

import util.ParsableBytes;

public class ByteReader extends ParsableBytes {
    public ByteReader(int size) {
        super(size);
    }
}
