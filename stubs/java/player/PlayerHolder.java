// Stand-in for ExoPlayer's DefaultAnalyticsCollector (the holder of the player's analytics controller).
package player;

import playback.PlaybackController;

public class PlayerHolder {
    public final PlaybackController controller;

    public PlayerHolder(PlaybackController controller) {
        this.controller = controller;
    }
}
