package app.ota;

/** Hears whether the current BLE device is connected (app.ota.DeviceViewModel.listener, fed by BleEventHandler). */
public interface ConnectionListener {
    void onChanged(boolean connected);
}
