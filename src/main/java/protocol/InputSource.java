/*
 * Input source codes. XLR is declared first but has code 4, so an ordinal cannot stand in for a
 * code.
 */
package protocol;

public enum InputSource {
  XLR(4),
  BT(1),
  WIFI(2),
  USB(3),
  RCA(5),
  Coaxial(6),
  Optical(7),
  Network(8);

  public final int code;

  InputSource(int code) {
    this.code = code;
  }
}
