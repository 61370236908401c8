/*
 * Handles the three entries of EqDialog, chosen by the action number given at construction: 0
 * opens the activity's rename dialog, 1 asks for delete confirmation, and any other value
 * dismisses.
 */
package app.dialog;

import android.view.View;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.EqSettingsActivity;
import app.media.core.EqState;
import app.ui.listeners.WifiNameCallback;

public final class EqDialogClickListener implements View.OnClickListener {
    public final int action;
    public final EqDialog dialog;

    public EqDialogClickListener(EqDialog eqDialog, int action) {
        this.action = action;
        this.dialog = eqDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EqDialog eqDialog = this.dialog;
        switch (this.action) {
            case 0:
                EqState eqState = eqDialog.eqState;
                EqSettingsActivity eqSettingsActivity = (EqSettingsActivity) eqState.activity;
                EditDialog editDialog = eqSettingsActivity.nameInputDialog;
                // Skipped when the rename dialog is already added, so a repeated tap does not show
                // it twice; the preset list is dismissed either way.
                if (!editDialog.isAdded()) {
                    editDialog.title = eqSettingsActivity.getString(R.string.tip_rename);
                    // The title is set before applyTexts, so an already-built rename dialog shows
                    // the new title and an empty field.
                    editDialog.applyTexts();
                    editDialog.callback = new androidx.appcompat.app.f_2(eqState.context, 10, eqSettingsActivity);
                    editDialog.show(eqSettingsActivity.getSupportFragmentManager(), eqSettingsActivity.TAG);
                }
                eqSettingsActivity.presetListDialog.dismiss();
                return;
            case 1:
                EqState eqState2 = eqDialog.eqState;
                EqSettingsActivity eqSettingsActivity2 = (EqSettingsActivity) eqState2.activity;
                // The WifiNameCallback built from eqState is handed to the tips dialog; this click
                // does not delete anything itself.
                eqSettingsActivity2.showTipsDialog(eqSettingsActivity2.getString(R.string.tip_delete_eq), new WifiNameCallback(1, eqState2));
                return;
            default:
                eqDialog.dismiss();
                return;
        }
    }
}
