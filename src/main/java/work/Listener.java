// The app's own type: a listener of a ListenerRegistry's events (onEvent(event, replay)).
package work;

import bridge.BridgeEvent;

public interface Listener {
    void onEvent(BridgeEvent event, boolean replay);
}
