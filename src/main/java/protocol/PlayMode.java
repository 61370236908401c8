/*
 * Play mode codes, with NORMAL as 0 and GAME as 1.
 */
package protocol;

public enum PlayMode {
  NORMAL(0),
  GAME(1);
  public final int code;

  PlayMode(int code) {
    this.code = code;
  }
}
