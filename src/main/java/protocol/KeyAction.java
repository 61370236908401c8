/*
 * Maps key gesture codes 0 to 4 to constants through a cached values() array. An unknown code
 * decodes as NONE, the same as code 0.
 */
package protocol;

public enum KeyAction {
  NONE(0),
  CLICK(1),
  DOUBLE_CLICK(2),
  TRIPLE_HIT(3),
  LONG_PRESS(4);
  public static final KeyAction[] ALL_VALUES = values();
  public final int code;

  KeyAction(int code) {
    this.code = code;
  }

  public static KeyAction fromCode(int code) {
    for (KeyAction keyAction : ALL_VALUES) {
      if (keyAction.code == code) {
        return keyAction;
      }
    }
    return NONE;
  }
}
