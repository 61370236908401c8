package app.errors;

import java.util.Iterator;

/** Errors built from what a check found. */
public final class ErrorFactory {
    private ErrorFactory() {
    }

    /** The error for a listener list that should have been empty: names the first entry still in it. */
    public static IllegalStateException fromIterator(Iterator iterator) {
        return new IllegalStateException("Listener already registered: " + iterator.next());
    }
}
