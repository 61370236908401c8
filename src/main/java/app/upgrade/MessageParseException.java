package app.upgrade;

/** A GAIA upgrade message that can't be read (androidx.appcompat.app.f_2 from bytes). */
public class MessageParseException extends IllegalArgumentException {
    public MessageParseException(String message) {
        super(message);
    }
}
