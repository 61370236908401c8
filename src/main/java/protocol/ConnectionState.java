/*
 * Maps connection state codes 0 to 4 to constants. fromCode scans a fresh values() array on each
 * call and returns NOT_CONNECTED for any other code.
 */
package protocol;

public enum ConnectionState {
  NOT_CONNECTED(0),
  CONNECTING(1),
  CONNECTED_SUCCESS(2),
  CONNECTED_FAILED(3),
  ALREADY_CONNECTED(4);

  public final int code;

  ConnectionState(int code) {
    this.code = code;
  }

  public static ConnectionState fromCode(int code) {
    for (ConnectionState connectionState : values()) {
      if (connectionState.code == code) {
        return connectionState;
      }
    }
    return NOT_CONNECTED;
  }
}
