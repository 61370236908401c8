/*
 * Runs the MCU firmware upgrade screen. initData gets the OTA view model and observes its upgrade
 * LiveData. It creates the progress LiveData once, with a BleValueObserver as the repository's
 * status listener, then starts McuUpgradeTask on McuUpgradeModel's shared executor behind a
 * loading dialog. Both LiveData streams reach McuUpgradeObserver and are told apart by tags 0 and
 * 1. While the repository's upgrading flag is set, back is intercepted by a confirm dialog. The
 * volatile flags let state changed on the UI thread be seen by work on other threads.
 */
package com.ixvonia.audio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.i;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.base.BaseActivity;

import app.ui.devices.McuUpgradeBinding;

import app.dialog.CommonDialog;
import app.dialog.LoadingDialog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import app.ui.listeners.McuUpgradeClickListener;
import app.ui.listeners.McuUpgradeObserver;
import app.ui.listeners.WifiNameCallback;

import app.ota.McuUpgradeModel;
import app.ota.McuUpgradeTask;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.device.viewmodel.BleValueObserver;
import app.device.viewmodel.OtaViewModel;

public class McuUpgradeActivity extends BaseActivity<McuUpgradeBinding> {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Resolved from R.string.ota_upgrading in initData, so it is null until then.
     */
    public String upgradingText;
    public final CommonDialog commonDialog = new CommonDialog();
    public final LoadingDialog loadingDialog = new LoadingDialog();
    /**
     * Separate from commonDialog so the exit prompt can be shown whatever the other dialog is
     * doing.
     */
    public final CommonDialog exitDialog = new CommonDialog();
    public OtaViewModel otaViewModel;
    /**
     * Starts at 0.
     */
    public int progress = 0;
    /**
     * One background thread, so tasks scheduled on it run one at a time and never overlap.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * volatile because it is written on the UI thread in onPause/onDestroy and may be read by code
     * running on other threads.
     */
    public volatile boolean stopped = false;
    /**
     * Also volatile, for the same cross-thread visibility as stopped.
     */
    public volatile boolean finished = false;
    /** Set while the status poll (dispatchRunnable) is sending its query. */
    public volatile boolean isQueryingStatus = false;
    /** Set once the device reports back after the upgrade reboot. */
    public volatile boolean deviceRestarted = false;
    /**
     * This i is the imported androidx.activity class.
     */
    public final i dispatchRunnable = new i(28, this);

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_mcu_upgrade, null, false);
        // id names the view being looked up, so the exception reports the first one missing.
        int id = R.id.cl_title_bar;
        // The title bar, imageView12, the three numbered TextViews, tv_devicename and tv_title are
        // only checked for presence.
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_title_bar) != null) {
            id = R.id.imageView12;
            if ((ImageView) ViewBindings.findChildViewById(view, R.id.imageView12) != null) {
                id = R.id.iv_back;
                ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_back);
                if (ivBack != null) {
                    id = R.id.ll_upgrade_content;
                    ConstraintLayout llUpgradeContent = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.ll_upgrade_content);
                    if (llUpgradeContent != null) {
                        id = R.id.pb_update;
                        ProgressBar pbUpdate = (ProgressBar) ViewBindings.findChildViewById(view, R.id.pb_update);
                        if (pbUpdate != null) {
                            id = R.id.textView12;
                            if ((TextView) ViewBindings.findChildViewById(view, R.id.textView12) != null) {
                                id = R.id.textView24;
                                if ((TextView) ViewBindings.findChildViewById(view, R.id.textView24) != null) {
                                    id = R.id.textView25;
                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.textView25) != null) {
                                        id = R.id.tv_current_version;
                                        TextView tvCurrentVersion = (TextView) ViewBindings.findChildViewById(view, R.id.tv_current_version);
                                        if (tvCurrentVersion != null) {
                                            id = R.id.tv_devicename;
                                            if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_devicename) != null) {
                                                id = R.id.tv_title;
                                                if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_title) != null) {
                                                    id = R.id.tv_upgrade;
                                                    TextView tvUpgrade = (TextView) ViewBindings.findChildViewById(view, R.id.tv_upgrade);
                                                    if (tvUpgrade != null) {
                                                        id = R.id.tv_upgrade_tip;
                                                        TextView tvUpgradeTip = (TextView) ViewBindings.findChildViewById(view,
                                                                R.id.tv_upgrade_tip);
                                                        if (tvUpgradeTip != null) {
                                                            // The binding keeps the back button, content area,
                                                            // progress bar, version text, upgrade button and tip
                                                            // text.
                                                            return new McuUpgradeBinding((ConstraintLayout) view,
                                                                    ivBack, llUpgradeContent, pbUpdate,
                                                                    tvCurrentVersion, tvUpgrade, tvUpgradeTip);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        otaViewModel = (OtaViewModel) new ViewModelProvider(this).get(OtaViewModel.class);
        upgradingText = getString(R.string.ota_upgrading);

        // Upgrade results arrive with tag 0 and progress values with tag 1, both handled by
        // McuUpgradeObserver.
        otaViewModel.getUpgradeLiveData().observe(this, new McuUpgradeObserver(this, DEFAULT_VALUE));
        // LiveData and upgrade callback are created on first use
        if (otaViewModel.progressLiveData == null) {
            MutableLiveData liveData = otaViewModel.progressLiveData = new MutableLiveData();
            // Created once, inside the null check. It wraps the new progress LiveData with the
            // number 3 and is installed as otaRepository.statusListener, which ties the repository
            // to this LiveData.
            BleValueObserver callback = new BleValueObserver(liveData, 3);
            otaViewModel.otaRepository.statusListener = callback;
        }
        // Observing after the null check makes sure progressLiveData exists even when the view
        // model was reused.
        otaViewModel.progressLiveData.observe(this, new McuUpgradeObserver(this, 1));

        McuUpgradeModel upgradeModel = otaViewModel.otaRepository;
        // The task runs on McuUpgradeModel's static EXECUTOR, not on this activity's executor. A
        // new one starts each time initData runs.
        McuUpgradeTask task = new McuUpgradeTask(upgradeModel, 0);
        McuUpgradeModel.EXECUTOR.execute(task);

        // The isAdded guard keeps the loading dialog from being shown twice. Its message is set to
        // an empty string, not left at its previous value.
        if (!loadingDialog.isAdded()) {
            loadingDialog.message = "";
            loadingDialog.show(getSupportFragmentManager(), tag);
        }
    }


    @Override
    public final void initListener() {
        // Tag 0 is back and tag 1 is the upgrade button.
        binding.ivBack.setOnClickListener(new McuUpgradeClickListener(this, DEFAULT_VALUE));
        binding.tvUpgrade.setOnClickListener(new McuUpgradeClickListener(this, 1));
    }

    @Override
    public final void initView() {
    }


    @Override
    public final void onBackPressed() {
        // Back leaves normally only when the repository's upgrading flag is false.
        if (!otaViewModel.otaRepository.upgrading) {
            super.onBackPressed();
        } else {
            // Shows the confirm dialog with no cancel button. WifiNameCallback, given the number 3
            // and this activity, handles the answer, and the isAdded check stops a second copy.
            if (!exitDialog.isAdded()) {
                exitDialog.title = getString(R.string.tips);
                exitDialog.showCancelButton = false;
                exitDialog.message = getString(R.string.upgrade_exit_confirm);
                exitDialog.callback = new WifiNameCallback(3, this);
                exitDialog.show(getSupportFragmentManager(), tag);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy. Nothing in this class sets it back to false.
        stopped = true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Set on every pause, so a screen that is only paused is also treated as stopped.
        stopped = true;
    }
}
