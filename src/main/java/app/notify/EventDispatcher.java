package app.notify;

/** Delivers one event to one listener. */
public interface EventDispatcher {
    void dispatch(EventListener listener, EventInfo info);
}
