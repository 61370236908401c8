/*
 * Shows a chooser with four map rows and a cancel row, with the address shown above or below them
 * according to the layout. onCreateDialog inflates dialog_choose_map, checks that each of its ten
 * required children exists, and gives each clickable row a MapNavClickListener that holds this
 * dialog and a distinct code. Callers set latitude, longitude and address before show(); only
 * address is read in this class. onStart then restyles the window into a full-width sheet at the
 * bottom of the screen.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvonia.audio.R;

import androidx.viewbinding.ViewBindings;

public class MapChooserDialog extends androidx.fragment.app.DialogFragment {

    /**
     * Not read by this class; the click listeners receive the dialog itself and so can reach these
     * public fields.
     */
    public double latitude;
    public double longitude;
    /**
     * Shown in tv_location_info and read once when the dialog is built, so a later change does not
     * update a dialog that is already showing; TextView shows null as empty text.
     */
    public String address;

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        AlertDialog.Builder alert = new AlertDialog.Builder(requireActivity());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_choose_map, null, false);
        // id of the view looked up last, reported when it is missing
        int missingId = R.id.tv_amap;
        TextView tvAmap = (TextView) ViewBindings.findChildViewById(view, R.id.tv_amap);
        if (tvAmap != null) {
            missingId = R.id.tv_baidu_map;
            TextView tvBaiduMap = (TextView) ViewBindings.findChildViewById(view, R.id.tv_baidu_map);
            if (tvBaiduMap != null) {
                missingId = R.id.tv_cancel;
                TextView tvCancel = (TextView) ViewBindings.findChildViewById(view, R.id.tv_cancel);
                if (tvCancel != null) {
                    missingId = R.id.tv_google_map;
                    TextView tvGoogleMap = (TextView) ViewBindings.findChildViewById(view, R.id.tv_google_map);
                    if (tvGoogleMap != null) {
                        missingId = R.id.tv_location_info;
                        TextView tvLocationInfo = (TextView) ViewBindings.findChildViewById(view, R.id.tv_location_info);
                        if (tvLocationInfo != null) {
                            missingId = R.id.tv_tencent_map;
                            TextView tvTencentMap = (TextView) ViewBindings.findChildViewById(view, R.id.tv_tencent_map);
                            if (tvTencentMap != null) {
                                missingId = R.id.view_line;
                                // The four divider views are only checked for presence and are not
                                // used afterwards.
                                if (ViewBindings.findChildViewById(view, R.id.view_line) != null) {
                                    missingId = R.id.view_line1;
                                    if (ViewBindings.findChildViewById(view, R.id.view_line1) != null) {
                                        missingId = R.id.view_line2;
                                        if (ViewBindings.findChildViewById(view, R.id.view_line2) != null) {
                                            missingId = R.id.view_line3;
                                            if (ViewBindings.findChildViewById(view, R.id.view_line3) != null) {
                                                ConstraintLayout root = (ConstraintLayout) view;
                                                // Code 0 is for cancel and codes 1 to 4 are for the
                                                // four map rows as wired below; the code is the only
                                                // thing that tells the listeners apart.
                                                tvCancel.setOnClickListener(new MapNavClickListener(this, 0));
                                                tvAmap.setOnClickListener(new MapNavClickListener(this, 1));
                                                tvBaiduMap.setOnClickListener(new MapNavClickListener(this, 2));
                                                tvTencentMap.setOnClickListener(new MapNavClickListener(this, 3));
                                                tvGoogleMap.setOnClickListener(new MapNavClickListener(this, 4));
                                                tvLocationInfo.setText(address);
                                                alert.setView(root);
                                                Dialog dialog = alert.create();
                                                // A tap outside cancels the dialog; the transparent
                                                // background is applied later in onStart.
                                                dialog.setCanceledOnTouchOutside(true);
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
        }
        // Reached when a lookup fails: with view_line2 absent, every earlier lookup has passed and
        // the exception names view_line2.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // With no dialog or window there is nothing to restyle, so both null cases return early.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Runs after super.onStart(), which shows the dialog, so these settings apply to the
        // visible window: transparent background, bottom gravity, full width and content height.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }
}
