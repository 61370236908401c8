/*
 * Keeps the edit dialog's views as final fields set once in the constructor; getRoot returns the
 * root layout that ViewBinding users show.
 */
package app.bridge;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the edit dialog: title, text field, cancel and OK, and the two divider lines.
 */
public final class EditBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final TextView cancelView;
    public final EditText editText;
    public final TextView titleView;
    public final TextView okView;
    public final View heightLine;
    public final View widthLine;

    /**
     * Parameter names follow the layout's view ids, and each view is stored in a renamed field:
     * tvMsg becomes editText, tvMsgTitle titleView, tvOk okView.
     */
    public EditBinding(ConstraintLayout rootView, TextView tvCancel, EditText tvMsg, TextView tvMsgTitle,
            TextView tvOk, View viewHeightLine, View viewWidthLine) {
        this.rootView = rootView;
        this.cancelView = tvCancel;
        this.editText = tvMsg;
        this.titleView = tvMsgTitle;
        this.okView = tvOk;
        this.heightLine = viewHeightLine;
        this.widthLine = viewWidthLine;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
