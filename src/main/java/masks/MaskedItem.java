package masks;

/** An item of a bit set sent by the device: its index and its bit within its byte. */
public interface MaskedItem {
    int getId();

    int getMask();
}
