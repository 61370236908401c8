/*
 * Builds a confirm and cancel dialog from public fields that callers set before show(): title,
 * message, an icon or an image resource, button labels, and whether cancel is shown.
 * onCreateDialog inflates dialog_common, checks that each required child exists, fills the views,
 * and wires both buttons to DialogClickListener, which dismisses the dialog and then reports to
 * callback. The built views are kept so applyTexts can push later text changes into a dialog that
 * is already showing. onDestroyView restores the defaults for the next use of the same instance.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvonia.audio.R;

import androidx.viewbinding.ViewBindings;
import app.util.ByteUtil;

public class CommonDialog extends androidx.fragment.app.DialogFragment {

    /**
     * Drawn at the start of the title through setCompoundDrawables, which uses the drawable's
     * existing bounds, so a drawable without bounds set shows nothing; null draws no icon.
     */
    public Drawable icon;
    public DialogCallback callback;
    public String title = "";
    public String message = "";
    public final boolean showOkButton = true;
    /**
     * When false, cancel is GONE and view_width_line becomes INVISIBLE, leaving OK on its own.
     */
    public boolean showCancelButton = true;
    /**
     * When ByteUtil.isEmpty reports the text empty, the layout's own label is kept; cancelText
     * follows the same rule.
     */
    public String okText = "";
    public String cancelText = "";
    /**
     * Non-zero shows this image and hides the title text; 0 hides the image and shows the title.
     */
    public int iconRes;

    /** The title, message and button views of the dialog built last; null before the first build. */
    private TextView titleView;
    private TextView messageView;
    private TextView okView;
    private TextView cancelView;

    /** Puts the current title, message and button texts into the views of the dialog built last. */
    public void applyTexts() {
        // The four view fields are assigned together in onCreateDialog, so checking one is enough;
        // before the first build the call does nothing.
        if (this.titleView == null) {
            return;
        }
        this.titleView.setText(this.title);
        this.messageView.setText(this.message);
        if (!ByteUtil.isEmpty(this.okText)) {
            this.okView.setText(this.okText);
        }
        if (!ByteUtil.isEmpty(this.cancelText)) {
            this.cancelView.setText(this.cancelText);
        }
    }

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        AlertDialog.Builder alert = new AlertDialog.Builder(requireActivity());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_common, null, false);
        // id of the view looked up last, reported when it is missing
        int missingId = R.id.iv_msg_icon;
        ImageView ivMsgIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_msg_icon);
        if (ivMsgIcon != null) {
            missingId = R.id.msg_header_container;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.msg_header_container) != null) {
                missingId = R.id.tv_cancel;
                TextView tvCancel = (TextView) ViewBindings.findChildViewById(view, R.id.tv_cancel);
                if (tvCancel != null) {
                    missingId = R.id.tv_msg;
                    TextView tvMsg = (TextView) ViewBindings.findChildViewById(view, R.id.tv_msg);
                    if (tvMsg != null) {
                        missingId = R.id.tv_msg_title;
                        TextView tvMsgTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_msg_title);
                        if (tvMsgTitle != null) {
                            missingId = R.id.tv_ok;
                            TextView tvOk = (TextView) ViewBindings.findChildViewById(view, R.id.tv_ok);
                            if (tvOk != null) {
                                missingId = R.id.view_height_line;
                                View viewHeightLine = ViewBindings.findChildViewById(view, R.id.view_height_line);
                                if (viewHeightLine != null) {
                                    missingId = R.id.view_width_line;
                                    View viewWidthLine = ViewBindings.findChildViewById(view, R.id.view_width_line);
                                    if (viewWidthLine != null) {
                                        // Reached only when all eight lookups have succeeded.
                                        alert.setView((ConstraintLayout) view);
                                        // Kept so applyTexts can update this dialog after it is
                                        // built.
                                        this.titleView = tvMsgTitle;
                                        this.messageView = tvMsg;
                                        this.okView = tvOk;
                                        this.cancelView = tvCancel;
                                        tvMsgTitle.setText(title);
                                        tvMsgTitle.setCompoundDrawables(icon, null, null, null);
                                        tvMsg.setText(message);
                                        if (!ByteUtil.isEmpty(this.okText)) {
                                            tvOk.setText(this.okText);
                                        }
                                        if (!ByteUtil.isEmpty(this.cancelText)) {
                                            tvCancel.setText(this.cancelText);
                                        }
                                        if (this.iconRes != 0) {
                                            ivMsgIcon.setVisibility(View.VISIBLE);
                                            tvMsgTitle.setVisibility(View.GONE);
                                            ivMsgIcon.setImageResource(this.iconRes);
                                        } else {
                                            ivMsgIcon.setVisibility(View.GONE);
                                            tvMsgTitle.setVisibility(View.VISIBLE);
                                        }
                                        // With both buttons shown, cancel is VISIBLE and
                                        // view_width_line is set VISIBLE by both branches.
                                        if (!this.showCancelButton) {
                                            tvCancel.setVisibility(View.GONE);
                                        } else {
                                            if (this.showOkButton) {
                                                viewWidthLine.setVisibility(View.VISIBLE);
                                            } else {
                                                viewHeightLine.setVisibility(View.INVISIBLE);
                                                viewWidthLine.setVisibility(View.INVISIBLE);
                                            }
                                            tvCancel.setVisibility(View.VISIBLE);
                                        }
                                        if (!this.showOkButton) {
                                            tvOk.setVisibility(View.GONE);
                                        } else {
                                            if (this.showCancelButton) {
                                                viewWidthLine.setVisibility(View.VISIBLE);
                                            } else {
                                                viewWidthLine.setVisibility(View.INVISIBLE);
                                            }
                                            tvOk.setVisibility(View.VISIBLE);
                                        }
                                        // Code 0 makes DialogClickListener dismiss and call
                                        // onConfirm; code 1 dismisses and calls onCancel.
                                        tvOk.setOnClickListener(new DialogClickListener(this, 0));
                                        tvCancel.setOnClickListener(new DialogClickListener(this, 1));
                                        Dialog dialog = alert.create();
                                        // Taps outside are ignored; setCancelable is not changed
                                        // here.
                                        dialog.setCanceledOnTouchOutside(false);
                                        // The transparent window background leaves only the
                                        // layout's own background visible, and content behind the
                                        // dialog is dimmed by 0.4.
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                        dialog.getWindow().setDimAmount(0.4f);
                                        return dialog;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when a lookup returns null: if tv_msg is absent, missingId is R.id.tv_msg and
        // the message ends with that resource's full name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Resets the fields for a later show of this instance. The callback is dropped, so a click
        // reports nothing until a new one is set, and okText takes the R.string.ok label.
        this.callback = null;
        this.iconRes = 0;
        this.showCancelButton = true;
        this.title = "";
        this.message = "";
        this.okText = getString(R.string.ok);
        // titleView still points at the views of the last build, so applyTexts writes the reset
        // texts into them; cancelText and icon keep their values.
        applyTexts();
    }
}
