/*
 * Runnable that shows the MCU upgrade outcome on McuUpgradeActivity: mode 0 shows failure and any
 * other mode success. On success it shows the firmware version held in the OTA LiveData and a
 * rebooting dialog. It then submits the activity's dispatchRunnable to its executor unless the
 * activity is stopped.
 */
package app.ui.listeners;

import android.view.View;

import com.ixvonia.audio.R;
import com.ixvonia.audio.data.OtaInfo;
import com.ixvonia.audio.ui.McuUpgradeActivity;

import app.dialog.LoadingDialog;
import app.util.ByteUtil;

public final class UpgradeResultRunnable implements Runnable {

    public final int mode;
    public final McuUpgradeActivity activity;

    public UpgradeResultRunnable(final McuUpgradeActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                showFailure(activity);
                return;
            default:
                showSuccess(activity);
        }
    }

    /**
     * INVISIBLE hides the progress view but keeps its layout space. The title and the selected
     * button show the same failure text.
     */
    private static void showFailure(
            final McuUpgradeActivity activity) {
        int REQUEST_CODE = McuUpgradeActivity.DEFAULT_VALUE;
        activity.binding.title.setText(R.string.upgrade_failed);
        activity.binding.progress.setVisibility(View.INVISIBLE);
        activity.binding.button.setSelected(true);
        activity.binding.button.setText(activity.getString(R.string.upgrade_failed));
    }

    private static void showSuccess(
            final McuUpgradeActivity activity) {
        // The version line changes only when the LiveData holds an OtaInfo with a non-empty
        // version.
        final OtaInfo otaInfo = (OtaInfo) activity.otaViewModel.getUpgradeLiveData().getValue();
        if (otaInfo != null) {
            final String version = otaInfo.getVersion();
            if (!ByteUtil.isEmpty(version)) {
                activity.binding.versionText.setText(activity.getString(R.string.current_firmware_version, version));
            }
        }

        activity.binding.title.setText(R.string.upgrade_success);
        activity.binding.button.setSelected(true);
        activity.binding.button.setText(activity.getString(R.string.upgrade_success));

        final String message = activity.getString(R.string.rebooting);
        final LoadingDialog loadingDialog = activity.loadingDialog;
        // Showing a dialog fragment that is already added throws IllegalStateException, so a
        // repeat run keeps the existing dialog.
        if (!loadingDialog.isAdded()) {
            loadingDialog.message = message;
            loadingDialog.show(activity.getSupportFragmentManager(), activity.tag);
        }
        // finished is reset before the follow-up task, and the submit is skipped while
        // activity.stopped is set.
        activity.finished = false;
        if (!activity.stopped) {
            activity.executor.submit(activity.dispatchRunnable);
        }
    }
}
