// Stand-in for ExoPlayer's package-private Matroska VarintReader (EBML variable-length integers).
package mkv;

import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;

import core.MediaParserException;

public final class VarintReader {
    private final byte[] scratch = new byte[8];
    /** The byte length of the last varint read. */
    public int lastLength;

    /**
     * Reads one varint: the position of the first set bit of the first byte gives its length.
     * Returns -1 at the end of the input when allowEndOfInput is set, -2 when the length is over
     * maximumAllowedLength.
     */
    public long readUnsignedVarint(ExtractorInput input, boolean allowEndOfInput, boolean removeLengthMask,
                                   int maximumAllowedLength) throws IOException {
        if (!input.readFully(scratch, 0, 1, allowEndOfInput)) {
            return -1;
        }
        int length = 0;
        for (int i = 0; i < 8; i++) {
            if ((scratch[0] & (1 << (7 - i))) != 0) {
                length = i + 1;
                break;
            }
        }
        if (length == 0) {
            throw new MediaParserException("No valid varint length mask found");
        }
        if (length > maximumAllowedLength) {
            return -2;
        }
        if (length > 1) {
            input.readFully(scratch, 1, length - 1);
        }
        long value = scratch[0] & 0xFFL;
        if (removeLengthMask) {
            value &= ~(1L << (8 - length));
        }
        for (int i = 1; i < length; i++) {
            value = (value << 8) | (scratch[i] & 0xFFL);
        }
        lastLength = length;
        return value;
    }
}
