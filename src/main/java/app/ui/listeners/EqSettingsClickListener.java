/*
 * Handles taps on the EQ settings screen. Action 0 closes it, and any other action asks for
 * confirmation with the eq_reset message. The dialog gets an EqSettingsListener, whose onConfirm
 * resets the curve to the default gains.
 */
package app.ui.listeners;

import android.view.View;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.EqSettingsActivity;

public final class EqSettingsClickListener implements View.OnClickListener {
    public final int action;
    public final EqSettingsActivity activity;

    public EqSettingsClickListener(EqSettingsActivity eqSettingsActivity, int i) {
        this.action = i;
        this.activity = eqSettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        EqSettingsActivity eqSettingsActivity = this.activity;
        switch (this.action) {
            case 0:
                final int i = EqSettingsActivity.DEFAULT_FLAG;
                eqSettingsActivity.finish();
                return;
            default:
                final int i2 = EqSettingsActivity.DEFAULT_FLAG;
                // Nothing is reset here; the reset runs only if the user confirms.
                eqSettingsActivity.showTipsDialog(eqSettingsActivity.getString(R.string.eq_reset), new EqSettingsListener(eqSettingsActivity));
                return;
        }
    }
}
