// Stands in for ExoPlayer's TsPayloadReader.TrackIdGenerator under the name p_2 uses: app.tracks.IdGenerator with
// p_2's names for its two calls.
package ids;

import app.tracks.IdGenerator;

public class TrackIds extends IdGenerator {
    public TrackIds(int programNumber, int firstId, int increment) {
        super(programNumber, firstId, increment);
    }

    public void next() {
        generateNewId();
    }

    public void check() {
        checkInitialized();
    }
}
