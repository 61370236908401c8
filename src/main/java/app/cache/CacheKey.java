/*
 * Lets a four-field key find its entry in hash-based maps and sets. Two keys are equal when all
 * four fields match, and hashCode folds the same four fields in order, so equal keys hash alike.
 */
package app.cache;

/**
 * Immutable value of three ints and a float, compared field by field.
 */
public final class CacheKey {

    public final int mode;
    public final int index;
    public final int slot;
    public final float ratio;

    public CacheKey(int mode, int index, int slot, float ratio) {
        this.mode = mode;
        this.index = index;
        this.slot = slot;
        this.ratio = ratio;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CacheKey)) return false;
        CacheKey key = (CacheKey) o;
        return mode == key.mode
                && index == key.index
                && slot == key.slot
                && ratio == key.ratio;
    }

    @Override
    public final int hashCode() {
        int result = 7;
        result = 31 * result + mode;
        result = 31 * result + index;
        result = 31 * result + slot;
        // == treats -0.0f and 0.0f as equal but their raw bits differ, so both hash to 0 here. A
        // NaN ratio equals only its own instance.
        result = 31 * result + (ratio == 0.0f ? 0 : Float.floatToRawIntBits(ratio));
        return result;
    }
}
