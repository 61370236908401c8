// Stand-in for ExoPlayer's TsPayloadReader.TrackIdGenerator with its fields open (trackId, formatId).
package app.tracks;

public class IdGenerator {
    private final String prefix;
    private final int firstTrackId;
    private final int trackIdIncrement;
    /**
     * Read directly here, skipping the check that ExoPlayer's getTrackId makes; call
     * checkInitialized first to get its IllegalStateException.
     */
    public int trackId = Integer.MIN_VALUE;
    public Object formatId;

    public IdGenerator(int programNumber, int firstTrackId, int trackIdIncrement) {
        this.prefix = programNumber != Integer.MIN_VALUE ? programNumber + "/" : "";
        this.firstTrackId = firstTrackId;
        this.trackIdIncrement = trackIdIncrement;
    }

    public void generateNewId() {
        trackId = trackId == Integer.MIN_VALUE ? firstTrackId : trackId + trackIdIncrement;
        formatId = prefix + trackId;
    }

    public void checkInitialized() {
        if (trackId == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }
}
