package app.collections;

import java.util.Collection;

/** Collection helpers. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** Adds every element of {@code elements} to {@code target}; true when the target changed. */
    public static <T> boolean addAll(Collection<? super T> target, Collection<? extends T> elements) {
        return elements != null && target.addAll(elements);
    }
}
