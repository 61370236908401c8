package app.decoder;

import app.codec.InputBuffer;
import app.codec.OutputBuffer;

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
    void queueInputBuffer(InputBuffer inputBuffer);

    /**
     * Returns the decoder output buffer.
     *
     * @return The output buffer.
     */
    OutputBuffer dequeueOutputBuffer();

    /**
     * Flushes the decoder.
     */
    void flush();

    /** Releases all resources associated with the decoder. */
    void release();
}
