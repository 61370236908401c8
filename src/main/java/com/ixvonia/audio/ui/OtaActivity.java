/*
 * Drives a firmware upgrade screen for the device whose MAC DeviceManagerHolder holds as current.
 * initData loads that device's record and the firmware version from the launching intent. It then
 * wires three OtaObserver instances (0 connection, 1 device state, 2 errors) to LiveData from two
 * ViewModels and requests a firmware check signed with a fresh nonce. Back presses are intercepted
 * while the upgrade ViewModel's autoConnect flag is set, and the screen stays on from initView
 * until onDestroy.
 */
package com.ixvonia.audio.ui;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.e_2;
import com.ixvonia.audio.R;
import com.ixvonia.audio.data.DeviceInfo;
import com.ixvonia.audio.ui.base.BaseActivity;

import java.util.HashMap;

import androidx.viewbinding.ViewBinding;
import helper.ActivityUtils;
import app.ui.devices.OtaBinding;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.dialog.CommonDialog;
import app.dialog.LoadingDialog;
import statusbar.StatusBarHelper;
import app.ui.listeners.OtaClickListener;
import app.ui.listeners.OtaObserver;
import app.ui.listeners.WifiNameCallback;
import app.device.viewmodel.DeviceInfoViewModel;
import app.device.viewmodel.DeviceViewModel;
import app.device.viewmodel.StringObserver;
import androidx.viewbinding.ViewBindings;

public class OtaActivity extends BaseActivity<OtaBinding> {

    /**
     * Both ViewModels are set in initData and must exist before onBackPressed or onResume use
     * them.
     */
    public DeviceInfoViewModel upgradeViewModel;
    public DeviceViewModel deviceViewModel;

    public static final int DEFAULT_CODE = 0;
    public final CommonDialog upgradeDialog = new CommonDialog();
    public final CommonDialog exitDialog = new CommonDialog(); // 退出确认弹窗
    public final LoadingDialog tipDialog = new LoadingDialog();

    public DeviceInfo deviceInfo;
    public String firmwareVersion;

