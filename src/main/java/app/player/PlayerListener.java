package app.player;

/**
 * A listener kept in an app.media.core.EventDispatcher (a ListenerSet): it is handed the events queued for it
 * through the dispatcher's ItemCallback and EventCallback.
 */
public interface PlayerListener {
}
