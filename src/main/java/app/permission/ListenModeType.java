/*
 * Builds the intent that opens DeviceAddActivity, carrying the caller's device list as a
 * parcelable extra.
 */
package app.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.ixvonia.audio.ui.DeviceAddActivity;

import java.util.ArrayList;

/** Builds the intent of the device-selection screen (the add-device list). */
public final class ListenModeType {
    public static final String EXTRA_DEVICES = "devices";

    private ListenModeType() {
    }

    public static Intent buildIntent(Activity activity, ArrayList devices) {
        Intent intent = new Intent(activity, DeviceAddActivity.class);
        // Null adds no extra; an empty list is attached, and a non-empty one only if its first
        // item is Parcelable.
        if (devices != null && (devices.isEmpty() || devices.get(0) instanceof Parcelable)) {
            intent.putParcelableArrayListExtra(EXTRA_DEVICES, (ArrayList<Parcelable>) devices);
        }
        return intent;
    }
}
