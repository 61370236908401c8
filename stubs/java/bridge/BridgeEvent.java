// Stand-in for the event the listener registry hands its listeners.
package bridge;

public class BridgeEvent {
    public final Object value;

    public BridgeEvent(Object value) {
        this.value = value;
    }
}
