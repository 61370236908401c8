// The app's own type: a listener registry DispatchRunnable kind 11 notifies under its lock.
package work;

import java.util.ArrayList;

public class ListenerRegistry {
    public final Object lock = new Object();
    public final ArrayList<Listener> listeners = new ArrayList<>();
}
