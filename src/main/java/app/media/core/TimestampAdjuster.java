/*
 * Shifts incoming timestamps so the first one seen maps to minTimestamp and later ones keep their
 * distance from it; -9223372036854775807 marks an unset time and passes through unchanged. The
 * first adjustment calls notifyAll so threads waiting on this object can continue.
 */
package app.media.core;

public final class TimestampAdjuster {
    public long lastTimestamp;
    public long minTimestamp;
    public long timestampOffset;

    public TimestampAdjuster(long minTimestamp) {
        this.minTimestamp = minTimestamp;
        this.lastTimestamp = -9223372036854775807L;
    }

    public synchronized long adjustTimestamp(long timestamp) {
        if (timestamp == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (this.lastTimestamp != -9223372036854775807L) {
            this.lastTimestamp = timestamp;
        } else {
            long minTimestamp = this.minTimestamp;
            // minTimestamp Long.MAX_VALUE leaves the offset at 0; otherwise, with minTimestamp 0
            // and a first timestamp of 5,000,000, the offset is -5,000,000, so 5,000,000 maps to 0
            // and 5,100,000 to 100,000.
            if (minTimestamp != Long.MAX_VALUE) {
                this.timestampOffset = minTimestamp - timestamp;
            }
            this.lastTimestamp = timestamp;
            notifyAll();
        }
        return timestamp + this.timestampOffset;
    }

    public synchronized long getTimestampOffsetUs() {
        long offset;
        long minTimestamp = this.minTimestamp;
        offset = 0;
        if (minTimestamp != Long.MAX_VALUE) {
            // 0 when no shift applies, unset until the first timestamp fixes the offset.
            offset = this.lastTimestamp != -9223372036854775807L ? this.timestampOffset : -9223372036854775807L;
        }
        return offset;
    }

    public synchronized long unwrapTimestamp(long pts) {
        if (pts == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        long lastTimestamp = this.lastTimestamp;
        if (lastTimestamp != -9223372036854775807L) {
            // 33-bit 90 kHz timestamps wrap around; pick the wrap closest to the last one.
            long lastPts = (lastTimestamp * 90000L) / 1000000L;
            // Adding 2^32 rounds to the nearest wrap: with lastPts 8,589,933,692 the count is 1,
            // so a new pts of 100 becomes 8,589,934,692, only 1,000 ticks away.
            long wrapCount = (4294967296L + lastPts) / 8589934592L;
            long ptsWrapBelow = ((wrapCount - 1L) * 8589934592L) + pts;
            pts = (wrapCount * 8589934592L) + pts;
            if (Math.abs(ptsWrapBelow - lastPts) < Math.abs(pts - lastPts)) {
                pts = ptsWrapBelow;
            }
        }
        return adjustTimestamp((pts * 1000000L) / 90000L);
    }
}
