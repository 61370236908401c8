/*
 * Read-only view of a set of integer flags kept as the keys of a SparseBooleanArray, compared and
 * hashed through that array.
 */
package app.media.core;

import com.google.android.exoplayer2.util.Assertions;

import android.util.SparseBooleanArray;

public final class FlagSet {

    public final SparseBooleanArray flags;

    public FlagSet(SparseBooleanArray flags) {
        this.flags = flags;
    }

    /**
     * Indices run from 0 to size minus one over the keys in ascending order; any other index fails
     * checkIndex.
     */
    public int getFlagAt(int index) {
        SparseBooleanArray flags = this.flags;
        Assertions.checkIndex(index, 0, flags.size());
        return flags.keyAt(index);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlagSet)) {
            return false;
        }
        return this.flags.equals(((FlagSet) obj).flags);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.flags.hashCode();
    }
}
