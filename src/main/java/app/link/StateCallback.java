package app.link;

/** Hears whether the current device's link is up (DeviceWifiActivity's connection indicator). */
public interface StateCallback {
    void onStateChanged(boolean connected);
}
