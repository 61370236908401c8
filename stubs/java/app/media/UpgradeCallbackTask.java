// Stand-in for ExoPlayer's ExtractorOutput: track(id, type) gives the output for one track.
package app.media;

import app.extractor.SampleOutput;

public interface UpgradeCallbackTask {
    SampleOutput track(int id, int type);
}
