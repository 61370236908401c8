package protocol;

import com.ixvonia.audio.R;

/** Listen (noise-control) modes of the earbuds; {@code code} is the byte the device uses (command 0x05/0x06). */
public enum ListenModeType {
  HIFI(1, R.string.hifi),
  ANC(2, R.string.anc),
  PASS(3, R.string.pass),
  FF(4, R.string.ff),
  FB(5, R.string.fb),
  HEAVY(6, R.string.heavy);

  public static final ListenModeType[] ALL_VALUES = values();
  public final int code;
  public final int nameResId;

  ListenModeType(int code, int nameResId) {
    this.code = code;
    this.nameResId = nameResId;
  }

  public int getNameResId() {
    return nameResId;
  }

  /** Unknown codes map to HIFI. */
  public static ListenModeType fromCode(int code) {
    for (ListenModeType type : ALL_VALUES) {
      if (type.code == code) {
        return type;
      }
    }
    return HIFI;
  }
}
