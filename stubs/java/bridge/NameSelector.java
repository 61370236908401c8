// Stands in for Moshi's JsonReader.Options (the quoted names and their encoded forms).
package bridge;

import okio.ByteString;

public class NameSelector {
    public final ByteString[] encoded;

    private NameSelector(ByteString[] encoded) {
        this.encoded = encoded;
    }

    public static NameSelector of(ByteString[] encoded) {
        return new NameSelector(encoded.clone());
    }
}
