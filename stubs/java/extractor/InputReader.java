// Stand-in for ExoPlayer's DefaultExtractorInput as the ID3 peeker reads it (peek position is public here; in exoplayer 2.19.1 it is private).
package extractor;

import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;

public class InputReader {
    public final ExtractorInput input;
    /** Bytes peeked ahead of the read position. */
    public int peekOffset;

    public InputReader(ExtractorInput input) {
        this.input = input;
    }

    public boolean peek(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        boolean read = input.peekFully(target, offset, length, allowEndOfInput);
        if (read) {
            peekOffset += length;
        }
        return read;
    }

    public boolean skip(int length, boolean allowEndOfInput) throws IOException {
        if (peekOffset == 0) {
            input.resetPeekPosition();
        }
        return input.skipFully(length, allowEndOfInput);
    }
}
