package app.ota;

/**
 * Receives one value pushed by a device model (DeviceViewModel's callbacks): a battery reading, a
 * name, a connection flag, an input source and so on, depending on the field it is set on.
 */
public interface ValueCallback {
    void accept(Object value);
}
