package app.decoder;

/**
 * Base class for exceptions thrown by a {@link Decoder}.
 */
public abstract class DecoderException extends Exception {

    /** @see Exception#Exception(String) */
    public DecoderException(String message) {
        super(message);
    }

    /** @see Exception#Exception(String, Throwable) */
    public DecoderException(String message, Throwable cause) {
        super(message, cause);
    }

    /** @see Exception#Exception(Throwable) */
    public DecoderException(Throwable cause) {
        // With only a cause, Exception sets the message to the cause's toString, or null without a
        // cause.
        super(cause);
    }
}
