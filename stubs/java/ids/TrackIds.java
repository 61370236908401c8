// Stands in for ExoPlayer's TsPayloadReader.TrackIdGenerator.
package ids;

public class TrackIds {
    private final String prefix;
    private final int firstId;
    private final int increment;
    public int trackId = Integer.MIN_VALUE;
    public Object formatId;

    public TrackIds(int programNumber, int firstId, int increment) {
        this.prefix = programNumber != Integer.MIN_VALUE ? programNumber + "/" : "";
        this.firstId = firstId;
        this.increment = increment;
    }

    public void next() {
        trackId = trackId == Integer.MIN_VALUE ? firstId : trackId + increment;
        formatId = prefix + trackId;
    }

    public void check() {
        if (trackId == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }
}
