package com.ixvonia.audio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.a0_2;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.base.BaseActivity;

import databinding.DeviceWifiBinding;

import app.dialog.CommonDialog;
import app.dialog.EditDialog;
import app.dialog.PickerDialog;

import app.ui.listeners.DeviceWifiClickListener2;
import app.ui.listeners.DeviceWifiObserver;
import app.ui.listeners.ToggleListener;

import statusbar.StatusBarHelper;

import app.bridge.PickerBinding;

import viewbind.Binding;

import app.device.viewmodel.DeviceSettingsViewModel;
import viewmodel.SettingsViewModelCallback;

import views.ViewLookup;

import widgets.SeekBarListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Settings screen for a device with audio mode, volume, charging switch and Wi-Fi options. paused
 * stays true from onPause until the next onResume.
 */
public class DeviceWifiActivity extends BaseActivity<DeviceWifiBinding> {
    public static final int REQUEST_CODE = 0;
    public DeviceSettingsViewModel viewModel;
    public List modeList = new ArrayList();
    public final EditDialog wifiConfig;
    public final PickerDialog volumeHelper;
    /**
     * Starts at -1, which lies outside every valid index of modeList.
     */
    public int selectedIndex;
    public boolean paused;

    public DeviceWifiActivity() {
        new CommonDialog();
        wifiConfig = new EditDialog();
        volumeHelper = new PickerDialog();
        selectedIndex = -1;
        paused = false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        paused = false;
        // The connection is checked again on every resume, after paused has been cleared.
        viewModel.checkConnection();

    }

