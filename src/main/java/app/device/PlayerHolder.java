/*
 * Holds the single shared AudioPlayer, created when the holder class first loads.
 */
package app.device;

public abstract class PlayerHolder {
    public static final AudioPlayer playerInstance = new AudioPlayer();
}
