// Stand-in for StarrySky's MediaSessionManager session callback: media-session transport controls go to the
// playback manager.
package app.playback;

import android.support.v4.media.session.MediaSessionCompat;

import com.lzx.starrysky.manager.PlaybackManager;

public class PlaybackSessionCallback extends MediaSessionCompat.Callback {
    private final PlaybackManager playbackManager;

    public PlaybackSessionCallback(PlaybackManager playbackManager) {
        this.playbackManager = playbackManager;
    }

    @Override
    public void onPlay() {
        playbackManager.resume();
    }

    @Override
    public void onPause() {
        playbackManager.pause();
    }

    @Override
    public void onStop() {
        playbackManager.stop();
    }
}
