// Stand-in for Glide's ActiveResources (package-private): active resources by key, dropped once their weak reference is collected.
package cache;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;

import refs.TrackedReference;

public class ReferenceCleaner {
    public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    public final Map<Object, TrackedReference> active = new HashMap<>();

    /** Tracks the resource under the key. */
    public synchronized void activate(Object key, Object resource) {
        active.put(key, new TrackedReference(key, resource, referenceQueue));
    }

    /** Drops a collected reference, if it is still the one tracked for its key. */
    public synchronized void cleanup(TrackedReference reference) {
        if (active.get(reference.key) == reference) {
            active.remove(reference.key);
        }
    }
}
