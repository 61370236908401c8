/*
 * Ring state codes. RINGING is declared first but has code 1.
 */
package protocol;

public enum RingState {
  RINGING(1),
  NORMAL(0);
  public static final RingState[] ALL_VALUES = values();
  public final int code;

  RingState(int code) {
    this.code = code;
  }
}
