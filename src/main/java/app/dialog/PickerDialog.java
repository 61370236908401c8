/*
 * Shows a single-column wheel picker with an OK button in a dialog. Callers set items and
 * defaultPosition before show(). onCreateDialog inflates dialog_picker, checks its three required
 * children, styles the wheel, and passes a PickerBinding of those views to the OK click handler.
 * The wheel is built from the fields once per dialog creation, so later field changes appear only
 * in a newly built dialog.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.ixvonia.audio.R;

import androidx.viewbinding.ViewBindings;
import app.bridge.PickerBinding;

import java.util.List;

public class PickerDialog extends androidx.fragment.app.DialogFragment {

    /**
     * Raw list handed to the wheel; null leaves the wheel without data.
     */
    public List items;
    /**
     * Passed to the wheel after setData on each build.
     */
    public int defaultPosition;
    public ItemSelectListener listener;

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        AlertDialog.Builder alert = new AlertDialog.Builder(requireActivity());

        // binding
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_picker, null, false);
        // id of the view looked up last, reported when it is missing
        int missingId = R.id.tv_ok;
        TextView tvOk = (TextView) ViewBindings.findChildViewById(view, R.id.tv_ok);
        if (tvOk != null) {
            missingId = R.id.view2;
            View view2 = ViewBindings.findChildViewById(view, R.id.view2);
            if (view2 != null) {
                missingId = R.id.wheel_option;
                OptionWheelLayout wheelOption = (OptionWheelLayout) ViewBindings.findChildViewById(view, R.id.wheel_option);
                if (wheelOption != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    PickerBinding binding = new PickerBinding(root, tvOk, view2, wheelOption);
                    alert.setView(root);

                    // init view
                    wheelOption.setIndicatorEnabled(false);
                    wheelOption.setCurtainEnabled(true);
                    wheelOption.setAtmosphericEnabled(true);


                    // 设置遮罩顶部、底部的颜色
                    wheelOption.setCurtainColor(getContext().getColor(R.color.item_color_g_tr));
                    wheelOption.setCurtainCorner(1);
                    // Converts 5 dp to pixels with rounding: at density 3.0, 5 * 3.0 + 0.5 = 15.5,
                    // which casts to 15 px.
                    wheelOption.setCurtainRadius((int) (5.0f * getContext().getResources().getDisplayMetrics().density + 0.5f));
                    // Three rows are visible at a time.
                    wheelOption.setVisibleItemCount(3);

                    wheelOption.setSelectedTextBold(false);
                    wheelOption.setSelectedTextColor(getContext().getColor(R.color.text_color_b));
                    wheelOption.setTextColor(getContext().getColor(R.color.text_color_g));
                    // Uses 17 sp for the selected row and 15 sp for the others, converted with
                    // scaledDensity so they follow the user's font scale; at scaledDensity 2.0 the
                    // selected size is (int) 34.5 = 34 px.
                    wheelOption.setSelectedTextSize((int) (17.0f
                            * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f));
                    wheelOption.setTextSize((int) (15.0f * getContext().getResources().getDisplayMetrics().scaledDensity
                            + 0.5f));

                    // With null items setData is skipped, but the default position is still
                    // applied.
                    if (this.items != null) {
                        wheelOption.setData(this.items);
                    }
                    wheelOption.setDefaultPosition(defaultPosition);
                    // The binding built above is used only here, passed to the OK handler together
                    // with this dialog.
                    tvOk.setOnClickListener(new com.youth.banner.adapter.a_2(this, 7, binding));
                    Dialog dialog = alert.create();
                    // A tap outside cancels the dialog; when the window is null, the transparent
                    // background and the dim are skipped.
                    dialog.setCanceledOnTouchOutside(true);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        window.setDimAmount(0.4f);
                    }
                    return dialog;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
