package app.events;

/** Holds the listener a result is handed to (DispatchTask of type 3). */
public final class CallbackHolder {
    public Object listener;

    public CallbackHolder(Object listener) {
        this.listener = listener;
    }
}
