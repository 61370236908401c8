// Stand-in for ExoPlayer's TrackOutput.format(Format) as the caption-track branch of MultiHolder uses it.
package app.media;

import com.google.android.exoplayer2.Format;

public interface TrackSink {
    void setFormat(Format format);
}
