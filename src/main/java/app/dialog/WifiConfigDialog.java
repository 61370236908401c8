/*
 * Builds the Wi-Fi edit dialog from an inflated layout. It first confirms that every child view
 * the binding needs exists, then fills the name and password fields and wires OK and cancel to
 * DismissClickListener. A missing view aborts creation with an exception that names it. The dialog
 * ignores outside touches and is drawn over a transparent window with a 40% dim.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.bridge.PickerBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvonia.audio.R;

/**
 * Dialog fragment for editing a Wi-Fi name and password. The dialog is built in onCreateDialog().
 */
public class WifiConfigDialog extends androidx.fragment.app.DialogFragment {

    /**
     * The no-argument constructor sets both to the empty string, so the fields open empty.
     */
    public final String ssid;
    public final String password;

    public WifiConfigDialog() {
        ssid = "";
        password = "";
    }

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Inflated with no parent, so the layout is attached only when the builder receives it.
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_wifi_config, null, false);
        // id of the view being looked up, reported if it is missing
        int id = R.id.ll_content;
        // Views are checked in a fixed order, and id is moved to each one before its lookup, so
        // the exception below names the first missing view. If tv_ok is absent, for instance, id
        // is tv_ok when the chain falls through.
        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_content) != null) {
            id = R.id.msg_header_container;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.msg_header_container) != null) {
                id = R.id.tv_cancel;
                TextView cancelView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_cancel);
                if (cancelView != null) {
                    id = R.id.tv_msg_title;
                    if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_msg_title) != null) {
                        id = R.id.tv_ok;
                        TextView okView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_ok);
                        if (okView != null) {
                            id = R.id.tv_wifi_name;
                            EditText nameText = (EditText) ViewBindings.findChildViewById(view, R.id.tv_wifi_name);
                            if (nameText != null) {
                                id = R.id.tv_wifi_password;
                                EditText passwordText = (EditText) ViewBindings.findChildViewById(view, R.id.tv_wifi_password);
                                if (passwordText != null) {
                                    id = R.id.view_height_line;
                                    View heightLine = ViewBindings.findChildViewById(view, R.id.view_height_line);
                                    if (heightLine != null) {
                                        id = R.id.view_width_line;
                                        View widthLine = ViewBindings.findChildViewById(view, R.id.view_width_line);
                                        if (widthLine != null) {
                                            // The root must be a ConstraintLayout; any other root
                                            // type throws ClassCastException.
                                            ConstraintLayout layout = (ConstraintLayout) view;
                                            PickerBinding binding = new PickerBinding(layout, cancelView, okView, nameText, passwordText, heightLine, widthLine);
                                            nameText.setText(this.ssid);
                                            passwordText.setText(password);
                                            builder.setView(layout);
                                            // Only the OK listener gets the binding; cancel is
                                            // given just the fragment.
                                            okView.setOnClickListener(new DismissClickListener(this, binding));
                                            cancelView.setOnClickListener(new DismissClickListener(this));
                                            Dialog dialog = builder.create();
                                            // Touches outside the dialog leave it open.
                                            dialog.setCanceledOnTouchOutside(false);
                                            // A ColorDrawable of 0 is fully transparent, so only
                                            // the layout's own drawing shows; the area behind is
                                            // dimmed by 0.4.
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
        }
        // getResourceName gives the full package:type/name of the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

}
