/*
 * Shows a modal dialog where the user types a short name, with a title, a hint, a confirm control
 * and a cancel control. Callers set title, hint and callback, then call applyTexts before showing
 * again. applyTexts writes to the title and input views that onCreateDialog kept from its last
 * build. A title or hint for which ByteUtil.isEmpty is true leaves the layout's own text in place.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.ixvonia.audio.R;
import app.bridge.EditBinding;
import app.util.ByteUtil;
import androidx.viewbinding.ViewBindings;

public class EditDialog extends androidx.fragment.app.DialogFragment {

    /**
     * Text for the title view; it is written to the view only when ByteUtil.isEmpty is false for
     * it.
     */
    public String title;

    public String hint;

    /**
     * Set by callers before showing; the methods here do not read it.
     */
    public TextInputCallback callback;

    /** The title and input views of the dialog built last; null before the first build. */
    private TextView titleView;
    private EditText inputView;

    /**
     * Resets the dialog's content to the current title and hint and clears the entered text. Called
     * before each showing; while no dialog has been built yet, onCreateDialog applies them instead.
     */
    public void applyTexts() {
        if (this.titleView != null && !ByteUtil.isEmpty(this.title)) {
            this.titleView.setText(this.title);
        }
        if (this.inputView != null) {
            if (!ByteUtil.isEmpty(this.hint)) {
                this.inputView.setHint(this.hint);
            }
            // The entry is cleared even when the title and hint are unchanged, so a reused dialog
            // opens with an empty field.
            this.inputView.setText("");
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View inflate = requireActivity().getLayoutInflater().inflate(R.layout.dialog_common_edit, null, false);
        // Each lookup first moves missingId to the ID it is about to check, so the exception names
        // the first missing view; msg_header_container is only checked, not kept.
        int missingId = R.id.msg_header_container;
        if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.msg_header_container)) != null) {
            missingId = R.id.tv_cancel;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_cancel);
            if (textView != null) {
                missingId = R.id.tv_msg;
                EditText editText = (EditText) ViewBindings.findChildViewById(inflate, R.id.tv_msg);
                if (editText != null) {
                    missingId = R.id.tv_msg_title;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_msg_title);
                    if (textView2 != null) {
                        missingId = R.id.tv_ok;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_ok);
                        if (textView3 != null) {
                            missingId = R.id.view_height_line;
                            View findView = ViewBindings.findChildViewById(inflate, R.id.view_height_line);
                            if (findView != null) {
                                missingId = R.id.view_width_line;
                                View findView2 = ViewBindings.findChildViewById(inflate, R.id.view_width_line);
                                if (findView2 != null) {
                                    EditBinding binding = new EditBinding((ConstraintLayout) inflate, textView, editText, textView2, textView3, findView, findView2);
                                    // Kept so applyTexts can update this dialog when the fragment
                                    // is shown again.
                                    this.titleView = textView2;
                                    this.inputView = editText;
                                    // Same rule as applyTexts: only a non-empty title or hint
                                    // replaces the layout's text.
                                    if (!ByteUtil.isEmpty(this.title)) {
                                        textView2.setText(this.title);
                                    }
                                    if (!ByteUtil.isEmpty(this.hint)) {
                                        editText.setHint(this.hint);
                                    }
                                    builder.setView((ConstraintLayout) inflate);
                                    // Limits typed and pasted input to 20 characters; longer text
                                    // is cut at the limit.
                                    InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(20);
                                    editText.setFilters(new InputFilter[]{lengthFilter});
                                    // The confirm click is given the binding, which holds the
                                    // EditText with the entered text.
                                    textView3.setOnClickListener(new com.youth.banner.adapter.a_2(this, 6, binding));
                                    textView.setOnClickListener(new com.google.android.material.datepicker.r_2(9, this));
                                    Dialog create = builder.create();
                                    // Outside taps leave the dialog open.
                                    create.setCanceledOnTouchOutside(false);
                                    // A transparent window background lets the layout's own shape
                                    // show, and a dim of 0.4 darkens the screen behind by 40%.
                                    create.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                    create.getWindow().setDimAmount(0.4f);
                                    return create;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }
}
