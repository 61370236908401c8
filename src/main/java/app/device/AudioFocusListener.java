/*
 * Reacts to audio focus changes for one AudioPlayer. A permanent focus loss releases the player.
 * Transient losses and focus gain are only logged, and any other focus code is ignored without
 * logging.
 */
package app.device;

import android.media.AudioManager;

import app.fileio.Logger;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioPlayer player;

    public AudioFocusListener(AudioPlayer audioPlayer) {
        this.player = audioPlayer;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        AudioPlayer audioPlayer = this.player;
        // Only a permanent loss releases the player. The transient cases leave the player as it is
        // and just log.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            Logger.info("MediaPlayManager","AUDIOFOCUS_LOSS");
            audioPlayer.release();
            return;
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            Logger.info("MediaPlayManager","AUDIOFOCUS_LOSS_TRANSIENT");
            return;
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            Logger.info("MediaPlayManager","AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
            return;
        } else if (focusChange != AudioManager.AUDIOFOCUS_GAIN) {
            return;
        }

        Logger.info("MediaPlayManager","AUDIOFOCUS_GAIN");
    }
}
