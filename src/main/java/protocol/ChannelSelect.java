/*
 * Maps channel selection codes to constants. An unknown code falls back to ALL, so code 0 and
 * unrecognized codes decode the same way.
 */
package protocol;

public enum ChannelSelect {
  LEFT(1),
  RIGHT(2),
  CUSTOM(3),
  ALL(0);
  public static final ChannelSelect[] ALL_VALUES = values();
  public final int code;

  ChannelSelect(int code) {
    this.code = code;
  }

  public static ChannelSelect fromCode(int code) {
    for (ChannelSelect channelSelect : ALL_VALUES) {
      if (channelSelect.code == code) {
        return channelSelect;
      }
    }
    return ALL;
  }
}
