// The app's own type: the event a ListenerRegistry hands its listeners (DispatchRunnable kind 11).
package bridge;

public class BridgeEvent {
    public final Object value;

    public BridgeEvent(Object value) {
        this.value = value;
    }
}
