package app.decoder;

import com.google.android.exoplayer2.decoder.DecoderOutputBuffer;

/**
 * Media decoder.
 */
public interface Decoder {

    /**
     * Returns the next input buffer for decoding.
     *
     * @return The input buffer to decode.
     */
    Object dequeueInputBuffer();

    /**
     * Queues a decoder input buffer for decoding.
     *
     * @param inputBuffer The input buffer to queue.
     */
    void queueInputBuffer(DecoderInputBuffer inputBuffer);

    /**
     * Returns the decoder output buffer.
     *
     * @return The output buffer.
     */
    DecoderOutputBuffer dequeueOutputBuffer();

    /**
     * Flushes the decoder.
     */
    void flush();

    /** Releases all resources associated with the decoder. */
    void release();
}
