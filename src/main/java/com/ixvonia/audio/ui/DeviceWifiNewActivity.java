/*
 * Drives a device Wi-Fi screen made of a three-tab pager, observers on two view models, and a set
 * of tasks run on a main-thread Handler. initData wires the LiveData observers, sends two
 * five-byte commands over the BLE channel, shows a loading dialog and posts the state and check
 * tasks. onResume reposts those two tasks and starts IP polling only while connected without a
 * valid address, and onStop and onDestroy cancel the tasks. IP polling is guarded by
 * ipPollingRunning, so startIpPolling and stopIpPolling must stay paired.
 */
package com.ixvonia.audio.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.DeviceWifiPagerAdapter;
import codec.BleCodec;
import app.device.BleChannel;
import app.device.BleManagerHolder;
import app.device.viewmodel.BleWifiViewModel;
import app.device.viewmodel.DeviceSettingsViewModel;
import app.device.viewmodel.DeviceStateObserver;
import app.dialog.CommonDialog;
import app.dialog.LoadingDialog;
import app.fileio.Logger;
import app.tabs.TabSelectedListener;
import app.ui.devices.ActivityDeviceWifiBinding;
import app.ui.listeners.DeviceWifiClickListener;
import app.ui.listeners.DeviceWifiObserver2;
import app.ui.listeners.DeviceWifiPageChangeListener;
import app.ui.listeners.DeviceWifiStatusRunnable;
import androidx.viewbinding.ViewBindings;
import app.checksum.Checksum;
import com.bumptech.glide.d_2;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.base.BaseActivity;

import protocol.ConnectionState;

public class DeviceWifiNewActivity extends BaseActivity<ActivityDeviceWifiBinding> {

    /**
     * Every task is posted to this handler, so all of them run on the UI thread and can touch
     * views and fields without locking.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public boolean wifiConnected;
    public BleWifiViewModel wifiStateViewModel;
    public final CommonDialog tipDialog=new CommonDialog();
    public DeviceSettingsViewModel viewModel;
    public boolean firstLaunch = true;
    /** Set once the first input source has positioned the pager (later changes animate). */
    public boolean isFirstLoad = false;
    /** Set while an input-source change from the device is being applied. */
    public boolean isInUpdateModes = false;
    /** The last connection state the view model reported. */
    public boolean isDeviceConnected = false;
    public String ssid="";
    public String firmwareVersion = "";
    /**
     * Static and volatile, so the last address is shared by every instance of this activity and
     * seen across threads; onResume passes it to isValidIp before deciding whether to poll.
     */
    public static volatile String wifiIp;
    /**
     * Read in onResume, where only ALREADY_CONNECTED and CONNECTED_SUCCESS allow IP polling to
     * start.
     */
    public ConnectionState connectState = ConnectionState.NOT_CONNECTED;
    public boolean autoConnect = false;
    public boolean pendingSave = false;
    public boolean ipFound = false;
    public boolean showDebug = true;
    public boolean debugEnabled = false;
    public int retryCount = 0;
    public boolean destroyed = false;
    /**
     * Guards startIpPolling against a second start; only stopIpPolling clears it, so a start
     * without a matching stop makes later starts return early.
     */
    public boolean ipPollingRunning = false;


