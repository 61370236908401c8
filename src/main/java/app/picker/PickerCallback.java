package app.picker;

import android.content.Intent;

/** Opens a screen (the picker, a device chooser ...) whose answer comes back to the activity as a result. */
public interface PickerCallback {
    void startActivityForResult2(Intent intent, int requestCode);
}
