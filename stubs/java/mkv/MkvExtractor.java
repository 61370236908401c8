// Stand-in for ExoPlayer's MatroskaExtractor with the parsing state its element callbacks read and write.
package mkv;

import android.util.SparseArray;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.util.LongArray;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

import core.MediaParserException;
import util.ParsableBytes;

/**
 * Matroska parse state that element callbacks share: tracks, seek and cue data, the current block,
 * plus scratch and sample-output helpers.
 */
public class MkvExtractor {
    private static final long TIME_UNSET = -9223372036854775807L;

    public final SparseArray<MkvTrack> tracks = new SparseArray<>();
    public final ParsableBytes scratch = new ParsableBytes(4);
    public final ParsableBytes seekEntryIdBytes = new ParsableBytes(4);
    public final ParsableBytes blockAdditionalData = new ParsableBytes(0);
    public final VarintReader varintReader = new VarintReader();
    public final boolean seekForCuesEnabled;
    public ExtractorOutput extractorOutput;

    public long segmentContentPosition = -1L;
    public long segmentContentSize = -1L;
    public long timecodeScale = TIME_UNSET;
    public long durationUs = TIME_UNSET;
    public MkvTrack currentTrack;
    public boolean sentSeekMap;
    public int seekEntryId;
    public long seekEntryPosition;
    public boolean seekForCues;
    public long cuesContentPosition = -1L;
    public LongArray cueTimesUs;
    public LongArray cueClusterPositions;
    public boolean seenClusterPositionForCurrentCuePoint;
    public long clusterTimecodeUs = TIME_UNSET;

    public int blockState;
    public long blockTimeUs;
    public long blockDurationUs;
    public int blockSampleIndex;
    public int blockSampleCount;
    public int[] blockSampleSizes;
    public int blockTrackNumber;
    public int blockTrackNumberLength;
    public int blockFlags;
    public int blockAdditionalId;
    public boolean blockHasReferenceBlock;

    public MkvExtractor(boolean seekForCuesEnabled) {
        this.seekForCuesEnabled = seekForCuesEnabled;
    }

    public void assertInTrackEntry(int id) throws MediaParserException {
        if (currentTrack == null) {
            throw new MediaParserException("Element " + id + " must be in a TrackEntry");
        }
    }

    public void assertInCues(int id) throws MediaParserException {
        if (cueTimesUs == null || cueClusterPositions == null) {
            throw new MediaParserException("Element " + id + " must be in a Cues");
        }
    }

    public long scaleTimecodeToUs(long unscaledTimecode) throws MediaParserException {
        if (timecodeScale == TIME_UNSET) {
            throw new MediaParserException("Can't scale timecode prior to timecodeScale being set.");
        }
        return Util.scaleLargeTimestamp(unscaledTimecode, timecodeScale, 1000);
    }

    /** Makes sure the scratch holds the first {@code requiredLength} bytes of the block header. */
    public void readScratch(ExtractorInput input, int requiredLength) throws IOException {
        if (scratch.limit >= requiredLength) {
            return;
        }
        if (scratch.data.length < requiredLength) {
            byte[] grown = new byte[Math.max(scratch.data.length * 2, requiredLength)];
            System.arraycopy(scratch.data, 0, grown, 0, scratch.limit);
            scratch.data = grown;
        }
        input.readFully(scratch.data, scratch.limit, requiredLength - scratch.limit);
        scratch.limit = requiredLength;
    }

    /** Passes one sample's bytes to the track output (or skips them when it has none); returns the count. */
    public int writeSampleData(ExtractorInput input, MkvTrack track, int size) throws IOException {
        // Writes the bytes unchanged, unlike ExoPlayer, which also adds stripped header bytes,
        // handles encryption signal bytes and rewrites NAL lengths.
        if (track.output == null) {
            input.skipFully(size);
            return size;
        }
        int written = 0;
        while (written < size) {
            written += track.output.sampleData(input, size - written, false);
        }
        return written;
    }

    public void commitSampleToOutput(MkvTrack track, long timeUs, int flags, int size, int offset) {
        // Only forwards metadata, unlike ExoPlayer, which also rechunks TrueHD samples and sets
        // subtitle end times.
        if (track.output != null) {
            track.output.sampleMetadata(timeUs, flags, size, offset, track.cryptoData);
        }
    }
}
