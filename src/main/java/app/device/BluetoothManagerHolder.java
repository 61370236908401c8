package app.device;

/**
 * Класс для хранения экземпляра Bluetooth-менеджера.
 */
public abstract class BluetoothManagerHolder {

    /**
     * Single instance, created when the class loads and shared by every caller.
     */
    public static final BluetoothManager bluetoothManager = new BluetoothManager();

}
