package app.events;

/**
 * A numbered value published by the upgrade helper: type 1 is the chunk size now in use, type 2
 * the data length the link can carry.
 */
public final class ValueEvent {
    public final int type;
    public final int value;

    public ValueEvent(int type, int value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public String toString() {
        return "ValueEvent{type=" + type + ", value=" + value + "}";
    }
}
