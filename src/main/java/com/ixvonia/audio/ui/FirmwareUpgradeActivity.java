/*
 * Builds the firmware-upgrade menu for a connected device. It inflates the layout and fails fast
 * if a required view is missing. It reads the device mode from the launching intent and subscribes
 * this screen to the settings view model's status LiveData. It then sends a fixed 5-byte command
 * over the shared BLE channel and hides whichever upgrade row the mode excludes. Taps on the back
 * button and the two rows go to one listener class, told apart by an integer tag.
 */
package com.ixvonia.audio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import codec.BleCodec;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.base.BaseActivity;

import observer.LiveDataObserver;

import databinding.ActivityFirmwareUpgradeBinding;

import app.device.BleChannel;
import app.device.BleManagerHolder;

import app.ui.listeners.FirmwareUpgradeClickListener;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.device.viewmodel.DeviceSettingsViewModel;
import app.device.viewmodel.DeviceStateObserver;

/**
 * Binding type is ActivityFirmwareUpgradeBinding, and initData/initListener read its back button
 * and the two upgrade rows.
 */
public class FirmwareUpgradeActivity extends BaseActivity<ActivityFirmwareUpgradeBinding> {
    public static final int DEFAULT_VALUE = 0;
    /** The Bluetooth firmware version the device reported; passed on to the OTA screen. */
    public String firmwareVersion;
    /**
     * Obtained through ViewModelProvider, so a recreated activity gets the same instance along
     * with its LiveData and installed callback.
     */
    public DeviceSettingsViewModel viewModel;
    /**
     * Starts at -1 and keeps -1 when the intent has no "DeviceMode" extra, and then neither
     * upgrade row is hidden.
     */
    public int deviceMode = -1;
    public String deviceName;

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_firmware_upgrade, null, false);
        // id always holds the view being looked up, so when a lookup fails it names the first
        // missing view. For example, if iv_back is absent, the exception names iv_back rather than
        // cl_title_bar.
        int id = R.id.cl_title_bar;
        // The title bar, imageView12 and all four TextViews are only checked for presence; the
        // binding keeps just the root, the back button and the two rows.
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_title_bar) != null) {
            id = R.id.imageView12;
            if ((ImageView) ViewBindings.findChildViewById(view, R.id.imageView12) != null) {
                id = R.id.iv_back;
                ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_back);
                if (ivBack != null) {
                    id = R.id.ly_bt_firmware_upgrade;
                    LinearLayout lyBtFirmwareUpgrade = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ly_bt_firmware_upgrade);
                    if (lyBtFirmwareUpgrade != null) {
                        id = R.id.ly_headset_firmware_upgrade;
                        LinearLayout lyHeadsetFirmwareUpgrade = (LinearLayout) ViewBindings.findChildViewById(view,
                                R.id.ly_headset_firmware_upgrade);
                        if (lyHeadsetFirmwareUpgrade != null) {
                            id = R.id.tv_bt_firmware_version;
                            if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_bt_firmware_version) != null) {
                                id = R.id.tv_devicename;
                                if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_devicename) != null) {
                                    id = R.id.tv_headset_firmware_version;
                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_headset_firmware_version) != null) {
                                        id = R.id.tv_title;
                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_title) != null) {
                                            // The inflated root is cast to ConstraintLayout, so
                                            // the layout's top element must be one.
                                            return new ActivityFirmwareUpgradeBinding((ConstraintLayout) view,
                                                    ivBack, lyBtFirmwareUpgrade, lyHeadsetFirmwareUpgrade);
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
        // Reached only when some findChildViewById returned null; the failing resource name is
        // appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        Intent intent = getIntent();
        // -1 is the fallback for a missing extra and matches the field's initial value.
        deviceMode = intent.getIntExtra("DeviceMode", -1);
        viewModel = (DeviceSettingsViewModel) new ViewModelProvider(this).get(DeviceSettingsViewModel.class);
        // LiveData and device callback are created on first use
        if (viewModel.statusLiveData == null) {
            viewModel.statusLiveData = new MutableLiveData();
            // The observer is given the view model and the number 7 and is stored in
            // bleClient.callbackJ. Because this sits inside the null check, it is installed once
            // per view model, not once per activity instance.
            DeviceStateObserver callback = new DeviceStateObserver(viewModel, 7);
            viewModel.bleClient.callbackJ = callback;
        }
        // Observation is tied to this activity's lifecycle. The LiveDataObserver gets the number
        // 16 and this activity as its target.
        viewModel.statusLiveData.observe(this, new LiveDataObserver(16, this));

        BleChannel channel = BleManagerHolder.bleManager;
        // The same array is passed as both first and third argument, with 5 as its length. It is
        // sent on every call to initData.
        byte[] bs = {-2, 18, 0, 0, 0};
        BleCodec.send(bs, 5, bs, channel);

        // Mode 1 leaves only the Bluetooth row and mode 2 leaves only the headset row. Any other
        // value, including -1, shows both.
        if (deviceMode == 1) {
            binding.lyHeadsetFirmwareUpgrade.setVisibility(View.GONE);
        } else if (deviceMode == 2) {
            binding.lyBtFirmwareUpgrade.setVisibility(View.GONE);
        }
    }

    @Override
    public final void initListener() {
        // Tag 0 is the back button, 1 the headset row and 2 the Bluetooth row, so the listener's
        // handling must use the same numbering.
        binding.ivBack.setOnClickListener(new FirmwareUpgradeClickListener(this, DEFAULT_VALUE));
        binding.lyHeadsetFirmwareUpgrade.setOnClickListener(new FirmwareUpgradeClickListener(this, 1));
        binding.lyBtFirmwareUpgrade.setOnClickListener(new FirmwareUpgradeClickListener(this, 2));
    }

    /**
     * Nothing to set up here; all view state is applied in initData.
     */
    @Override
    public final void initView() {
    }
}
