/*
 * Settings screen for the current speaker: volume seek bar, audio mode, recharge-ban switch, and
 * rows for wifi config, rename, OTA, manual and service. initData builds a fixed three-entry mode
 * list, gets an activity-scoped DeviceSettingsViewModel, creates each missing live data and, in
 * the same step, registers a DeviceStateObserver on the view model's bleClient. It then attaches a
 * DeviceWifiObserver to each live data and calls checkConnection. The paused flag follows the
 * pause and resume callbacks. initView hides the OTA, wifi config and rename rows even though
 * initListener still gives them click listeners.
 */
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
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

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


import androidx.viewbinding.ViewBinding;

import app.device.viewmodel.DeviceSettingsViewModel;
import app.device.viewmodel.DeviceStateObserver;

import androidx.viewbinding.ViewBindings;

import seekbar.SeekBarListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class DeviceWifiActivity extends BaseActivity<DeviceWifiBinding> {
    public static final int REQUEST_CODE = 0;
    public DeviceSettingsViewModel viewModel;
    /**
     * Starts as an empty list and is replaced in initData by an unmodifiable three-entry list, so
     * code that runs before initData sees no modes.
     */
    public List modeList = new ArrayList();
    public final EditDialog wifiConfig;
    public final PickerDialog volumeHelper;
    /**
     * Starts at -1, outside the valid indices 0 to 2 of modeList.
     */
    public int selectedIndex;
    /**
     * Set true in onPause and false in onResume, so it reads true while the activity is out of the
     * foreground.
     */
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
        // Cleared before checkConnection runs, so any result it posts is handled with paused
        // already false.
        paused = false;
        viewModel.checkConnection();

    }

    @Override
    public final ViewBinding inflateBinding() {
        // Twenty-four children are looked up, and thirteen of them plus the root go into the
        // binding; the other eleven, such as guideline4, ll_volume and tv_net_ip, must only exist.
        // id always holds the latest lookup, so the exception names the first missing view.
        View inflate = this.getLayoutInflater().inflate(R.layout.activity_device_wifi, null, false);
        int id = R.id.cl_title_bar;
        if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, id)) != null) {
            id = R.id.guideline4;
            if (((Guideline) ViewBindings.findChildViewById(inflate, id)) != null) {
                id = R.id.img_battary;
                if (((ImageView) ViewBindings.findChildViewById(inflate, id)) != null) {
                    id = R.id.img_pro;
                    if (((ImageView) ViewBindings.findChildViewById(inflate, id)) != null) {
                        id = R.id.iv_back;
                        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(inflate, id);
                        if (ivBack != null) {
                            id = R.id.iv_setting;
                            ImageView ivSetting = (ImageView) ViewBindings.findChildViewById(inflate, id);
                            if (ivSetting != null) {
                                id = R.id.linearLayout5;
                                if (((LinearLayout) ViewBindings.findChildViewById(inflate, id)) != null) {
                                    id = R.id.ll_mode;
                                    LinearLayout llMode = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                    if (llMode != null) {
                                        id = R.id.ll_recharge_ban;
                                        if (((LinearLayout) ViewBindings.findChildViewById(inflate, id)) != null) {
                                            id = R.id.ll_volume;
                                            if (((LinearLayout) ViewBindings.findChildViewById(inflate, id)) != null) {
                                                id = R.id.ll_wifi_config;
                                                LinearLayout llWifiConfig = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                                if (llWifiConfig != null) {
                                                    id = R.id.ly_editdevicename;
                                                    LinearLayout lyEditdevicename = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                                    if (lyEditdevicename != null) {
                                                        id = R.id.ly_manual;
                                                        LinearLayout lyManual = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                                        if (lyManual != null) {
                                                            id = R.id.ly_ota;
                                                            LinearLayout lyOta = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                                            if (lyOta != null) {
                                                                id = R.id.ly_service;
                                                                LinearLayout lyService = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                                                if (lyService != null) {
                                                                    id = R.id.nestedScrollView2;
                                                                    if (((NestedScrollView) ViewBindings.findChildViewById(inflate, id)) != null) {
                                                                        id = R.id.sb_volume;
                                                                        SeekBar sbVolume = (SeekBar) ViewBindings.findChildViewById(inflate, id);
                                                                        if (sbVolume != null) {
                                                                            id = R.id.switch_recharge_ban;
                                                                            Switch switchRechargeBan = (Switch) ViewBindings.findChildViewById(inflate, id);
                                                                            if (switchRechargeBan != null) {
                                                                                id = R.id.tv_batteryCase;
                                                                                TextView tvBatteryCase = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                                                if (tvBatteryCase != null) {
                                                                                    id = R.id.tv_debug;
                                                                                    if (((TextView) ViewBindings.findChildViewById(inflate, id)) != null) {
                                                                                        id = R.id.tv_language;
                                                                                        if (((TextView) ViewBindings.findChildViewById(inflate, id)) != null) {
                                                                                            id = R.id.tv_mode;
                                                                                            TextView tvMode = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                                                            if (tvMode != null) {
                                                                                                id = R.id.tv_net_ip;
                                                                                                if (((TextView) ViewBindings.findChildViewById(inflate, id)) != null) {
                                                                                                    id = R.id.tv_title;
                                                                                                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(inflate, id);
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

        // For example, a layout without sb_volume fails here with a message ending in
        // "id/sb_volume".
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void initData() {
        // Order matters: a mode's position in modeList is 0 for the Bluetooth label, 1 for Wi-Fi
        // and 2 for USB.
        String[] strings = new String[]{this.getString(R.string.audio_mode_bt), this.getString(R.string.audio_mode_wifi), this.getString(R.string.audio_mode_usb)};
        Object[] items = (Object[]) strings;
        ArrayList collection = new ArrayList(items.length);

        for (int index = 0; index < items.length; ++index) {
            Object element = items[index];
            Objects.requireNonNull(element);
            collection.add(element);
        }

        // Wrapped as unmodifiable, so later code cannot add or remove modes.
        modeList = Collections.unmodifiableList(collection);
        ViewModelProvider holder = new ViewModelProvider(this);
        viewModel = (DeviceSettingsViewModel) holder.get(DeviceSettingsViewModel.class);

        // Each live data is created once per view model, together with its bleClient callback.
        // After a rotation the view model survives, the field is non-null, the block is skipped,
        // and only the new observer is attached, so the callback is not registered twice.
        if (viewModel.batteryLiveData == null) {
            viewModel.batteryLiveData = new MutableLiveData();
            viewModel.bleClient.connectionCallback = new DeviceStateObserver(viewModel, 0);
        }
        // The first number in each DeviceWifiObserver selects what it handles; the same pattern is
        // used for name, volume, mode, connection, enabled and switch below.
        viewModel.batteryLiveData.observe(this, new DeviceWifiObserver(this, 6));
        if (viewModel.nameLiveData == null) {
            viewModel.nameLiveData = new MutableLiveData();
            viewModel.bleClient.deviceNameCallback = new DeviceStateObserver(viewModel, 8);
        }
        viewModel.nameLiveData.observe(this, new DeviceWifiObserver(this, 7));
        if (viewModel.volumeLiveData == null) {
            viewModel.volumeLiveData = new MutableLiveData();
            viewModel.bleClient.callbackC = new DeviceStateObserver(viewModel, 10);
        }
        viewModel.volumeLiveData.observe(this, new DeviceWifiObserver(this, 0));
        // Mode and connection state come from getters and are not created lazily here.
        viewModel.getModeLiveData().observe(this, new DeviceWifiObserver(this, 1));
        viewModel.getConnectedLiveData().observe(this, new DeviceWifiObserver(this, 2));
        if (viewModel.enabledLiveData == null) {
            viewModel.enabledLiveData = new MutableLiveData();
            // Unlike the others, this live data is given the link state right after it is created (true reads the speaker's states).
            viewModel.enabledLiveData.postValue(app.device.BleManagerHolder.bleManager.isConnected(app.device.DeviceManagerHolder.deviceManager.getCurrentDevice()));
            // Set only when enabledLiveData is first created, in the same step as its first value.
            viewModel.bleClient.callbackI = new DeviceStateObserver(viewModel, 6);
        }
        viewModel.enabledLiveData.observe(this, new DeviceWifiObserver(this, 3));
        if (viewModel.switchLiveData == null) {
            viewModel.switchLiveData = new MutableLiveData();
            // Runs only when switchLiveData is first created; when both blocks run on a new view
            // model, this assignment replaces the callback set for enabledLiveData.
            viewModel.bleClient.callbackI = new DeviceStateObserver(viewModel, 3);
        }
        viewModel.switchLiveData.observe(this, new DeviceWifiObserver(this, 4));
        // Called after every observer is attached, so whatever it posts reaches this screen.
        viewModel.checkConnection();
    }

    @Override
    public final void initListener() {
        ((DeviceWifiBinding) this.binding).ivSetting.setOnClickListener(new DeviceWifiClickListener2(this, 0));
        ((DeviceWifiBinding) this.binding).ivBack.setOnClickListener(new DeviceWifiClickListener2(this, 1));
        ((DeviceWifiBinding) this.binding).lyOta.setOnClickListener(new DeviceWifiClickListener2(this, 2));
        ((DeviceWifiBinding) this.binding).lyManual.setOnClickListener(new DeviceWifiClickListener2(this, 3));
        ((DeviceWifiBinding) this.binding).lyService.setOnClickListener(new DeviceWifiClickListener2(this, 4));
        ((DeviceWifiBinding) this.binding).lyEditdevicename.setOnClickListener(new DeviceWifiClickListener2(this, 5));
        ((DeviceWifiBinding) this.binding).sbVolume.setOnSeekBarChangeListener(new SeekBarListener(1, this));
        ((DeviceWifiBinding) this.binding).llMode.setOnClickListener(new DeviceWifiClickListener2(this, 6));
        ((DeviceWifiBinding) this.binding).llWifiConfig.setOnClickListener(new DeviceWifiClickListener2(this, 7));
        ((DeviceWifiBinding) this.binding).switchRechargeBan.setOnCheckedChangeListener(new ToggleListener(this, 0));
    }

    @Override
    public final void initView() {
        // The three rows are hidden here; a GONE view takes no touches, so their listeners from
        // initListener do not fire while hidden.
        StatusBarHelper.setTransparentStatusBar(this.getWindow());
        ((DeviceWifiBinding) this.binding).lyOta.setVisibility(View.GONE);
        ((DeviceWifiBinding) this.binding).llWifiConfig.setVisibility(View.GONE);
        ((DeviceWifiBinding) this.binding).lyEditdevicename.setVisibility(View.GONE);
    }
}
