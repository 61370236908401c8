package app.player;

import android.media.audiofx.AudioEffect;

/**
 * Notifies the owning {@link AudioEffectManager} when control of an audio
 * effect changes; {@code kind} tells which effect the listener is attached to.
 */
public final class EffectStatusListener implements AudioEffect.OnControlStatusChangeListener {
    public final int kind;
    public final AudioEffectManager owner;

    /**
     * PlayerController passes kinds 0, 1 and 2 for the equalizer, bass boost and virtualizer.
     */
    public EffectStatusListener(AudioEffectManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onControlStatusChange(AudioEffect effect, boolean controlGranted) {
        // Every kind makes the same call, so neither the effect nor controlGranted reaches the
        // owner.
        switch (kind) {
            case 0: owner.onStatusChanged(); break;
            case 1: owner.onStatusChanged(); break;
            default: owner.onStatusChanged(); break;
        }
    }
}
