// Stand-in for ExoPlayer's private MatroskaExtractor.Track: the fields one TrackEntry element sets.
package mkv;

import com.google.android.exoplayer2.extractor.TrackOutput;

/**
 * Fields start at Java defaults (0, false, null), unlike ExoPlayer's Track, where channelCount
 * starts at 1, sampleRate at 8000, flagDefault at true and language at "eng".
 */
public final class MkvTrack {
    public String codecId;
    public int number;
    public int type;
    public int defaultSampleDurationNs;
    public int maxBlockAdditionId;
    public int blockAddIdType;
    public boolean hasContentEncryption;
    public byte[] sampleStrippedBytes;
    public TrackOutput.CryptoData cryptoData;
    public byte[] codecPrivate;
    public byte[] dolbyVisionConfigBytes;
    public int width;
    public int height;
    public int displayWidth;
    public int displayHeight;
    public int displayUnit;
    public int projectionType;
    public float projectionPoseYaw;
    public float projectionPosePitch;
    public float projectionPoseRoll;
    public byte[] projectionData;
    public int stereoMode;
    public boolean hasColorInfo;
    public int colorSpace;
    public int colorTransfer;
    public int colorRange;
    public int maxContentLuminance;
    public int maxFrameAverageLuminance;
    public float primaryRChromaticityX;
    public float primaryRChromaticityY;
    public float primaryGChromaticityX;
    public float primaryGChromaticityY;
    public float primaryBChromaticityX;
    public float primaryBChromaticityY;
    public float whitePointChromaticityX;
    public float whitePointChromaticityY;
    public float maxMasteringLuminance;
    public float minMasteringLuminance;
    public int channelCount;
    public int audioBitDepth;
    public int sampleRate;
    public long codecDelayNs;
    public long seekPreRollNs;
    public boolean flagForced;
    public boolean flagDefault;
    public String language;
    /** Where the track's samples go; null until the track is set up. */
    public TrackOutput output;
}
