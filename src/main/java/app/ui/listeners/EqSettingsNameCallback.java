/*
 * Receives the name typed for a new custom EQ preset and saves it with the default gains in the
 * slot after lastProgress. It then moves the list selection to the last row and saves that row as
 * the checked preset.
 */
package app.ui.listeners;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.EqSettingsActivity;

import adapter.EqAdapter;
import eq.EqPresets;
import app.util.ByteUtil;
import util.ScreenUtils;

public final class EqSettingsNameCallback implements app.dialog.TextInputCallback {
    public final EqSettingsActivity activity;

    public EqSettingsNameCallback(EqSettingsActivity eqSettingsActivity) {
        this.activity = eqSettingsActivity;
    }

    @Override
    public final void onTextInput(String str) {
        if (ByteUtil.isBlank(str)) {
            // A blank name only shows a toast; nothing is saved and the selection stays put.
            ScreenUtils.showToast(this.activity, this.activity.getString(R.string.input_name_tip));
            return;
        }
        EqSettingsActivity activity = this.activity;
        // For example, lastProgress 3 saves into preset index 4.
        int presetIndex = activity.lastProgress + 1;
        float[] gains = EqPresets.DEFAULT_GAINS;
        activity.eqViewModel.applyEq(presetIndex, str, gains);
        // pendingIndex records this slot, so a later reset confirmed through EqSettingsListener
        // targets the new preset.
        activity.pendingIndex = presetIndex;
        EqSettingsActivity.setEqCurve(activity, gains);
        // Refreshes the old row before selectedPreset moves, so its highlight clears.
        activity.eqAdapter.notifyItemChanged(activity.selectedPreset);
        // Selects the last item. With 5 items, selectedPreset becomes 4.
        int lastPosition = activity.selectedPreset = activity.eqAdapter.getItemCount() - 1;
        EqAdapter adapter = activity.eqAdapter;
        adapter.selectedPosition = lastPosition;
        adapter.notifyDataSetChanged();
        activity.eqViewModel.saveCheckedEq(activity.selectedPreset);
        // The selection runnable runs 100 ms later, after the adapter has been told to redraw
        // every row.
        activity.handler.postDelayed(activity.selectRunnable, 100L);
    }
}
