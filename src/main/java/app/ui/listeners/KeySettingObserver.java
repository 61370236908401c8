/*
 * Observes key settings LiveData for KeySettingActivity. Mode 0 watches a connection flag and
 * closes the screen once it turns false. Any other mode receives a TouchConfig and shows, for each
 * of its eight slots, the label of the assigned key function in the matching text view.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.ixvonia.audio.ui.KeySettingActivity;

import app.ui.devices.KeySettingBinding;
import protocol.KeyFunction;
import protocol.TouchConfig;

/**
 * 按键设置观察者
 */
public final class KeySettingObserver implements Observer<Object> {

    public final int mode;
    public final KeySettingActivity activity;

    public KeySettingObserver(KeySettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        // The mode fixes the type the observed value must have: Boolean for mode 0 and TouchConfig
        // otherwise.
        switch (mode) {
            case 0:
                boolean connected = (Boolean) o;
                // A true value does nothing, and the screen stays open.
                if (!connected) {
                    activity.finish();
                }

                break;
            default:
                // Each slot's text changes only when that slot is set. A null slot keeps the text
                // from an earlier emission instead of clearing it.
                TouchConfig config = (TouchConfig) o;
                KeyFunction function;
                // Labels come from the string resource each function reports, so the text follows
                // the app's current locale.
                if ((function = config.leftConfig) != null) {
                    ((KeySettingBinding) activity.binding).leftText
                            .setText(activity.getString(function.getLabelRes()));
                }

                if ((function = config.leftLongConfig) != null) {
                    ((KeySettingBinding) activity.binding).leftLongText
                            .setText(activity.getString(function.getLabelRes()));
                }

                if ((function = config.rightConfig) != null) {
                    ((KeySettingBinding) activity.binding).rightText
                            .setText(activity.getString(function.getLabelRes()));
                }

                if ((function = config.rightLongConfig) != null) {
                    ((KeySettingBinding) activity.binding).rightLongText
                            .setText(activity.getString(function.getLabelRes()));
                }

                if ((function = config.customConfig) != null) {
                    ((KeySettingBinding) activity.binding).customText
                            .setText(activity.getString(function.getLabelRes()));
                }

                if ((function = config.leftDoubleConfig) != null) {
                    ((KeySettingBinding) activity.binding).leftDoubleText
                            .setText(activity.getString(function.getLabelRes()));
                }

                if ((function = config.allConfig) != null) {
                    ((KeySettingBinding) activity.binding).allText
                            .setText(activity.getString(function.getLabelRes()));
                }

                if ((function = config.rightDoubleConfig) != null) {
                    ((KeySettingBinding) activity.binding).rightDoubleText
                            .setText(activity.getString(function.getLabelRes()));
                }

                break;
        }
    }
}
