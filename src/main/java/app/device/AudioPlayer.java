/*
 * Holds the media player, the audio manager and the audio focus state, and tears them down in
 * release(). release() restores a lowered music volume, stops and frees the player, then gives up
 * audio focus.
 */
package app.device;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;

public final class AudioPlayer {
    public AudioManager audioManager;
    public MediaPlayer mediaPlayer;

    // Исходная громкость восстанавливается при освобождении, если она была изменена
    public boolean volumeLowered;
    /**
     * A value of -1 means no volume was saved; release() writes the volume back only when this is
     * not -1 and volumeLowered is set.
     */
    public int savedVolume = -1;

    public final AudioFocusListener focusListener;
    public AudioFocusRequest focusRequest; // Только для Android 8+

    public final ArrayList pendingItems = new ArrayList();
    public final ConnectionHandler mainHandler;

    public AudioPlayer() {
        mainHandler = new ConnectionHandler(Looper.getMainLooper());
        focusListener = new AudioFocusListener(this);
    }

    public void release() {
        try {
            if (mediaPlayer != null) {
                // The restore sits inside the player check, so with no player the saved volume is
                // never written back.
                if (savedVolume != -1 && volumeLowered) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                }
                volumeLowered = false;

                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                // Clearing the field makes a second release() skip this block.
                mediaPlayer = null;
            }

            if (audioManager != null && focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            }

            Iterator iterator = this.pendingItems.iterator();
            if (iterator.hasNext()) {
                if (iterator.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }

        } catch (Exception ex) {
            // An exception from any step is printed and swallowed, and the steps after the failing
            // one do not run.
            ex.printStackTrace();
        }
    }

}
