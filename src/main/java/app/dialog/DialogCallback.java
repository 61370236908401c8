/*
 * Callback pair that DialogClickListener invokes after dismissing a CommonDialog.
 */
package app.dialog;

public interface DialogCallback {
    void onCancel();

    void onConfirm();
}
