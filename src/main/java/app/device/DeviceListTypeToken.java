package app.device;

import java.util.List;

/**
 * Сохраняет обобщённый тип списка устройств для восстановления через рефлексию.
 */
class DeviceListTypeToken extends com.google.gson.reflect.TypeToken<List<DeviceInfo2>> {
    /**
     * Subclassing keeps List<DeviceInfo2> in the superclass signature, which erasure would
     * otherwise drop.
     */
    public DeviceListTypeToken() {
    }
}
