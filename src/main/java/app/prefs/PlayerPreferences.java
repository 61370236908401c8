package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.reflect.Property;

/**
 * The player's settings in the SharedPreferences file "StarrySkyConstant" of the application
 * (com.bumptech.glide.e_2.a). {@link #properties} names them in slot order; each setting object reads and
 * writes the slot it is given.
 */
public final class PlayerPreferences {
    public static final PlayerPreferences INSTANCE = new PlayerPreferences();

    /** 0 cache on, 1 repeat mode (JSON), 2 audio effects on, 3 keep effect settings, 4-6 the saved equalizer, bass boost and virtualizer settings. */
    public static final Property[] properties = {
            new Property("KEY_CACHE_SWITCH"),
            new Property("KEY_REPEAT_MODE"),
            new Property("KEY_EFFECT_SWITCH"),
            new Property("KEY_SAVE_EFFECT_CONFIG"),
            new Property("KEY_EQUALIZER_SETTING"),
            new Property("KEY_BASS_BOOST_SETTING"),
            new Property("KEY_VIRTUALIZER_SETTING"),
    };

    public static final Setting cacheEnabled = new Setting(false, "");
    public static final Setting repeatModeSetting = new Setting(false, "");
    public static final Setting effectsEnabled = new Setting(false, "");
    public static final Setting restoreEffects = new Setting(false, "");
    public static final Setting equalizerPreset = new Setting(false, "");
    public static final Setting bassBoostPreset = new Setting(false, "");
    public static final Setting virtualizerPreset = new Setting(false, "");

    private PlayerPreferences() {
    }

    /** The preferences file, or null before the application is known. */
    public SharedPreferences preferences() {
        Context context = com.bumptech.glide.e_2.a;
        return context == null ? null : context.getSharedPreferences("StarrySkyConstant", Context.MODE_PRIVATE);
    }

    /** One setting with its defaults; the key is the property passed in. */
    public static final class Setting {
        public final boolean defaultBoolean;
        public final String defaultString;

        public Setting(boolean defaultBoolean, String defaultString) {
            this.defaultBoolean = defaultBoolean;
            this.defaultString = defaultString;
        }

        public boolean getBoolean(PlayerPreferences owner, Property property) {
            SharedPreferences prefs = owner.preferences();
            return prefs == null ? defaultBoolean : prefs.getBoolean(property.name, defaultBoolean);
        }

        public void putBoolean(PlayerPreferences owner, Property property, boolean value) {
            SharedPreferences prefs = owner.preferences();
            if (prefs != null) {
                prefs.edit().putBoolean(property.name, value).apply();
            }
        }

        public String getString(PlayerPreferences owner, Property property) {
            SharedPreferences prefs = owner.preferences();
            return prefs == null ? defaultString : prefs.getString(property.name, defaultString);
        }

        public void putString(PlayerPreferences owner, Property property, String value) {
            SharedPreferences prefs = owner.preferences();
            if (prefs != null) {
                prefs.edit().putString(property.name, value).apply();
            }
        }
    }
}
