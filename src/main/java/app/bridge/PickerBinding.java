package app.bridge;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding shared by three dialog layouts, one constructor each: dialog_picker (the option
 * wheel is secondaryView), dialog_deep_adjust (the seek bar is primaryView) and the Wi-Fi config
 * dialog (the name and password fields are primaryView and secondaryView). Views a layout lacks
 * stay null.
 */
public final class PickerBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final TextView okView;
    public final TextView cancelView;
    public final TextView titleView;
    /** The deep-adjust seek bar, or the Wi-Fi name field; the picker's divider. */
    public final View primaryView;
    /** The picker's option wheel, or the Wi-Fi password field; the deep-adjust divider. */
    public final View secondaryView;
    /** The divider lines of the Wi-Fi config dialog. */
    public final View heightLine;
    public final View widthLine;

    /** dialog_picker: tv_ok, view2 (divider), wheel_option. */
    public PickerBinding(ConstraintLayout rootView, TextView tvOk, View view2, View wheelOption) {
        this.rootView = rootView;
        this.okView = tvOk;
        this.cancelView = null;
        this.titleView = null;
        this.primaryView = view2;
        this.secondaryView = wheelOption;
        this.heightLine = null;
        this.widthLine = null;
    }

    /** dialog_deep_adjust: sk_deep, tv_ok, tv_title, view (divider). */
    public PickerBinding(ConstraintLayout rootView, SeekBar skDeep, TextView tvOk, TextView tvTitle, View view) {
        this.rootView = rootView;
        this.okView = tvOk;
        this.cancelView = null;
        this.titleView = tvTitle;
        this.primaryView = skDeep;
        this.secondaryView = view;
        this.heightLine = null;
        this.widthLine = null;
    }

    /** Wi-Fi config dialog: tv_cancel, tv_ok, tv_wifi_name, tv_wifi_password and the two lines. */
    public PickerBinding(ConstraintLayout rootView, TextView tvCancel, TextView tvOk, EditText tvWifiName,
            EditText tvWifiPassword, View viewHeightLine, View viewWidthLine) {
        this.rootView = rootView;
        this.okView = tvOk;
        this.cancelView = tvCancel;
        this.titleView = null;
        this.primaryView = tvWifiName;
        this.secondaryView = tvWifiPassword;
        this.heightLine = viewHeightLine;
        this.widthLine = viewWidthLine;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
