// Stand-in for PictureSelector's camera-permission hooks (request, then capture); granted results arrive through PermissionResultCallback.
package permission;

public interface PermissionCallback extends com.luck.picture.lib.permissions.PermissionResultCallback {
    void requestPermissions();

    void launchCamera();
}
