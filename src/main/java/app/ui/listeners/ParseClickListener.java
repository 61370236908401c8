/*
 * Handles clicks in ParseActivity according to kind. TYPE_BACK finishes the activity. Any other
 * kind, when switchHires is checked, shows the activity's bit-depth picker with its current
 * options and a new ParseFunctionListener as its selection listener. When the switch is unchecked,
 * or the picker is already added, the click does nothing.
 */
package app.ui.listeners;

import android.view.View;

import app.dialog.PickerDialog;
import app.ui.devices.ParseBinding;
import com.ixvonia.audio.ui.ParseActivity;

import java.util.List;

/**
 * ParseActivity 的点击监听：返回，或在开关选中时显示选项对话框。
 */
public final class ParseClickListener implements View.OnClickListener {

    static final int TYPE_BACK = 0;   // finish()

    public final int kind;
    public final ParseActivity activity;

    public ParseClickListener(ParseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case TYPE_BACK:
                int i = ParseActivity.DEFAULT_CODE;
                activity.finish();
                break;
            default:
                i = ParseActivity.DEFAULT_CODE;
                if (((ParseBinding) activity.binding).switchHires.isChecked()) {
                    PickerDialog pickerdialog = activity.bitDepthTracker;
                    if (!pickerdialog.isAdded()) {
                        // Returns early unless the activity's resumed flag is set, because a
                        // fragment transaction committed after the state is saved throws
                        // IllegalStateException.
                        if (!activity.resumed) {
                            return;
                        }
                        List list = activity.bitDepthOptions;
                        // A null option list leaves the items the dialog already holds.
                        if (list != null) {
                            pickerdialog.items = list;
                        }
                        pickerdialog.listener = new ParseFunctionListener(activity);
                        pickerdialog.show(activity.getSupportFragmentManager(), activity.tag);
                    }
                    return;
                }
                break;
        }
    }

}
