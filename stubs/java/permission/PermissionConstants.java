// Stand-in for PictureSelector's PermissionConfig.CAMERA.
package permission;

public final class PermissionConstants {
    public static final String[] PERMISSIONS = com.luck.picture.lib.permissions.PermissionConfig.CAMERA;

    private PermissionConstants() {
    }
}
