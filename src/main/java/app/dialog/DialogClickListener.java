package app.dialog;

import android.view.View;

/**
 * One listener class for both buttons of CommonDialog. The action value fixed at construction
 * picks the branch.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final CommonDialog owner;

    public DialogClickListener(CommonDialog commonDialog, int i) {
        this.action = i;
        this.owner = commonDialog;
    }

    @Override
    public final void onClick(View view) {
        // Both branches call dismiss() before the callback. Action 0 reports onConfirm;
        // every other value reports onCancel. A null callback is allowed and is skipped.
        int i = this.action;
        CommonDialog commonDialog = this.owner;
        switch (i) {
            case 0:
                commonDialog.dismiss();
                DialogCallback callback = commonDialog.callback;
                if (callback != null) {
                    callback.onConfirm();
                }
                break;
            default:
                commonDialog.dismiss();
                DialogCallback callback2 = commonDialog.callback;
                if (callback2 != null) {
                    callback2.onCancel();
                    break;
                }
                break;
        }
    }
}
