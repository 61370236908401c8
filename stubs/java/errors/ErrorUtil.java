// Stand-in for the listener call blankj's NetworkChangedReceiver makes on a network change, which the recovered code throws instead.
package errors;

import java.util.Iterator;

public final class ErrorUtil {
    private ErrorUtil() {
    }

    /** The error thrown for registered network listeners that this copy of the receiver cannot call. */
    public static IllegalStateException listenerError(Iterator<?> listeners) {
        return new IllegalStateException("network listener not callable: " + listeners.next());
    }
}
