// Stand-in for ExoPlayer's Id3Decoder constructed with a frame predicate (the app passes its merged handler).
package id3;

import com.google.android.exoplayer2.metadata.Metadata;

public final class Id3Decoder {
    private final com.google.android.exoplayer2.metadata.id3.Id3Decoder decoder;

    public Id3Decoder(Object framePredicate) {
        this.decoder = new com.google.android.exoplayer2.metadata.id3.Id3Decoder();
    }

    public Metadata decode(int size, byte[] data) {
        return decoder.decode(data, size);
    }
}
