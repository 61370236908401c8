package app.decoder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.google.android.exoplayer2.decoder.CryptoInfo;

/** Holds input for a decoder. */
public class DecoderInputBuffer extends com.google.android.exoplayer2.decoder.Buffer {

    /**
     * The buffer replacement mode: 1 allocates heap buffers, 2 allocates direct buffers, any other
     * value disables replacement.
     */
    public final int bufferMode;

    /** Holds extra sample information. */
    public final CryptoInfo extraInfo;

    /**
     * The buffer into which input data should be written.
     */
    public ByteBuffer data;

    /**
     * The sample time.
     */
    public long timeUs;

    /**
     * A secondary data buffer, or {@code null} if not used.
     */
    public ByteBuffer supplementalData;

    /**
     * Whether the sample must be decoded but not rendered.
     */
    public boolean decodeOnly;

    /**
     * Creates a new instance.
     *
     * @param bufferMode The buffer replacement mode.
     */
    public DecoderInputBuffer(int bufferMode) {
        this.extraInfo = new CryptoInfo();
        this.bufferMode = bufferMode;
    }

    /**
     * Resets the buffer to its initial state.
     *
     * <p>After calling this method, the flags are 0, {@link #decodeOnly} is false, and {@link #data}
     * and {@link #supplementalData} are {@code null} or cleared.
     */
    public void resetBuffers() {
        // clear() resets position to 0 and limit to capacity but keeps the buffer and its bytes
        // for reuse; timeUs is left as it was.
        setFlags(0);
        if (data != null) {
            ((Buffer) data).clear();
        }
        if (supplementalData != null) {
            ((Buffer) supplementalData).clear();
        }
        decodeOnly = false;
    }

    /**
     * Ensures that {@link #data} can hold {@code newCapacity} bytes beyond its current position. If
     * not, a replacement buffer is allocated and the existing contents are copied into it.
     *
     * @throws IllegalStateException If buffer replacement is disabled and the capacity is too low.
     */
    public final void ensureSpaceForWrite(int newCapacity) {
        // With no buffer yet, exactly newCapacity bytes are allocated. In a mode other than 1 or 2
        // this throws and reports the current capacity as 0.
        if (this.data == null) {
            this.data = createByteBuffer(newCapacity);
            return;
        }

        // Check whether the current buffer is sufficient.
        int currentCapacity = this.data.capacity();
        int currentPosition = this.data.position();
        // The capacity is counted from the current position, so bytes already written are kept.
        // For example, position 100 and newCapacity 50 need 150: a 200-byte buffer is kept, and a
        // 120-byte one is replaced by a 150-byte one.
        int requiredCapacity = currentPosition + newCapacity;
        if (currentCapacity >= requiredCapacity) {
            this.data = this.data;
            return;
        }

        ByteBuffer newData = createByteBuffer(requiredCapacity);
        // A new ByteBuffer starts big-endian, so the old order is copied to keep multi-byte values
        // read the same way.
        newData.order(this.data.order());
        // flip limits the old buffer to the written bytes, so put copies exactly [0, position).
        // The new buffer's position then ends where the old one was, and writing continues after
        // the copied data.
        if (currentPosition > 0) {
            ((Buffer) this.data).flip();
            newData.put(this.data);
        }
        this.data = newData;
    }

    /**
     * Allocates a buffer of the requested capacity according to {@link #bufferMode}: a heap buffer
     * for mode 1, a direct buffer for mode 2, and an exception for any other mode.
     */
    public final ByteBuffer createByteBuffer(int requiredCapacity) {
        if (this.bufferMode == 1) {
            return ByteBuffer.allocate(requiredCapacity);
        } else if (this.bufferMode == 2) {
            return ByteBuffer.allocateDirect(requiredCapacity);
        } else {
            // The message compares the current capacity, 0 when there is no buffer, with the size
            // asked for.
            int currentCapacity = data == null ? 0 : this.data.capacity();
            throw new IllegalDecoderStateException(
                    "Buffer too small ("
                            + currentCapacity
                            + " < "
                            + requiredCapacity
                            + ")");
        }
    }

    /** Flips {@link #data} and {@link #supplementalData} in preparation for being queued to a decoder. */
    public final void flipBuffers() {
        // Call once, after writing and before queueing. The limit becomes the written length and
        // the position 0. A second flip would leave the limit at 0.
        if (this.data != null) {
            ((Buffer) this.data).flip();
        }
        if (this.supplementalData != null) {
            ((Buffer) this.supplementalData).flip();
        }
    }
}
