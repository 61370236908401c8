package protocol;

import com.ixvonia.audio.R;

/** What a key gesture does; {@code code} is the byte the device uses in the key map (command 0x04). */
public enum KeyFunction {
  NONE(0, R.string.key_function_none),
  PLAY_OR_PAUSE(1, R.string.key_function_play_pause),
  PREVIOUS_SONG(2, R.string.key_function_previous),
  NEXT_SONG(3, R.string.key_function_next),
  VOLUME_UP(4, R.string.key_function_volume_up),
  VOLUME_DOWN(5, R.string.key_function_volume_down),
  VOICE_ASSISTANT(6, R.string.key_function_voice_assistant),
  ANC_SWITCH(7, R.string.key_function_anc_switch),
  GAME_MODE(8, R.string.key_function_game_mode);

  public static final KeyFunction[] ALL_VALUES = values();
  public final int code;
  public final int labelRes;

  KeyFunction(int code, int labelRes) {
    this.code = code;
    this.labelRes = labelRes;
  }

  public int getLabelRes() {
    return labelRes;
  }

  /** Unknown codes map to NONE. */
  public static KeyFunction fromCode(int code) {
    for (KeyFunction function : ALL_VALUES) {
      if (function.code == code) {
        return function;
      }
    }
    return NONE;
  }
}
