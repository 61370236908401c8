package app.decoder;

/**
 * Thrown when a decoder buffer is used in an invalid state.
 */
public final class IllegalDecoderStateException extends IllegalStateException {

    /** @see IllegalStateException#IllegalStateException(String) */
    public IllegalDecoderStateException(String message) {
        // Unchecked, so createByteBuffer can throw it without callers declaring it.
        super(message);
    }
}