    @Override
    public final void onBackPressed() {
        // While autoConnect is true, the back key does not leave the screen; it shows a
        // confirmation instead.
        if (upgradeViewModel.autoConnect) {

            // isAdded stops a second copy from being shown when back is pressed again while the
            // dialog is up.
            if (!exitDialog.isAdded()) {
                exitDialog.title = getString(R.string.tips); // 标题
                exitDialog.showCancelButton = false; // 是否显示"取消"按钮
                exitDialog.message = getString(R.string.upgrade_exit_confirm); // 提示消息
                exitDialog.callback = new WifiNameCallback(4, this); // 监听回调
                exitDialog.show(getSupportFragmentManager(), tag);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes the keep-screen-on flag that initView added.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs on every return to the foreground, so the connection is checked again after the
        // user leaves and comes back.
        deviceViewModel.checkConnection();
    }

    @Override
    public final ViewBinding inflateBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_ota, null, false);
        // Holds the ID being looked up, so after a break it names the first missing view.
        int id;
        // 依次查找必需的控件，缺失时跳出并抛出异常
        missing:
        {
            // cl_title_bar, imageView12, textView12, textView24 to textView27 and tv_title are
            // only checked for presence and are not kept in OtaBinding.
            id = R.id.cl_title_bar;
            if ((ConstraintLayout) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            id = R.id.imageView12;
            if ((ImageView) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(root, id);
            if (ivBack == null) {
                break missing;
            }
            id = R.id.ll_upgrade_content;
            ConstraintLayout llUpgradeContent = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
            if (llUpgradeContent == null) {
                break missing;
            }
            id = R.id.pb_update;
            ProgressBar pbUpdate = (ProgressBar) ViewBindings.findChildViewById(root, id);
            if (pbUpdate == null) {
                break missing;
            }
            id = R.id.textView12;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            id = R.id.textView24;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            id = R.id.textView25;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            id = R.id.textView26;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            id = R.id.textView27;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            id = R.id.tv_current_version;
            TextView tvCurrentVersion = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvCurrentVersion == null) {
                break missing;
            }
            id = R.id.tv_devicename;
            TextView tvDevicename = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvDevicename == null) {
                break missing;
            }
            id = R.id.tv_title;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                break missing;
            }
            id = R.id.tv_upgrade;
            TextView tvUpgrade = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvUpgrade == null) {
                break missing;
            }
            id = R.id.tv_upgrade_desc;
            TextView tvUpgradeDesc = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvUpgradeDesc == null) {
                break missing;
            }
            id = R.id.tv_upgrade_tip;
            TextView tvUpgradeTip = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvUpgradeTip == null) {
                break missing;
            }
            return new OtaBinding((ConstraintLayout) root, ivBack, llUpgradeContent, pbUpdate, tvCurrentVersion,
                    tvDevicename, tvUpgrade, tvUpgradeDesc, tvUpgradeTip);
        }
        // For example, if pb_update is absent, the block breaks with id set to R.id.pb_update and
        // the exception names that resource.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {

        HashMap pendingDevices = DeviceManager.pendingDevices;
        // The record is found by the current MAC and used below with no null check, so a device
        // record must exist before this screen opens.
        deviceInfo = DeviceManager.getDeviceInfo(DeviceManagerHolder.deviceManager.currentMac);
        // Null when the launching intent has no firmware_version extra.
        firmwareVersion = getIntent().getStringExtra("firmware_version");

        // A ViewModelProvider tied to this activity returns the same instance after recreation,
        // which is why the error LiveData below is built only once.
        upgradeViewModel = new ViewModelProvider(this).get(DeviceInfoViewModel.class);

        deviceViewModel = new ViewModelProvider(this).get(DeviceViewModel.class);

        // Each OtaObserver's int tells it which source it is watching: 0 connection, 1 device
        // state, 2 errors.
        deviceViewModel.getConnectedLiveData().observe(this, new OtaObserver(this, 0));

        binding.tvDevicename.setText(deviceInfo.getDeviceName());
        // firmwareVersion fills the format argument of the current_firmware_version string.
        binding.tvCurrentVersion.setText(getString(R.string.current_firmware_version, firmwareVersion));

        upgradeViewModel.getDeviceStateLiveData().observe(this, new OtaObserver(this, 1));
        DeviceInfoViewModel viewModel = upgradeViewModel;
        // 首次使用时创建数据并注册回调
        if (viewModel.errorLiveData == null) {
            // The otaModel callback is registered only together with the new LiveData, so a
            // ViewModel kept across recreation never gets it twice; each activity instance still
            // adds its own observer below.
            viewModel.errorLiveData = new MutableLiveData();
            StringObserver callback = new StringObserver(viewModel, 0);
            viewModel.otaModel.setCallback(callback);
        }
        // observe ties this observer to the activity's lifecycle, so it is dropped when the
        // activity is destroyed.
        viewModel.errorLiveData.observe(this, new OtaObserver(this, 2));

        // 检查是否有新固件版本
        String appSecret = "YOUR_APP_SECRET";
        // A new nonce for each check; the same value goes into the signed text and into
        // checkFirmware.
        String nonce = ActivityUtils.createNonce();
        // The parts are joined with no separators in the order product id, firmware version,
        // nonce, secret; for product id 7 and version 1.2 the text starts with 71.2, followed by
        // the nonce and then the secret.
        String sign = e_2.s(deviceInfo.getProductId() + firmwareVersion + nonce + appSecret);
        // The product id is sent as its string form, the same form in which it entered the signed
        // text.
        upgradeViewModel.otaModel.checkFirmware(String.valueOf(deviceInfo.getProductId()), firmwareVersion, nonce, sign);
    }

    @Override
    public final void initListener() {
        // 0 is the back button; 1 makes the progress bar itself the tap target handled by the
        // listener.
        binding.ivBack.setOnClickListener(new OtaClickListener(this, 0));
        binding.pbUpdate.setOnClickListener(new OtaClickListener(this, 1));
    }

    @Override
    public final void initView() {
        StatusBarHelper.setTransparentStatusBar(this.getWindow());

        // Keeps the display on while this screen lives; onDestroy clears the flag.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
