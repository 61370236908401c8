package app.device.viewmodel;

/**
 * A white-noise screen's registration with the player (PlayerController.registerViewModel). On
 * every playback stage change the player logs the stage and posts whether it is PLAYING to
 * WhiteNoiseViewModel.isPlaying, whatever the kind.
 */
public final class StageObserver {
    public final int kind;

    public StageObserver(int kind) {
        this.kind = kind;
    }
}
