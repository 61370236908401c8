/*
 * Holds the positions of ad groups on a timeline, with one AdGroup per position, all built once in
 * the constructor. equals and hashCode combine the same four values: group count, resume position,
 * time array and group array. toString renders every group with its time and each ad as a
 * one-character state code plus a duration. NONE is the shared instance with no groups.
 */
package app.ads;

import com.google.android.exoplayer2.source.ads.AdPlaybackState.AdGroup;
import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;

/**
 * Represents ad group times and information on the state of each ad.
 */
public final class AdPlaybackState {

    /**
     * Built from an empty array, so adGroupCount is 0 and toString gives
     * "AdPlaybackState(adsId=null, adResumePositionUs=-9223372036854775807, adGroups=[])".
     */
    public static final AdPlaybackState NONE = new AdPlaybackState(new long[0]);

    /** The times of ad groups, in microseconds. */
    public final long[] adGroupTimesUs;

    /**
     * The constructor always sets this to the same fixed negative value, so every instance built
     * here has an equal resume position.
     */
    public final long adResumePositionUs;

    /**
     * Number of ad groups in the ad playback state.
     */
    public final int adGroupCount;

    /** The ad groups. */
    public final AdGroup[] adGroups;

    public AdPlaybackState(long[] adGroupTimesUs) {

        // The caller's array is kept by reference, not copied; later writes to it change
        // adGroupTimesUs and the hash, but not the AdGroup objects made from it below.
        this.adGroupTimesUs = adGroupTimesUs;

        this.adResumePositionUs = -9223372036854775807L;
        adGroupCount = adGroupTimesUs.length;

        // One AdGroup per time, in the same order, so adGroups[i] and adGroupTimesUs[i] describe
        // the same group; toString relies on this pairing by index.
        AdGroup[] adGroups = new AdGroup[adGroupCount];
        for (int i = 0; i < adGroupCount; i++) {
            adGroups[i] = new AdGroup(adGroupTimesUs[i]);
        }
        this.adGroups = adGroups;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || AdPlaybackState.class != o.getClass()) {
            return false;
        }
        AdPlaybackState other = (AdPlaybackState) o;
        return Util.areEqual(null, null)
                && adGroupCount == other.adGroupCount
                && adResumePositionUs == other.adResumePositionUs
                && Arrays.equals(adGroupTimesUs, other.adGroupTimesUs)
                && Arrays.equals(adGroups, other.adGroups);
    }

    @Override
    public int hashCode() {
        int result = 961 * adGroupCount;
        // The cast keeps only the low 32 bits of the long, so for the fixed resume value this term
        // adds 1 before the next multiplication.
        result = 31 * result + (int) adResumePositionUs;
        result = 31 * result + Arrays.hashCode(adGroupTimesUs);
        result = 31 * result + Arrays.hashCode(adGroups);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("AdPlaybackState(adsId=").append("null");
        result.append(", adResumePositionUs=").append(adResumePositionUs);
        result.append(", adGroups=[");
        for (int adGroupIndex = 0; adGroupIndex < adGroups.length; adGroupIndex++) {
            result.append("adGroup(timeUs=").append(adGroupTimesUs[adGroupIndex]);
            result.append(", ads=[");
            for (int adIndex = 0; adIndex < adGroups[adGroupIndex].states.length; adIndex++) {
                result.append("ad(state=");
                // Codes map 0 to '_', 1 to 'R', 3 to 'P', 2 to 'S', 4 to '!' and anything else to
                // '?'; an ad in state 2 with duration 5 prints "ad(state=S, durationUs=5)".
                // durationsUs is read with the same index as states.
                switch (adGroups[adGroupIndex].states[adIndex]) {
                    case 0:
                        result.append('_');
                        break;
                    case 1:
                        result.append('R');
                        break;
                    case 3:
                        result.append('P');
                        break;
                    case 2:
                        result.append('S');
                        break;
                    case 4:
                        result.append('!');
                        break;
                    default:
                        result.append('?');
                        break;
                }
                result.append(", durationUs=").append(adGroups[adGroupIndex].durationsUs[adIndex]);
                result.append(')');
                // The separator goes only between entries, so neither the last ad here nor the
                // last group below gets a trailing ", ".
                if (adIndex < adGroups[adGroupIndex].states.length - 1) {
                    result.append(", ");
                }
            }
            result.append("])");
            if (adGroupIndex < adGroups.length - 1) {
                result.append(", ");
            }
        }
        result.append("])");
        return result.toString();
    }

}
