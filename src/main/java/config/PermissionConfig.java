package config;

import android.Manifest;

/** Runtime permissions the BLE scan needs. */
public final class PermissionConfig {
    /**
     * Android 12 (API 31) and later: the Bluetooth runtime permissions plus fine location, asked with coarse
     * location as Android 12 requires (it ignores a request for fine location alone).
     */
    public static final String[] NEW_PERMISSIONS = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /** Android 11 and earlier: location only (Bluetooth permissions are granted at install). */
    public static final String[] LEGACY_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private PermissionConfig() {
    }
}
