package app.ui.listeners;

import android.view.View;

import com.ixvonia.audio.ui.OtaActivity;

/**
 * Clicks of OtaActivity. 0: back (the activity asks first while an upgrade runs). 1: the progress
 * bar, which doubles as the start/retry button: starts the firmware upgrade (ActionCallback's
 * OtaActivity branch) unless one is already starting.
 */
public final class OtaClickListener implements View.OnClickListener {
    public final OtaActivity activity;
    public final int kind;

    public OtaClickListener(OtaActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.onBackPressed();
            return;
        }
        if (activity.tipDialog.isAdded() || activity.upgradeViewModel.autoConnect) {
            return;
        }
        new ActionCallback(1, activity).onConfirm();
    }
}
