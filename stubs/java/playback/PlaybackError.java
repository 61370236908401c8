// Stand-in for ExoPlayer's analytics error value (an error code only).
package playback;

public final class PlaybackError {
    public final int code;

    public PlaybackError(int code) {
        this.code = code;
    }
}
