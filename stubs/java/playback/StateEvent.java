// Stand-in for the Qualcomm GAIA client's playback-state event (the GAIA client library is not served by a
// registry).
package playback;

public final class StateEvent {
    public final PlaybackState state;

    private StateEvent(PlaybackState state) {
        this.state = state;
    }

    public static StateEvent of(PlaybackState state) {
        return new StateEvent(state);
    }
}
