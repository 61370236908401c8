/*
 * Gives every implementing class the shared BleConstants instance as INSTANCE.
 */
package app.ble2;

public interface BleConstantsHolder {
    BleConstants INSTANCE = BleConstants.INSTANCE;
}
