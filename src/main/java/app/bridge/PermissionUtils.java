package app.bridge;

import android.content.Context;

import support.PermissionRequest;

/** Runtime permission checks. */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** True when every permission in the list is granted. */
    public static boolean hasPermissions(Context context, String[] permissions) {
        return PermissionRequest.isGranted(context, permissions);
    }
}
