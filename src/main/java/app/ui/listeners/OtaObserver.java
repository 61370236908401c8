package app.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.OtaActivity;

import app.fileio.Logger;
import app.ui.devices.OtaBinding;
import app.version.VersionUtil;

/**
 * Observers of OtaActivity. 0: connection flag: losing the device closes the screen unless an
 * upgrade is waiting to reconnect (autoConnect). 1: the latest firmware version the OTA model found
 * (its version callback): a newer one shows and enables the upgrade, another says the firmware is
 * current. 2: that firmware's description (the model's other callback).
 */
public final class OtaObserver implements Observer<Object> {
    public final OtaActivity activity;
    public final int kind;

    public OtaObserver(OtaActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        OtaBinding binding = (OtaBinding) activity.binding;
        switch (kind) {
            case 0:
                if (Boolean.FALSE.equals(value) && !activity.upgradeViewModel.autoConnect) {
                    activity.finish();
                }
                break;
            case 1: {
                String latest = value == null ? null : value.toString();
                Logger.info(activity.tag, "latest firmware: " + latest + ", current: " + activity.firmwareVersion);
                boolean newer = VersionUtil.isValidVersion(latest) && VersionUtil.isValidVersion(activity.firmwareVersion)
                        && VersionUtil.compareVersion(latest, activity.firmwareVersion) > 0;
                if (newer) {
                    binding.tvUpgrade.setText("V" + latest);
                    binding.llUpgradeContent.setVisibility(View.VISIBLE);
                } else {
                    binding.tvUpgrade.setText(R.string.latest_version);
                }
                binding.upgradeButton.setEnabled(newer);
                break;
            }
            default:
                if (value != null) {
                    binding.tvUpgradeDesc.setText(value.toString());
                }
                break;
        }
    }
}
