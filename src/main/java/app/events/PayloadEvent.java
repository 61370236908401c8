package app.events;

/** An object published by the upgrade helper: type 3 is the cause of an abort. */
public final class PayloadEvent {
    public final int type;
    public final Object payload;

    public PayloadEvent(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "PayloadEvent{type=" + type + ", payload=" + payload + "}";
    }
}
