// Stand-in for the Qualcomm GAIA client's playback state (the GAIA client library is not served by a registry).
package playback;

public enum PlaybackState {
    PAUSED
}
