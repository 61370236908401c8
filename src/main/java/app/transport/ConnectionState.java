/*
 * Four connection lifecycle states that EventDispatcher switches on.
 */
package app.transport;

public enum ConnectionState {
  DISCONNECTED,
  CONNECTING,
  CONNECTED,
  DISCONNECTING
}
