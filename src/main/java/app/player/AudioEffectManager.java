package app.player;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.util.Log;

import app.prefs.PlayerPreferences;

/**
 * The audio effects of the playing session (PlayerController builds them when the session changes):
 * equalizer, bass boost and virtualizer. When control of one changes, the current settings are saved, if
 * keeping them is on, so the next session starts with them.
 */
public final class AudioEffectManager {
    /** The audio session the effects belong to; -1 for none. */
    public int sessionId = -1;
    public Object equalizer;
    public Object bassBoost;
    public Object virtualizer;
    /** True once effects for a session are made and switched on. */
    public boolean enabled;

    /** Saves the settings of the effects there are (when keeping them is on). */
    public void onStatusChanged() {
        PlayerPreferences prefs = PlayerPreferences.INSTANCE;
        if (!enabled || !PlayerPreferences.restoreEffects.getBoolean(prefs, PlayerPreferences.properties[3])) {
            return;
        }
        try {
            if (equalizer != null) {
                PlayerPreferences.equalizerPreset.putString(prefs, PlayerPreferences.properties[4], ((Equalizer) equalizer).getProperties().toString());
            }
            if (bassBoost != null) {
                PlayerPreferences.bassBoostPreset.putString(prefs, PlayerPreferences.properties[5], ((BassBoost) bassBoost).getProperties().toString());
            }
            if (virtualizer != null) {
                PlayerPreferences.virtualizerPreset.putString(prefs, PlayerPreferences.properties[6], ((Virtualizer) virtualizer).getProperties().toString());
            }
        } catch (RuntimeException e) {
            Log.w("AudioEffectManager", "effect settings not saved", e);
        }
    }
}
