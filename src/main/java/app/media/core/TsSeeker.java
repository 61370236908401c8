/*
 * searchForTimestamp peeks a window of input, walks its 188-byte packets and unwraps each PCR
 * through the TimestampAdjuster held in timestamps to place a target time. onSeekFinished then
 * drops the peeked bytes. For the ring-buffer use, grow doubles a full ring and pop takes out its
 * oldest entry.
 */
package app.media.core;

import com.google.android.exoplayer2.util.Assertions;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker.TimestampSearchResult;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ts.TsUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

/**
 * Ring buffer of count entries from start, which also seeks in a transport stream. buffer and
 * timestamps are cast per method: ParsableByteArray in the seek methods, Object[] and long[] in grow and
 * pop. ExoPlayer's BinarySearchSeeker.TimestampSeeker is protected, so the seek methods carry its
 * names without implementing it.
 */
public final class TsSeeker {
    public Object buffer;
    public Object timestamps;
    public int count;
    public int start;

    public TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetTimestamp) throws IOException {
        long inputPosition = input.getPosition();
        // Here count is the window size in bytes, cut to the bytes left in the input, and start is
        // passed as the PID whose PCR is read.
        int bytesToSearch = (int) Math.min(this.count, input.getLength() - inputPosition);
        ParsableByteArray sendThread = (ParsableByteArray) this.buffer;
        sendThread.reset(bytesToSearch);
        input.peekFully(sendThread.getData(), 0, bytesToSearch);
        int limit = sendThread.limit();
        long lastPacketEnd = -1L;
        long lastTimestampPosition = -1L;
        long lastTimestamp = -9223372036854775807L;
        while (sendThread.bytesLeft() >= 188) {
            byte[] data = sendThread.getData();
            int syncPosition;
            // Skip ahead to the next sync byte (0x47).
            for (syncPosition = sendThread.getPosition(); syncPosition < limit && data[syncPosition] != 71; syncPosition++) {
            }
            int packetEnd = syncPosition + 188;
            if (packetEnd > limit) {
                break;
            }
            long packetTimestamp = TsUtil.readPcrFromPacket(sendThread, syncPosition, this.start);
            if (packetTimestamp != -9223372036854775807L) {
                // Unwrapping also feeds the adjuster, so the first PCR seen fixes its offset.
                long unwrapTimestamp = ((TimestampAdjuster) this.timestamps).unwrapTimestamp(packetTimestamp);
                // A PCR past the target returns the previous PCR packet, or, if this is the first
                // PCR, reports the whole window as too late.
                if (unwrapTimestamp > targetTimestamp) {
                    return lastTimestamp == -9223372036854775807L
                            ? TimestampSearchResult.overestimatedResult(unwrapTimestamp, inputPosition)
                            : TimestampSearchResult.targetFoundResult(inputPosition + lastTimestampPosition);
                }
                // A PCR within 100,000 µs before the target is close enough: with target
                // 5,000,000, a PCR at 4,950,000 is returned, while one at 4,850,000 is kept and
                // the scan goes on.
                if (100000L + unwrapTimestamp > targetTimestamp) {
                    return TimestampSearchResult.targetFoundResult(inputPosition + syncPosition);
                }
                lastTimestamp = unwrapTimestamp;
                lastTimestampPosition = syncPosition;
            }
            sendThread.setPosition(packetEnd);
            lastPacketEnd = packetEnd;
        }
        // Reaching the end means every PCR was too early, so the next search starts after the last
        // whole packet; no PCR at all yields the no-result marker.
        return lastTimestamp != -9223372036854775807L
                ? TimestampSearchResult.underestimatedResult(lastTimestamp, inputPosition + lastPacketEnd)
                : TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT;
    }

    public void grow() {
        int length = ((Object[]) this.buffer).length;
        // Only a full ring grows; a ring with spare room is left as it is.
        if (this.count < length) {
            return;
        }
        int newLength = length * 2;
        long[] newTimestamps = new long[newLength];
        Object[] newBuffer = new Object[newLength];
        int start = this.start;
        // Entries from start to the end are copied first, then the wrapped part, so order is kept
        // and start becomes 0: with length 4 and start 3, the new arrays hold old slots 3, 0, 1, 2
        // in slots 0 to 3.
        int tailLength = length - start;
        System.arraycopy((long[]) this.timestamps, start, newTimestamps, 0, tailLength);
        System.arraycopy((Object[]) this.buffer, this.start, newBuffer, 0, tailLength);
        int headLength = this.start;
        if (headLength > 0) {
            System.arraycopy((long[]) this.timestamps, 0, newTimestamps, tailLength, headLength);
            System.arraycopy((Object[]) this.buffer, 0, newBuffer, tailLength, this.start);
        }
        this.timestamps = newTimestamps;
        this.buffer = newBuffer;
        this.start = 0;
    }

    public Object pop() {
        // An empty ring fails checkState; the slot is nulled so the popped object is not kept, and
        // start wraps, e.g. from 3 to 0 with length 4.
        Assertions.checkState(this.count > 0);
        Object[] values = (Object[]) this.buffer;
        int start = this.start;
        Object value = values[start];
        values[start] = null;
        this.start = (start + 1) % values.length;
        this.count--;
        return value;
    }

    public void onSeekFinished() {
        byte[] bytes = Util.EMPTY_BYTE_ARRAY;
        ParsableByteArray sendThread = (ParsableByteArray) this.buffer;
        sendThread.getClass();
        // Resetting to an empty array drops the window peeked during the search.
        sendThread.reset(bytes, bytes.length);
    }
}
