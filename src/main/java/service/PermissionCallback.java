package service;

/** The answer to a runtime-permission request. */
public interface PermissionCallback {
    void onPermissionResult(boolean granted);
}
