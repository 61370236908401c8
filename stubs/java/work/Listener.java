// Stand-in for a listener of the registry's events (onEvent(event, replay)).
package work;

import bridge.BridgeEvent;

public interface Listener {
    void onEvent(BridgeEvent event, boolean replay);
}
