/*
 * Turns saved settings text back into Equalizer, BassBoost or Virtualizer settings, the
 * counterpart of AudioEffectManager saving getProperties().toString(); each method skips null or
 * empty text and lets no RuntimeException escape, logging the text instead.
 */
package app.resources;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.util.Log;

/**
 * Applies saved audio effect settings, given in the form the effects' {@code Settings.toString()} writes
 * (e.g. "Equalizer;curPreset=0;numBands=5;band1Level=0;..."). An empty or unreadable text changes nothing.
 */
public final class EffectSettings {
    private EffectSettings() {
    }

    public static void applyEqualizer(Equalizer equalizer, String settings) {
        // Null or empty means nothing was saved, for example while keeping settings was off, so
        // the effect keeps its current values.
        if (settings == null || settings.isEmpty()) {
            return;
        }
        try {
            // Parsing happens in the Settings constructor before setProperties runs, so malformed
            // text fails there and nothing is applied.
            equalizer.setProperties(new Equalizer.Settings(settings));
        } catch (RuntimeException e) {
            Log.w("EffectSettings", "equalizer settings not applied: " + settings, e);
        }
    }

    public static void applyBassBoost(BassBoost bassBoost, String settings) {
        if (settings == null || settings.isEmpty()) {
            return;
        }
        try {
            bassBoost.setProperties(new BassBoost.Settings(settings));
        } catch (RuntimeException e) {
            Log.w("EffectSettings", "bass boost settings not applied: " + settings, e);
        }
    }

    public static void applyVirtualizer(Virtualizer virtualizer, String settings) {
        if (settings == null || settings.isEmpty()) {
            return;
        }
        try {
            virtualizer.setProperties(new Virtualizer.Settings(settings));
        } catch (RuntimeException e) {
            Log.w("EffectSettings", "virtualizer settings not applied: " + settings, e);
        }
    }
}
