/*
 * Serves the EQ screen in two roles. As a LiveData observer it receives the preset list, stores
 * its size in mode and gives the list to the adapter. As a dialog callback it resets the preset at
 * pendingIndex to the default gains on confirm, and does nothing on cancel.
 */
package app.ui.listeners;

import com.ixvonia.audio.ui.EqSettingsActivity;

import eq.EqPresets;

import java.util.List;

public final class EqSettingsListener implements androidx.lifecycle.Observer, app.dialog.DialogCallback {
    public final EqSettingsActivity activity;

    public EqSettingsListener(EqSettingsActivity eqSettingsActivity) {
        this.activity = eqSettingsActivity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onChanged(Object obj) {
        List list = (List) obj;
        int size = list.size();
        EqSettingsActivity eqSettingsActivity = this.activity;
        eqSettingsActivity.mode = size;
        eqSettingsActivity.eqAdapter.setData(list);
    }

    @Override
    public final void onConfirm() {
        float[] gains = EqPresets.DEFAULT_GAINS;
        EqSettingsActivity eqSettingsActivity = this.activity;
        EqSettingsActivity.setEqCurve(eqSettingsActivity, gains);
        EqSettingsActivity.applyEqValues(eqSettingsActivity, gains);
        eqSettingsActivity.eqViewModel.applyEqByIndex(eqSettingsActivity.pendingIndex, gains);
    }
}
