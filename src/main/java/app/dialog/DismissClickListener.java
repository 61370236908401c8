/*
 * Click listener that dismisses the WifiConfigDialog passed to its constructor; the two
 * constructors differ only in the action code they store.
 */
package app.dialog;

import android.view.View;

import app.bridge.PickerBinding;

public final class DismissClickListener implements View.OnClickListener {
    public final int action;
    public final WifiConfigDialog owner;

    /**
     * Stores action 0; the PickerBinding argument is not stored.
     */
    public DismissClickListener(WifiConfigDialog wifiConfigDialog, PickerBinding pickerBinding) {
        this.action = 0;
        this.owner = wifiConfigDialog;
    }

    /**
     * Stores action 1.
     */
    public DismissClickListener(WifiConfigDialog wifiConfigDialog) {
        this.action = 1;
        this.owner = wifiConfigDialog;
    }

    @Override
    public final void onClick(View view) {
        // Both actions do the same thing: call dismiss() on the owning dialog.
        int i = this.action;
        WifiConfigDialog dialog = this.owner;
        switch (i) {
            case 0:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
