// Stands in for ExoPlayer's TrackOutput.format.
package extract;

import com.google.android.exoplayer2.Format;
import track.TrackWriter;

public interface OutputTrack extends TrackWriter {
    void setFormat(Format format);
}
