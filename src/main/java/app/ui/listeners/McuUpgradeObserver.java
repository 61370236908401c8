/*
 * Updates the MCU upgrade screen from two observed streams, chosen by mode. Mode 0 receives
 * OtaInfo and always shows the current firmware version. It then either shows a tip for legacy
 * firmware or switches the action button between its upgrade and check states. Any other mode
 * takes a ConnectionState, records that the device restarted and shows a success toast. Each path
 * dismisses the loading dialog if it is still added.
 */
package app.ui.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.ixvonia.audio.R;
import com.ixvonia.audio.data.OtaInfo;
import com.ixvonia.audio.ui.McuUpgradeActivity;

import app.util.ByteUtil;
import app.confirm.ConfirmationCallback;
import app.device.viewmodel.OtaViewModel;
import app.fileio.Logger;
import util.ScreenUtils;
import app.ui.devices.McuUpgradeBinding;
import protocol.ConnectionState;

/**
 * MCU固件升级观察者
 */
public final class McuUpgradeObserver implements Observer {

    public final int mode;
    public final McuUpgradeActivity activity;

    public McuUpgradeObserver(McuUpgradeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        OtaInfo info;

        switch (mode) {
            case 0:
                info = (OtaInfo) o;
                String msg = "OtaInfo " + info;
                Logger.debug(activity.tag, msg);
                boolean upgradable = OtaViewModel.isUpgradable(info);
                // The cloud version appears in the status text only on the upgradable path;
                // otherwise the latest_version string takes its place.
                String current = info.getVersion();
                String cloud = info.getUpgradableVersion();
                ((McuUpgradeBinding) activity.binding).currentVersionText.setText(
                        activity.getString(R.string.current_firmware_version, new Object[]{current}));
                msg = "cloudVersion " + cloud;
                Logger.debug(activity.tag, msg);

                // Legacy firmware is checked before upgradability, so such a device gets the tip
                // even when a newer version exists. The dialog has no cancel button, and
                // confirming goes to a ConfirmationCallback of kind 27.
                if (ByteUtil.isLegacyVersion(current)) {
                    if (activity.loadingDialog.isAdded()) {
                        activity.loadingDialog.dismiss();
                    }

                    if (!activity.commonDialog.isAdded()) {
                        activity.commonDialog.title = activity.getString(R.string.tips);
                        activity.commonDialog.showCancelButton = false;
                        activity.commonDialog.message = activity.getString(R.string.wifi_not_configured_for_streaming_firmware);
                        activity.commonDialog.callback = new ConfirmationCallback(27);
                        activity.commonDialog.show(activity.getSupportFragmentManager(), activity.tag);
                    }
                } else {
                    // The button's selected state mirrors the upgrade state: it is selected, with
                    // the upgrade container visible, when an upgrade exists, and unselected with
                    // the container hidden otherwise.
                    if (upgradable) {
                        msg = "currentVersion " + current;
                        Logger.debug(activity.tag, msg);
                        ((McuUpgradeBinding) activity.binding).statusText.setText(
                                activity.getString(R.string.upgrade_available, new Object[]{cloud}));
                        ((McuUpgradeBinding) activity.binding).actionButton.setText(
                                activity.getResources().getString(R.string.upgrade_now));
                        ((McuUpgradeBinding) activity.binding).upgradeContainer.setVisibility(View.VISIBLE);
                        ((McuUpgradeBinding) activity.binding).actionButton.setSelected(true);
                        if (activity.loadingDialog.isAdded()) {
                            activity.loadingDialog.dismiss();
                        }
                    } else {
                        msg = "currentVersion " + current;
                        Logger.debug(activity.tag, msg);
                        ((McuUpgradeBinding) activity.binding).statusText.setText(R.string.latest_version);
                        ((McuUpgradeBinding) activity.binding).actionButton.setText(
                                activity.getResources().getString(R.string.check_upgrade));
                        ((McuUpgradeBinding) activity.binding).upgradeContainer.setVisibility(View.GONE);
                        ((McuUpgradeBinding) activity.binding).actionButton.setSelected(false);
                        if (activity.loadingDialog.isAdded()) {
                            activity.loadingDialog.dismiss();
                        }
                    }
                }

                break;

            default:
                // The ConnectionState value is not inspected; any emission counts as a completed
                // restart.
                ConnectionState state = (ConnectionState) o;
                // deviceRestarted is set before any UI change, so it is already true when the
                // toast appears.
                activity.deviceRestarted = true;
                if (activity.loadingDialog.isAdded()) {
                    activity.loadingDialog.dismiss();
                }

                ScreenUtils.showToast(activity, activity.getString(R.string.restart_device_success));
        }
    }
}
