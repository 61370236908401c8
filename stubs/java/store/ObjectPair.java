// Stands in for a library pair (first, second), as kotlin.Pair / androidx.core.util.Pair.
package store;

public class ObjectPair {
    public final Object first;
    public final Object second;

    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
