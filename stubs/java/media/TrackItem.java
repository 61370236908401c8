// Stand-in for ExoPlayer's MediaPeriodId: one queued media period.
package media;

public class TrackItem {
    public final Object periodUid;

    public TrackItem(Object periodUid) {
        this.periodUid = periodUid;
    }
}
