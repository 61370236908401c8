// Stand-in for ExoPlayer's TrackOutput (one output per track of an extractor).
package app.extractor;

import app.media.TrackSink;

public interface SampleOutput extends TrackSink {
}
