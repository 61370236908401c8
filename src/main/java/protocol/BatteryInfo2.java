/*
 * Decodes a battery status payload into a charge flag and a level for the left unit, the right
 * unit and the case, and renders them as text. A one-byte payload fills only the left values and
 * leaves the rest false and 0.
 */
package protocol;

import text.StringFormat;

public final class BatteryInfo2 {
  public final boolean leftCharge;
  public final int leftBattery;
  public final boolean rightCharge;
  public final int rightBattery;
  public final boolean caseCharge;
  public final int caseBattery;

  public BatteryInfo2(byte[] bytes) {
    // A single byte such as 0x85 gives left level 5, charging. An empty array or a two-byte array
    // throws ArrayIndexOutOfBoundsException at the first missing index below.
    if (bytes.length == 1) {
      this.leftCharge = (bytes[0] & 0x80) != 0;
      this.leftBattery = bytes[0] & Byte.MAX_VALUE;
      this.rightCharge = false;
      this.rightBattery = 0;
      this.caseCharge = false;
      this.caseBattery = 0;
      return;
    }
    // Otherwise at least three bytes are needed. Bit 7 gives the charge flag and the low seven
    // bits the level, so 0xB3 gives level 51, charging.
    this.leftCharge = (bytes[0] & 0x80) != 0;
    this.leftBattery = bytes[0] & Byte.MAX_VALUE;
    this.rightCharge = (bytes[1] & 0x80) != 0;
    this.rightBattery = bytes[1] & Byte.MAX_VALUE;
    this.caseCharge = (bytes[2] & 0x80) != 0;
    this.caseBattery = bytes[2] & Byte.MAX_VALUE;
  }

  /**
   * The case charge flag and the closing brace are passed to StringFormat.finishBoolean, which
   * ends the text.
   */
  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("BatteryInfo{leftBattery=");
    sb.append(this.leftBattery);
    sb.append(", rightBattery=");
    sb.append(this.rightBattery);
    sb.append(", caseBattery=");
    sb.append(this.caseBattery);
    sb.append(", isLeftCharge=");
    sb.append(this.leftCharge);
    sb.append(", isRightCharge=");
    sb.append(this.rightCharge);
    sb.append(", isCaseCharge=");
    return StringFormat.finishBoolean(sb, this.caseCharge, '}');
  }
}
