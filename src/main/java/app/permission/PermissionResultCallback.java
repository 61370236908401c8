package app.permission;

import java.util.ArrayList;

/**
 * Result of a runtime permission request (support.PermissionRequest) and of the device
 * selection started from it.
 */
public interface PermissionResultCallback {
    /** Called once the request ends; true when every requested permission is granted. */
    void runOnSuccess(boolean granted);

    void startDeviceSelection(ArrayList devices, boolean hasAppStorage);
}
