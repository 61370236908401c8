/*
 * Builds a guide dialog with a close button and a detail button, each given a GuideClickListener:
 * action 0 closes and action 1 opens the guide URL. It throws if either view is missing. Otherwise
 * the dialog stays open on outside touches and is shown over a transparent, 40%-dimmed window.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.ixvonia.audio.R;

public class WifiGuideDialog extends androidx.fragment.app.DialogFragment {
    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_wifi_guide, null, false);
        // i holds the id being looked up, so the exception below names the first missing view.
        int i = R.id.tv_close;
        View closeView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_close);
        if (closeView != null) {
            i = R.id.tv_detail;
            View detailView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_detail);
            if (detailView != null) {
                // The root must be a LinearLayout; otherwise a ClassCastException is thrown.
                LinearLayout linearLayout = (LinearLayout) view;
                closeView.setOnClickListener(new GuideClickListener(this, 0));
                detailView.setOnClickListener(new GuideClickListener(this, 1));
                builder.setView(linearLayout);
                Dialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.getWindow().setDimAmount(0.4f);
                return dialog;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
