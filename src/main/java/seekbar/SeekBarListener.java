package seekbar;

import android.widget.SeekBar;

import com.ixvonia.audio.ui.DeviceWifiActivity;
import com.ixvonia.audio.ui.EqSettingsActivity;

import app.device.BleManagerHolder;
import codec.BleCodec;

/**
 * Seek bar listener shared by two screens. Kind 1: the volume bar of DeviceWifiActivity; when the
 * user lets go, the level is sent as FE 15 00 00 01 level (0x15 is the volume the device reports;
 * as with the input source 0x14 and the switch 0x1D, a one-byte payload sets it). Kind 2: the ten
 * EQ band bars of EqSettingsActivity; the curve follows the bars, and when the user lets go the gains
 * are stored in the selected custom EQ and sent (only sent when no custom EQ is selected).
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final Object target;

    public SeekBarListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (kind == 2 && fromUser) {
            EqSettingsActivity activity = (EqSettingsActivity) target;
            EqSettingsActivity.setEqCurve(activity, EqSettingsActivity.readEqValues(activity));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (kind == 1) {
            DeviceWifiActivity activity = (DeviceWifiActivity) target;
            int level = Math.max(0, Math.min(255, seekBar.getProgress()));
            byte[] data = {-2, 21, 0, 0, 1, (byte) level};
            BleCodec.send(data, data.length, data, BleManagerHolder.bleManager);
            if (activity.viewModel != null && activity.viewModel.volumeLiveData != null) {
                activity.viewModel.volumeLiveData.setValue(level);
            }
        } else if (kind == 2) {
            EqSettingsActivity activity = (EqSettingsActivity) target;
            float[] gains = EqSettingsActivity.readEqValues(activity);
            EqSettingsActivity.setEqCurve(activity, gains);
            if (activity.eqAdapter.getPreset(activity.eqAdapter.selectedPosition) != null) {
                activity.eqViewModel.applyEqByIndex(activity.pendingIndex, gains);
            } else {
                EqSettingsActivity.sendEqToDevice(activity, gains);
            }
        }
    }
}
