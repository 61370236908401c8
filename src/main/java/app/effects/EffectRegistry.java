package app.effects;

import app.player.AudioEffectManager;

/** The player's one set of audio effects. */
public final class EffectRegistry {
    public static final AudioEffectManager manager = new AudioEffectManager();

    private EffectRegistry() {
    }
}
