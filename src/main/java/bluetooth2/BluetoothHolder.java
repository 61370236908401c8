/*
 * Holds one shared BluetoothViewModel, built when this class is first initialised.
 */
package bluetooth2;

public final class BluetoothHolder {
	public static final BluetoothViewModel instance = new BluetoothViewModel();
}
