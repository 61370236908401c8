package masks;

/** A {@link MaskedItem} at bit {@code bitIndex} of byte {@code byteIndex}: id = byteIndex * 8 + bitIndex. */
public abstract class MaskedItemBase implements MaskedItem {
    public final int id;
    public final int byteIndex;
    public final int bitIndex;

    protected MaskedItemBase(int byteIndex, int bitIndex) {
        this.byteIndex = byteIndex;
        this.bitIndex = bitIndex;
        this.id = byteIndex * 8 + bitIndex;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getMask() {
        return 1 << bitIndex;
    }
}