    /**
     * 显示加载弹窗，已存在则不重复添加
     */
    public final void showWifiFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // refreshWifiFragment looks up this same tag, so at most one loading dialog exists at a
        // time and the dismiss can find it.
        if (fm.findFragmentByTag("DeviceWifiNewActivity") != null) return;
        LoadingDialog f = new LoadingDialog();
        f.message = "";
        f.show(fm, "DeviceWifiNewActivity");
    }

    public static boolean isValidIp(String ip) {
        if (ip == null) return false;
        ip = ip.trim();
        if (ip.isEmpty() || "192.168.2.1".equals(ip)) return false;
        return ip.matches("\\d{1,3}(?:\\.\\d{1,3}){3}");
    }

    public final void startIpPolling() {
        if (ipPollingRunning) {
            Logger.log("DeviceWifiNewActivity", "WiFi IP polling already running");
            return;
        }
        ipPollingRunning = true;
        // Removing before posting keeps at most one queued copy of the task, even if one was
        // already pending.
        handler.removeCallbacks(pollIpTask);
        handler.post(pollIpTask);
    }

    public final void refreshWifiFragment() {
        Fragment f = getSupportFragmentManager().findFragmentByTag("DeviceWifiNewActivity");
        // dismissAllowingStateLoss still works after the activity has saved its state, where a
        // plain dismiss would throw.
        if (f instanceof LoadingDialog) {
            ((LoadingDialog) f).dismissAllowingStateLoss();
        }
    }
    public final void stopIpPolling() {
        Logger.log("WIFI IP:","停止检查");
        ipPollingRunning = false;
        handler.removeCallbacks(pollIpTask);
    }

    public final void stopWifiPolling() {
        Logger.log("WIFI:","停止检查");
        handler.removeCallbacks(pollWifiTask);
    }

    /**
     * Each task is a DeviceWifiStatusRunnable bound to this activity with its own integer mode;
     * holding them in fields lets removeCallbacks cancel the exact instance that was posted.
     */
    public final DeviceWifiStatusRunnable checkWifiTask = new DeviceWifiStatusRunnable(this, 0);
    public final DeviceWifiStatusRunnable pollIpTask = new DeviceWifiStatusRunnable(this, 1);

    public final DeviceWifiStatusRunnable pollStateTask = new DeviceWifiStatusRunnable(this, 2);

    public final DeviceWifiStatusRunnable pollWifiTask = new DeviceWifiStatusRunnable(this, 3);

    @Override
    public final void onDestroy() {
        // Set before the teardown calls, so the flag is already true when super.onDestroy runs.
        destroyed = true;
        super.onDestroy();
        // All four tasks are cancelled here; stopWifiPolling then repeats the pollWifiTask removal
        // and logs it.
        handler.removeCallbacks(checkWifiTask);
        handler.removeCallbacks(pollIpTask);
        handler.removeCallbacks(pollWifiTask);
        handler.removeCallbacks(pollStateTask);
        stopWifiPolling();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only the check and state tasks restart here; pollWifiTask, which onStop cancels, is not
        // reposted.
        handler.removeCallbacks(checkWifiTask);
        handler.post(checkWifiTask);
        handler.removeCallbacks(pollStateTask);
        handler.post(pollStateTask);
        // Polling starts only when no valid address is known and the state shows a connection.
        // Otherwise stopIpPolling also clears the running flag, so a later start is not ignored.
        if (!isValidIp(wifiIp) && (connectState == ConnectionState.ALREADY_CONNECTED || connectState == ConnectionState.CONNECTED_SUCCESS)) {
            startIpPolling();
        } else {
            stopIpPolling();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        handler.removeCallbacks(checkWifiTask);
        // stopIpPolling is used instead of a bare removeCallbacks so that ipPollingRunning is
        // reset and onResume can start polling again.
        stopIpPolling();
        handler.removeCallbacks(pollWifiTask);
        handler.removeCallbacks(pollStateTask);
        stopWifiPolling();
    }

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_device_wifi_new, null, false);
        int id;
        // 逐个检查必需的子视图，缺失时跳出并抛出异常
        missingId:
        {
            // Each lookup assigns id first, so when a view is missing the break leaves id naming
            // that view and the exception below reports it. Several views are only checked for
            // presence and are not passed to the binding.
            id = R.id.cl_title_bar;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.img_battary;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.img_pro;
            ImageView imgPro = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imgPro == null) break missingId;
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivBack == null) break missingId;
            id = R.id.iv_setting;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.linearLayout5;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.ll_debug_container;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.sv_debug;
            ScrollView svDebug = (ScrollView) ViewBindings.findChildViewById(view, id);
            if (svDebug == null) break missingId;
            id = R.id.tab_layout;
            if ((TabLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tv_batteryCase;
            TextView tvBatteryCase = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvBatteryCase == null) break missingId;
            id = R.id.tv_debug_clear;
            TextView tvDebugClear = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvDebugClear == null) break missingId;
            id = R.id.tv_debug_log;
            TextView tvDebugLog = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvDebugLog == null) break missingId;
            id = R.id.tv_net_ip;
            TextView tvNetIp = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvNetIp == null) break missingId;
            id = R.id.tv_net_name;
            TextView tvNetName = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvNetName == null) break missingId;
            id = R.id.tv_title;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.view_battery_icon;
            View viewBatteryIcon = ViewBindings.findChildViewById(view, id);
            if (viewBatteryIcon == null) break missingId;
            id = R.id.view_pager;
            if ((ViewPager2) ViewBindings.findChildViewById(view, id) == null) break missingId;
            return new ActivityDeviceWifiBinding((ConstraintLayout) view, imgPro, ivBack, svDebug, tvBatteryCase,
                    tvDebugClear, tvDebugLog, tvNetIp, tvNetName, viewBatteryIcon);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // The view model survives configuration changes. The null checks below therefore create
        // each LiveData and install its DeviceStateObserver on bleClient only the first time, and
        // a recreated activity only adds new observers.
        viewModel=new ViewModelProvider(this).get(DeviceSettingsViewModel.class);
        if (viewModel.batteryLiveData == null) {
            viewModel.batteryLiveData = new MutableLiveData();
            viewModel.bleClient.connectionCallback = new DeviceStateObserver(viewModel, 0);
        }
        // Observers are tied to this activity's lifecycle and are removed when it is destroyed;
        // each one gets its own integer mode.
        viewModel.batteryLiveData.observe(this, new DeviceWifiObserver2(this, 0));
        viewModel.getModeLiveData().observe(this, new DeviceWifiObserver2(this, 2));
        viewModel.requestBatteryInfo();
        BleChannel channel = BleManagerHolder.bleManager;
        // The five bytes, their count and the channel are handed to BleCodec.send; the byte values
        // are sent as given.
        byte[] infoCommand = {-2, 20, 0, 0, 0};
        BleCodec.send(infoCommand, 5, infoCommand, channel);
        viewModel.getConnectedLiveData().observe(this, new DeviceWifiObserver2(this, 3));
        if (viewModel.sidetoneLiveData == null) {
            viewModel.sidetoneLiveData = new MutableLiveData();
            viewModel.bleClient.callbackL = new DeviceStateObserver(viewModel, 9);
        }
        viewModel.sidetoneLiveData.observe(this, new DeviceWifiObserver2(this, 4));
        if (viewModel.statusLiveData == null) {
            viewModel.statusLiveData = new MutableLiveData();
            viewModel.bleClient.callbackJ = new DeviceStateObserver(viewModel, 7);
        }
        viewModel.statusLiveData.observe(this, new DeviceWifiObserver2(this, 5));

        viewModel.queryStatus();
        byte[] statusCommand = {-2, 16, 0, 0, 0};
        // This command is written directly: the bytes and Checksum.checksum over their five
        // entries are passed to d_2.C, and the result is written to the channel.
        channel.write(d_2.C(statusCommand, Checksum.checksum(5, statusCommand)));

        wifiStateViewModel=new ViewModelProvider(this).get(BleWifiViewModel.class);
        wifiStateViewModel.getWifiNameLiveData().observe(this, new DeviceWifiObserver2(this, 6));
        wifiStateViewModel.getWifiStatusLiveData().observe(this, new DeviceWifiObserver2(this, 7));
        // Removing before posting avoids a second queued copy, since onResume also posts this
        // task.
        handler.removeCallbacks(pollStateTask);
        handler.post(pollStateTask);

        // 添加Fragment
        showWifiFragment();
        // 开始检查
        handler.removeCallbacks(checkWifiTask);
        // Same remove-then-post pattern as pollStateTask, and onResume repeats it.
        handler.post(checkWifiTask);
        // The EQ LiveData is set up last, after the tasks are posted, with the same
        // first-time-only creation as the others.
        if (viewModel.eqLiveData == null) {
            viewModel.eqLiveData = new MutableLiveData();
            viewModel.bleClient.callbackO = new DeviceStateObserver(viewModel, 1);
        }
        viewModel.eqLiveData.observe(this, new DeviceWifiObserver2(this, 1));
    }

    @Override
    public final void initListener() {
        // Each view gets its own listener instance with a distinct mode: 0, 1 and 2.
        binding.ivBack.setOnClickListener(new DeviceWifiClickListener(this, 0));
        binding.tvDebugClear.setOnClickListener(new DeviceWifiClickListener(this, 1));
        binding.ivSetting.setOnClickListener(new DeviceWifiClickListener(this, 2));
    }

    @Override
    public final void initView() {
        // 查找视图
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        // 设置适配器
        DeviceWifiPagerAdapter adapter = new DeviceWifiPagerAdapter(this);
        // The adapter must be set before the mediator is attached below.
        viewPager.setAdapter(adapter);

        // 定义标签文字
        String[] titles = new String[] {
                getString(com.ixvonia.audio.R.string.audio_mode_bt),
                getString(com.ixvonia.audio.R.string.audio_mode_usb),
                getString(com.ixvonia.audio.R.string.audio_mode_wifi)
        };

        // 将TabLayout和ViewPager2关联
        TabLayout layout = tabLayout;
        ViewPager2 pager = viewPager;
        // The lambda indexes titles by tab position, so the pages take the three titles in order;
        // a position of 3 or more would throw ArrayIndexOutOfBoundsException.
        TabLayoutMediator mediator = new TabLayoutMediator(layout, pager,
                (tab, position) -> tab.setText(titles[position])
        );
        // Requires the adapter set above; attach() throws if the pager has none or if the
        // mediator is already attached. It also keeps the tabs in step with the adapter's data and
        // moves the tab indicator to the pager's current page.
        mediator.attach();

        // 给Tab添加选中监听
        TabSelectedListener tabListener = new TabSelectedListener(this, 1);
        // Tab taps are reported through this listener, and swipes through the page-change callback
        // registered next.
        tabLayout.addOnTabSelectedListener(tabListener);

        // 给ViewPager2添加页面切换监听
        viewPager.registerOnPageChangeCallback(new DeviceWifiPageChangeListener(this));
    }
}
