// Stand-in for Room's InvalidationTracker.ObserverWrapper (package-private in Room 2.3.0).
package androidx.room;

import java.util.HashSet;
import java.util.Set;

/** An observer with the ids and names of the tables it watches; {@link #a} tells it which ids changed. */
public class k_2 {
    public final InvalidationTracker.Observer observer;
    public final int[] tableIds;
    public final String[] tableNames;

    public k_2(InvalidationTracker.Observer observer, int[] tableIds, String[] tableNames) {
        this.observer = observer;
        this.tableIds = tableIds;
        this.tableNames = tableNames;
    }

    /** Notifies the observer of the watched tables among the invalidated ids, if any. */
    public void a(Set<?> invalidatedIds) {
        Set<String> invalidated = new HashSet<>();
        for (int index = 0; index < tableIds.length; index++) {
            if (invalidatedIds.contains(tableIds[index])) {
                invalidated.add(tableNames[index]);
            }
        }
        if (!invalidated.isEmpty()) {
            observer.onInvalidated(invalidated);
        }
    }
}
