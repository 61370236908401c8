/*
 * Decodes a two-byte payload into the current listening mode and its level.
 */
package protocol;

import text.StringFormat;

public final class ListenModeInfo {
  public final ListenModeType mode;
  public final int modeLevel;

  public ListenModeInfo(byte[] bytes) {
    // Bit 7 is dropped from both bytes, so {0x82, 0x03} gives fromCode(2) and level 3. A payload
    // of fewer than two bytes throws.
    this.mode = ListenModeType.fromCode(bytes[0] & Byte.MAX_VALUE);
    this.modeLevel = bytes[1] & Byte.MAX_VALUE;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("ListenMode{mode=");
    sb.append(this.mode);
    sb.append(", mode_level=");
    return StringFormat.finishInt(sb, this.modeLevel, '}');
  }
}
