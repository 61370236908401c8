/*
 * Receives a listener together with the flags gathered for it since its last delivery.
 */
package app.media.core;

import app.player.PlayerListener;

public interface EventCallback {
    void onEventAvailable(PlayerListener listener, FlagSet flagSet);
}
