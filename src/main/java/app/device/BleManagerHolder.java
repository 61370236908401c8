package app.device;

/**
 * Класс для хранения экземпляра BLE-менеджера.
 */
public abstract class BleManagerHolder {

    /**
     * Created once when the class loads and shared by every caller.
     */
    public static final BleChannel bleManager = new BleChannel();
}
