// Stand-in for kotlin.collections.SetsKt's build(SetBuilder) (the end of buildSet), as Room's invalidation read uses it.
package builders;

import collection.IntSet;

public final class VersionUtil {
    private VersionUtil() {
    }

    /** Seals the set (no more ids can be added) and returns it. */
    public static IntSet build(IntSet set) {
        set.readOnlyMark();
        return set;
    }
}
