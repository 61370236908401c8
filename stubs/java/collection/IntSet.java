// Stand-in for kotlin.collections.builders.SetBuilder<Int> (internal to the Kotlin standard library), as Room's invalidation read uses it.
package collection;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

/** A set of table ids in insertion order; {@link #map} backs it and {@code builders.VersionUtil.build} seals it. */
public final class IntSet extends AbstractSet<Integer> {
    /** The ids (keys) in the order they were added. */
    public final LinkedHashMap<Integer, Boolean> map = new LinkedHashMap<>();
    boolean readOnly;

    /** Makes the set read-only; used by builders.VersionUtil.build. */
    public void readOnlyMark() {
        readOnly = true;
    }

    @Override
    public boolean add(Integer id) {
        if (readOnly) {
            throw new UnsupportedOperationException("the set is built");
        }
        return map.put(id, Boolean.TRUE) == null;
    }

    @Override
    public Iterator<Integer> iterator() {
        Iterator<Integer> keys = map.keySet().iterator();
        return new Iterator<Integer>() {
            @Override
            public boolean hasNext() {
                return keys.hasNext();
            }

            @Override
            public Integer next() {
                return keys.next();
            }
        };
    }

    @Override
    public int size() {
        return map.size();
    }
}
