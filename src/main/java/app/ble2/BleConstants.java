/*
 * Holds one shared instance whose simple class name is the log tag.
 */
package app.ble2;

public final class BleConstants {
    public static final BleConstants INSTANCE = new BleConstants();

    public static final String TAG = BleConstants.INSTANCE.getClass().getSimpleName();
}
