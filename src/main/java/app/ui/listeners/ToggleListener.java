/*
 * Checked-change listener whose mode picks the target and effect. Mode 0 forwards the state to
 * DeviceWifiActivity's view model, mode 1 shows or hides ParseActivity's panel and restyles it,
 * and any other mode sets the picture selector's original-image option through a BottomNavBar. The
 * target is typed as KeyEvent.Callback because activities and views both implement it.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.DeviceWifiActivity;
import com.ixvonia.audio.ui.ParseActivity;
import com.luck.picture.lib.widget.BottomNavBar;

import com.luck.picture.lib.config.SelectorProviders;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * 0 means DeviceWifiActivity, 1 ParseActivity, and any other value BottomNavBar.
     */
    public final int mode;
    public final KeyEvent.Callback target;

    public ToggleListener(final KeyEvent.Callback response, final int mode) {
        this.mode = mode;
        this.target = response;
    }

    @Override
    public final void onCheckedChanged(CompoundButton source, final boolean switchState) {
        switch (mode) {
            case 0:
                toggleDeviceWifi(((DeviceWifiActivity) target), switchState);
                return;
            case 1:
                toggleParse(((ParseActivity) target), switchState);
                return;
            default:
                toggleNavBar(((BottomNavBar) target), switchState);
        }
    }

    private static void toggleDeviceWifi(final DeviceWifiActivity activity, final boolean enabled) {
        activity.viewModel.setEnabled(enabled);
    }

    /**
     * Checked shows the panel with unselected_color labels and the ic_go icon. Unchecked hides it
     * with text_color2 labels and the gray icon.
     */
    private static void toggleParse(final ParseActivity activity, final boolean enabled) {
        int REQUEST_CODE = ParseActivity.DEFAULT_CODE;
        if (enabled) {
            activity.binding.panel.setVisibility(View.VISIBLE);
            activity.binding.leftLabel.setTextColor(activity.getColor(R.color.unselected_color));
            activity.binding.rightLabel.setTextColor(activity.getColor(R.color.unselected_color));
            activity.binding.icon.setImageResource(R.drawable.ic_go);

        } else {
            activity.binding.panel.setVisibility(View.GONE);
            activity.binding.leftLabel.setTextColor(activity.getColor(R.color.text_color2));
            activity.binding.rightLabel.setTextColor(activity.getColor(R.color.text_color2));
            activity.binding.icon.setImageResource(R.drawable.ic_go_gray);
        }
    }

    /**
     * Writes isCheckOriginalImage on the shared selector config singleton, so every screen reading
     * that config sees the new value.
     */
    private static void toggleNavBar(final BottomNavBar view, final boolean checked) {
        final boolean value = checked;
        SelectorProviders.getInstance().getSelectorConfig().isCheckOriginalImage = value;
        // The nav bar's listener fields are not public: checking its own original-image box runs
        // the library's handler, which stores the value, calls onCheckOriginalChange and, with
        // nothing selected, onFirstCheckOriginalSelectedChange.
        ((CheckBox) view.findViewById(com.luck.picture.lib.R.id.cb_original)).setChecked(value);
    }
}
