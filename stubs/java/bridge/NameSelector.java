// Stands in for Moshi's JsonReader.Options (the quoted names and their encoded forms).
package bridge;

import bytes.ByteSeq;

public class NameSelector {
    public final ByteSeq[] encoded;

    private NameSelector(ByteSeq[] encoded) {
        this.encoded = encoded;
    }

    public static NameSelector of(ByteSeq[] encoded) {
        return new NameSelector(encoded.clone());
    }
}
