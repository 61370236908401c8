/*
 * Runs one runtime-permission request through a headless fragment. setPermissions must come before
 * setCallback. setCallback either answers at once or adds a RequestFragment that points back to
 * this request. The fragment asks the system in onCreate. When the result arrives, the fragment
 * removes itself and passes the grant results to onResult, which reports to the stored callback.
 */
package support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.permission.PermissionResultCallback;

/**
 * Asks for runtime permissions. setCallback starts the request; the callback hears runOnSuccess
 * with true when every permission is granted (at once when all are granted already), else false.
 */
public final class PermissionRequest {
    public static final String FRAGMENT_TAG = "PermissionRequestFragment";
    public final FragmentActivity activity;
    /**
     * Empty until setPermissions is called. With an empty array isGranted returns true, so
     * setCallback answers true at once.
     */
    public String[] permissions = new String[0];
    public PermissionResultCallback callback;

    public PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    public static boolean isGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
    }

    public void setCallback(PermissionResultCallback callback) {
        this.callback = callback;
        if (isGranted(activity, permissions)) {
            callback.runOnSuccess(true);
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    void onResult(int[] grantResults) {
        // Starts false when the number of results differs from the number asked. For example, an
        // empty results array for two requested permissions yields false.
        boolean granted = grantResults.length == permissions.length;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (callback != null) {
            callback.runOnSuccess(granted);
        }
    }

    /** Headless fragment that owns the system request and receives its result. */
    public static final class RequestFragment extends Fragment {
        PermissionRequest request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The request field is not saved, so a fragment the framework recreates from saved
            // state has no request. It removes itself without asking.
            if (request == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // 12 is the request code. The result handler never checks it.
            requestPermissions(request.permissions, 12);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            PermissionRequest current = request;
            // Cleared before delivery, so a second result cannot reach the request again.
            request = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (current != null) {
                current.onResult(grantResults);
            }
        }
    }
}
