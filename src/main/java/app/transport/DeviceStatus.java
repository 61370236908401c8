/*
 * Three device status values with no fields or behavior.
 */
package app.transport;

public enum DeviceStatus {
  CONNECTED,
  PAIRED,
  DISCOVERED,;

}
