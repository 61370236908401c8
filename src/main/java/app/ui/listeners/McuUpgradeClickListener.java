/*
 * Handles the back and upgrade buttons on the MCU upgrade screen. The upgrade button does nothing
 * while an upgrade is in progress. Otherwise the latest OtaInfo decides between re-checking for
 * updates and asking the user to confirm the upgrade.
 */
package app.ui.listeners;

import android.view.View;

import com.ixvonia.audio.R;
import com.ixvonia.audio.data.OtaInfo;
import com.ixvonia.audio.ui.McuUpgradeActivity;

import app.device.viewmodel.OtaViewModel;
import app.ota.McuUpgradeModel;
import app.ota.McuUpgradeTask;
import util.ScreenUtils;

/**
 * MCU固件升级点击监听
 */
public final class McuUpgradeClickListener implements View.OnClickListener {

    public final int mode;
    public final McuUpgradeActivity activity;

    public McuUpgradeClickListener(McuUpgradeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                activity.onBackPressed();
                break;
            default:
                OtaViewModel vm = activity.otaViewModel;
                if (!vm.otaRepository.upgrading) {
                    // When the current info is not upgradable, a latest-version toast is shown and
                    // an McuUpgradeTask of kind 0 is handed to the shared executor.
                    if (!OtaViewModel.isUpgradable((OtaInfo)
                            vm.getUpgradeLiveData().getValue())) {
                        ScreenUtils.showToast(activity, activity.getString(R.string.latest_version));
                        McuUpgradeModel repository = activity.otaViewModel.otaRepository;
                        Runnable task = new McuUpgradeTask(repository, 0);
                        McuUpgradeModel.EXECUTOR.execute(task);
                    } else {
                        OtaInfo info = (OtaInfo)
                                activity.otaViewModel.getUpgradeLiveData().getValue();
                        // The confirm dialog needs both an info value and an upgradable version
                        // string; if either is null, the click does nothing. The version fills the
                        // upgrade_confirm message, and confirmation goes to a
                        // ParserCallbackAdapter of kind 1.
                        if (info != null) {
                            String ver = info.getUpgradableVersion();
                            if (ver != null) {
                                // An already-added dialog is left untouched, so repeated clicks do
                                // not overwrite its fields or show it twice.
                                if (!activity.commonDialog.isAdded()) {
                                    activity.commonDialog.iconRes = R.drawable.ic_tip;
                                    activity.commonDialog.message =
                                            activity.getString(R.string.upgrade_confirm, ver);
                                    activity.commonDialog.callback = new ParserCallbackAdapter(1, activity);
                                    activity.commonDialog.show(
                                            activity.getSupportFragmentManager(), activity.tag);
                                }
                            }
                        }
                    }
                }
        }
    }
}
