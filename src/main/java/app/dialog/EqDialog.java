/*
 * Shows a bottom menu for an equalizer preset with rename, delete and cancel entries.
 * onCreateDialog checks five child views and gives each of the three text views an
 * EqDialogClickListener whose action number picks the behaviour. onStart then widens the created
 * window to full width at the bottom. The listeners read eqState from this fragment when clicked,
 * so it must be set before any entry is tapped.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvonia.audio.R;
import app.media.core.EqState;
import androidx.viewbinding.ViewBindings;

public class EqDialog extends androidx.fragment.app.DialogFragment {

    /**
     * Shared with the click listeners; its activity must be an EqSettingsActivity for rename and
     * delete to work.
     */
    public EqState eqState;

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View inflate = requireActivity().getLayoutInflater().inflate(R.layout.dialog_eq, null, false);
        // missingId tracks the view being looked up, so the exception names the first one absent;
        // v and v1 are only checked.
        int missingId = R.id.tv_cancel;
        View findView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_cancel);
        String str = "Missing required view with ID: ";
        if (findView != null) {
            missingId = R.id.tv_delete;
            View findView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_delete);
            if (findView2 != null) {
                missingId = R.id.tv_rename;
                View findView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_rename);
                if (findView3 != null) {
                    missingId = R.id.v;
                    if (ViewBindings.findChildViewById(inflate, R.id.v) != null) {
                        missingId = R.id.v1;
                        if (ViewBindings.findChildViewById(inflate, R.id.v1) != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                            // Actions 0, 1 and 2 map to rename, delete and dismiss in
                            // EqDialogClickListener.
                            findView3.setOnClickListener(new EqDialogClickListener(this, 0));
                            findView2.setOnClickListener(new EqDialogClickListener(this, 1));
                            findView.setOnClickListener(new EqDialogClickListener(this, 2));
                            builder.setView(constraintLayout);
                            Dialog create = builder.create();
                            // Tapping outside closes the menu.
                            create.setCanceledOnTouchOutside(true);
                            create.getWindow().setDimAmount(0.4f);
                            return create;
                        }
                    }
                }
            }
        }
        throw new NullPointerException(str.concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Gravity.BOTTOM (80), MATCH_PARENT width (-1) and WRAP_CONTENT height (-2) give a
            // full-width panel at the bottom of the screen.
            attributes.gravity = 80;
            attributes.width = -1;
            attributes.height = -2;
            window.setAttributes(attributes);
        }
    }
}
