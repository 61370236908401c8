/*
 * Builds a bottom-anchored dialog holding a seek bar, a confirm text and a title, and stretches it
 * across the screen width. onCreateDialog inflates the layout, checks each required child in a
 * fixed order, then wires the confirm click and the seek-bar listener. onStart, which runs after
 * the dialog is created, makes the window background transparent and pins the window to the
 * bottom.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.ixvonia.audio.R;
import app.callback2.CallbackHolder;
import app.bridge.PickerBinding;
import seekbar.SeekBarListener;
import androidx.viewbinding.ViewBindings;

public class DeepAdjustDialog extends androidx.fragment.app.DialogFragment {

    /**
     * Set by the caller; neither method here reads it.
     */
    public CallbackHolder listener;

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View inflate = requireActivity().getLayoutInflater().inflate(R.layout.dialog_deep_adjust, null, false);
        // missingId is moved to each view's ID just before that view is looked up, so the
        // exception below names the first view absent from the layout; for example, a layout
        // without tv_ok reports tv_ok.
        int missingId = R.id.sk_deep;
        SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(inflate, R.id.sk_deep);
        if (seekBar != null) {
            missingId = R.id.tv_ok;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_ok);
            if (textView != null) {
                missingId = R.id.tv_title;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_title);
                if (textView2 != null) {
                    missingId = R.id.view;
                    View findView = ViewBindings.findChildViewById(inflate, R.id.view);
                    if (findView != null) {
                        // All four views were found, so the binding can be built; it is passed to
                        // the confirm-click listener.
                        PickerBinding binding = new PickerBinding((ConstraintLayout) inflate, seekBar, textView, textView2, findView);
                        textView.setOnClickListener(new com.youth.banner.adapter.a_2(this, 5, binding));
                        textView2.setText(null);
                        // Range and position both start at zero, and the title starts with no
                        // text.
                        seekBar.setMax(0);
                        seekBar.setProgress(0);
                        seekBar.setOnSeekBarChangeListener(new SeekBarListener(3, this));
                        builder.setView((ConstraintLayout) inflate);
                        Dialog create = builder.create();
                        create.setCanceledOnTouchOutside(true);
                        create.getWindow().setDimAmount(0.4f);
                        return create;
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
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
            // 80 is Gravity.BOTTOM, width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the
            // dialog spans the screen width and sits at the bottom, as tall as its content.
            attributes.gravity = 80;
            attributes.width = -1;
            attributes.height = -2;
            window.setAttributes(attributes);
        }
    }
}
