// Stands in for ExoPlayer's ExtractorOutput.track.
package extract;

import track.TrackWriter;

public interface UpgradeCallbackTask {
    TrackWriter track(int id, int type);
}
