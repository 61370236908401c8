package app.decoder;

import android.text.TextUtils;

import com.google.android.exoplayer2.Format;

import java.util.Objects;

import com.google.android.exoplayer2.util.Assertions;

import java.util.Arrays;

/**
 * The result of an evaluation to determine whether a decoder can be reused for a new format.
 */
public final class DecoderReuseEvaluation {

    /** The name of the decoder. */
    public final String decoderName;

    /** The format for which the decoder may be reused. */
    public final Format newFormat;

    /** The result of the evaluation. */
    public final int reuseResult;

    /**
     * Constructs an instance.
     *
     * @param decoderName The name of the decoder.
     * @param oldFormat The format for which the decoder is currently configured.
     * @param newFormat The format for which the decoder may be reused.
     * @param discardReasons Reasons for discarding the existing decoder, or 0 if there are none.
     * @param reuseResult The result of the evaluation.
     */
    public DecoderReuseEvaluation(
            String decoderName,
            Format oldFormat,
            Format newFormat,
            int discardReasons,
            int reuseResult) {
        // At most one of discardReasons and reuseResult may be nonzero. A decoder with discard
        // reasons carries result 0.
        Assertions.checkArgument(discardReasons == 0 || reuseResult == 0);
        // TextUtils.isEmpty treats null as empty, so both null and "" are rejected here.
        if (TextUtils.isEmpty(decoderName)) {
            throw new IllegalArgumentException();
        }
        this.decoderName = decoderName;
        // Both formats are required. A null one throws NullPointerException before any field is
        // read.
        this.oldFormat = Objects.requireNonNull(oldFormat);

        this.newFormat = Objects.requireNonNull(newFormat);
        this.discardReasons = discardReasons;
        this.reuseResult = reuseResult;
    }

    /**
     * Reasons for discarding the decoder, or 0 if there are none.
     */
    public final int discardReasons;

    /**
     * The format for which the decoder is currently configured.
     */
    public final Format oldFormat;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match is used. Since the class is final, this rejects only null and other
        // types.
        if (obj == null || DecoderReuseEvaluation.class != obj.getClass()) {
            return false;
        }
        DecoderReuseEvaluation other = (DecoderReuseEvaluation) obj;
        // The cheap int fields are compared first. The three objects after them must all be equal.
        return discardReasons == other.discardReasons
                && reuseResult == other.reuseResult
                && decoderName.equals(other.decoderName)
                && oldFormat.equals(other.oldFormat)
                && newFormat.equals(other.newFormat);
    }

    @Override
    public int hashCode() {
        // Mixes the same five fields that equals compares, in a 31-multiplier scheme.
        int result = 17;
        result = 31 * result + discardReasons;
        result = 31 * result + reuseResult;
        result = 31 * result + decoderName.hashCode();
        result = 31 * (result + oldFormat.hashCode());
        result = result + newFormat.hashCode();
        return result;
    }
}
