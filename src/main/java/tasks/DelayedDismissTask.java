package tasks;

import androidx.fragment.app.DialogFragment;

/**
 * Delayed close of a dialog, posted by the dialog itself. Kind 1: the LoadingDialog's timeout
 * (delayMillis); a dialog no longer shown is left alone.
 */
public final class DelayedDismissTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedDismissTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        DialogFragment dialog = (DialogFragment) target;
        // The state may already be saved when the timeout fires, so the loss-tolerant dismiss is used.
        if (dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }
}
