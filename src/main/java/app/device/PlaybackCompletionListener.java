/*
 * Releases its AudioPlayer when the MediaPlayer reaches the end of playback, the same release that
 * a permanent audio focus loss triggers.
 */
package app.device;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayer player;

    public PlaybackCompletionListener(AudioPlayer audioPlayer) {
        this.player = audioPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        this.player.release();
    }
}