    @Override
    public final Binding createBinding() {
        View inflate = this.getLayoutInflater().inflate(R.layout.activity_device_wifi, null, false);
        int id = R.id.cl_title_bar;
        if (((ConstraintLayout) ViewLookup.findChildViewById(inflate, id)) != null) {
            id = R.id.guideline4;
            if (((Guideline) ViewLookup.findChildViewById(inflate, id)) != null) {
                id = R.id.img_battary;
                if (((ImageView) ViewLookup.findChildViewById(inflate, id)) != null) {
                    id = R.id.img_pro;
                    if (((ImageView) ViewLookup.findChildViewById(inflate, id)) != null) {
                        id = R.id.iv_back;
                        ImageView ivBack = (ImageView) ViewLookup.findChildViewById(inflate, id);
                        if (ivBack != null) {
                            id = R.id.iv_setting;
                            ImageView ivSetting = (ImageView) ViewLookup.findChildViewById(inflate, id);
                            if (ivSetting != null) {
                                id = R.id.linearLayout5;
                                if (((LinearLayout) ViewLookup.findChildViewById(inflate, id)) != null) {
                                    id = R.id.ll_mode;
                                    LinearLayout llMode = (LinearLayout) ViewLookup.findChildViewById(inflate, id);
                                    if (llMode != null) {
                                        id = R.id.ll_recharge_ban;
                                        if (((LinearLayout) ViewLookup.findChildViewById(inflate, id)) != null) {
                                            id = R.id.ll_volume;
                                            if (((LinearLayout) ViewLookup.findChildViewById(inflate, id)) != null) {
                                                id = R.id.ll_wifi_config;
                                                LinearLayout llWifiConfig = (LinearLayout) ViewLookup.findChildViewById(inflate, id);
                                                if (llWifiConfig != null) {
                                                    id = R.id.ly_editdevicename;
                                                    LinearLayout lyEditdevicename = (LinearLayout) ViewLookup.findChildViewById(inflate, id);
                                                    if (lyEditdevicename != null) {
                                                        id = R.id.ly_manual;
                                                        LinearLayout lyManual = (LinearLayout) ViewLookup.findChildViewById(inflate, id);
                                                        if (lyManual != null) {
                                                            id = R.id.ly_ota;
                                                            LinearLayout lyOta = (LinearLayout) ViewLookup.findChildViewById(inflate, id);
                                                            if (lyOta != null) {
                                                                id = R.id.ly_service;
                                                                LinearLayout lyService = (LinearLayout) ViewLookup.findChildViewById(inflate, id);
                                                                if (lyService != null) {
                                                                    id = R.id.nestedScrollView2;
                                                                    if (((NestedScrollView) ViewLookup.findChildViewById(inflate, id)) != null) {
                                                                        id = R.id.sb_volume;
                                                                        SeekBar sbVolume = (SeekBar) ViewLookup.findChildViewById(inflate, id);
                                                                        if (sbVolume != null) {
                                                                            id = R.id.switch_recharge_ban;
                                                                            Switch switchRechargeBan = (Switch) ViewLookup.findChildViewById(inflate, id);
                                                                            if (switchRechargeBan != null) {
                                                                                id = R.id.tv_batteryCase;
                                                                                TextView tvBatteryCase = (TextView) ViewLookup.findChildViewById(inflate, id);
                                                                                if (tvBatteryCase != null) {
                                                                                    id = R.id.tv_debug;
                                                                                    if (((TextView) ViewLookup.findChildViewById(inflate, id)) != null) {
                                                                                        id = R.id.tv_language;
                                                                                        if (((TextView) ViewLookup.findChildViewById(inflate, id)) != null) {
                                                                                            id = R.id.tv_mode;
                                                                                            TextView tvMode = (TextView) ViewLookup.findChildViewById(inflate, id);
                                                                                            if (tvMode != null) {
                                                                                                id = R.id.tv_net_ip;
                                                                                                if (((TextView) ViewLookup.findChildViewById(inflate, id)) != null) {
                                                                                                    id = R.id.tv_title;
                                                                                                    TextView tvTitle = (TextView) ViewLookup.findChildViewById(inflate, id);
                                                                                                    if (tvTitle != null) {
                                                                                                        return new DeviceWifiBinding((ConstraintLayout) inflate, ivBack, ivSetting, llMode, llWifiConfig, lyEditdevicename, lyManual, lyOta, lyService, sbVolume, switchRechargeBan, tvBatteryCase, tvMode, tvTitle);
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

        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void initViewModel() {
        // List positions follow the order of these three strings: bt at 0, wifi at 1, usb at 2.
        String[] strings = new String[]{this.getString(R.string.audio_mode_bt), this.getString(R.string.audio_mode_wifi), this.getString(R.string.audio_mode_usb)};
        Object[] items = (Object[]) strings;
        ArrayList collection = new ArrayList(items.length);

        for (int index = 0; index < items.length; ++index) {
            Object element = items[index];
            // Throws NullPointerException if any string is null, so the list never holds a null.
            Objects.requireNonNull(element);
            collection.add(element);
        }

        // The list is read-only, so a later add or set throws UnsupportedOperationException.
        // Replace the field instead.
        modeList = Collections.unmodifiableList(collection);
        PickerBinding holder = new PickerBinding(this);
        viewModel = (DeviceSettingsViewModel) holder.get(DeviceSettingsViewModel.class);

        // Each live data and its model listener are created together, and only when the live data
        // is absent, so an existing listener is not reinstalled. Observers are attached on every
        // call.
        if (viewModel.batteryLiveData == null) {
            viewModel.batteryLiveData = new a0_2();
            viewModel.model.batteryListener = new SettingsViewModelCallback(viewModel, 0);
        }
        viewModel.batteryLiveData.e(this, new DeviceWifiObserver(6, this));
        if (viewModel.nickNameLiveData == null) {
            viewModel.nickNameLiveData = new a0_2();
            viewModel.model.nickNameListener = new SettingsViewModelCallback(viewModel, 8);
        }
        viewModel.nickNameLiveData.e(this, new DeviceWifiObserver(7, this));
        if (viewModel.deviceInfoLiveData == null) {
            viewModel.deviceInfoLiveData = new a0_2();
            viewModel.model.deviceInfoListener = new SettingsViewModelCallback(viewModel, 10);
        }
        viewModel.deviceInfoLiveData.e(this, new DeviceWifiObserver(0, this));
        // Mode and connection state come from getters, so their creation is not handled here.
        viewModel.getModeLiveData().e(this, new DeviceWifiObserver(1, this));
        viewModel.getConnectedLiveData().e(this, new DeviceWifiObserver(2, this));
        if (viewModel.noiseReductionLiveData == null) {
            viewModel.noiseReductionLiveData = new a0_2();
            // Unlike the others, this live data is given Boolean.FALSE right after it is created.
            viewModel.noiseReductionLiveData.i(Boolean.FALSE);
            viewModel.model.noiseReductionListener = new SettingsViewModelCallback(viewModel, 6);
        }
        viewModel.noiseReductionLiveData.e(this, new DeviceWifiObserver(3, this));
        if (viewModel.smartBallCaseLiveData == null) {
            viewModel.smartBallCaseLiveData = new a0_2();
            viewModel.model.smartBallCaseListener = new SettingsViewModelCallback(viewModel, 3);
        }
        viewModel.smartBallCaseLiveData.e(this, new DeviceWifiObserver(4, this));
        // Kept last so every observer above is registered before the check runs.
        viewModel.checkConnection();
    }

    @Override
    public final void initListeners() {
        ((DeviceWifiBinding) this.binding).ivSetting.setOnClickListener(new DeviceWifiClickListener2(0, this));
        ((DeviceWifiBinding) this.binding).ivBack.setOnClickListener(new DeviceWifiClickListener2(1, this));
        ((DeviceWifiBinding) this.binding).lyOta.setOnClickListener(new DeviceWifiClickListener2(2, this));
        ((DeviceWifiBinding) this.binding).lyManual.setOnClickListener(new DeviceWifiClickListener2(3, this));
        ((DeviceWifiBinding) this.binding).lyService.setOnClickListener(new DeviceWifiClickListener2(4, this));
        ((DeviceWifiBinding) this.binding).lyEditdevicename.setOnClickListener(new DeviceWifiClickListener2(5, this));
        ((DeviceWifiBinding) this.binding).sbVolume.setOnSeekBarChangeListener(new SeekBarListener(1, this));
        ((DeviceWifiBinding) this.binding).llMode.setOnClickListener(new DeviceWifiClickListener2(6, this));
        ((DeviceWifiBinding) this.binding).llWifiConfig.setOnClickListener(new DeviceWifiClickListener2(7, this));
        ((DeviceWifiBinding) this.binding).switchRechargeBan.setOnCheckedChangeListener(new ToggleListener(0, this));
    }

    @Override
    public final void initView() {
        StatusBarHelper.apply(this.getWindow());
        ((DeviceWifiBinding) this.binding).lyOta.setVisibility(View.GONE);
        ((DeviceWifiBinding) this.binding).llWifiConfig.setVisibility(View.GONE);
        ((DeviceWifiBinding) this.binding).lyEditdevicename.setVisibility(View.GONE);
    }
}
