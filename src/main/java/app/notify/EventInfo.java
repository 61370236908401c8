package app.notify;

/** One change event handed to an {@link EventListener}. */
public class EventInfo {
    public final Object value;

    public EventInfo(Object value) {
        this.value = value;
    }
}
