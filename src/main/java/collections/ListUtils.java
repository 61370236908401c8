package collections;

import java.util.List;

/** List helpers. */
public final class ListUtils {

    private ListUtils() {
    }

    /** Empties {@code list} (null is ignored). */
    public static void release(List<?> list) {
        if (list != null) {
            list.clear();
        }
    }
}
