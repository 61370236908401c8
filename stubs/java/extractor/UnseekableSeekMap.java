// Stand-in for ExoPlayer's SeekMap.Unseekable under the name the Matroska callbacks use.
package extractor;

import com.google.android.exoplayer2.extractor.SeekMap;

public final class UnseekableSeekMap extends SeekMap.Unseekable {
    public UnseekableSeekMap(long durationUs) {
        super(durationUs);
    }
}
