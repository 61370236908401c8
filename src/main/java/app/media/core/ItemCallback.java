/*
 * Called once for each live listener holder when a queued event is dispatched.
 */
package app.media.core;

import app.player.PlayerListener;

public interface ItemCallback {
    void onReady(PlayerListener listener);
}
