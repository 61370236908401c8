/*
 * Handles the two clickable controls of the LeAudio screen: mode 0 closes it, and any other mode
 * opens the mode picker.
 */
package app.ui.listeners;

import android.view.View;

import com.ixvonia.audio.ui.LeAudioActivity;

import observer.LiveDataObserver;
import app.dialog.PickerDialog;

/**
 * 无线音频点击监听
 */
public final class LeAudioClickListener implements View.OnClickListener {

    public final int mode;
    public final LeAudioActivity activity;

    public LeAudioClickListener(LeAudioActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                activity.finish();
                break;

            default:
                PickerDialog picker = activity.pickerDialog;
                // The picker shows only when it is not already added and the activity is resumed.
                // A null modes list keeps the picker's existing items, and selections go to a
                // LiveDataObserver of kind 17.
                if (!picker.isAdded() && activity.resumed) {
                    if (activity.modes != null) {
                        picker.items = activity.modes;
                    }

                    picker.listener = new LiveDataObserver(17, activity);
                    picker.show(activity.getSupportFragmentManager(), activity.tag);
                }
        }
    }
}
