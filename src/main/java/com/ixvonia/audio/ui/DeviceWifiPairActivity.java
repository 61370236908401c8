/*
 * Lets the user pick a nearby Wi-Fi network and enter its password, prefilled from the last saved
 * values. The constructor registers a location-permission request, onStart registers a receiver
 * for scan-results broadcasts, and onStop unregisters it. onResume either asks for the permission
 * or calls startWifiScan, which needs the wifiManager and wifiViewModel that initData assigns.
 * Scan results are reduced to distinct, non-empty SSIDs and pushed into the view model's
 * clearLiveData, which initData observes with a DeviceWifiPairCallback. The same callback class
 * also handles the permission result and serves as the list adapter's host.
 */
package com.ixvonia.audio.ui;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.y_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.bridge.TaggedHolder;
import androidx.core.content.ContextCompat;
import app.device.viewmodel.BleWifiViewModel;
import app.dialog.CommonDialog;
import app.ui.devices.ActivityDeviceWifiPairBinding;
import app.ui.listeners.DeviceWifiPairCallback;
import app.ui.listeners.WifiPairClickListener;
import androidx.viewbinding.ViewBindings;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.base.BaseActivity;

import app.adapter.WifiSsidAdapter;

import app.fileio.Logger;

import statusbar.StatusBarHelper;

import app.prefs.PrefsHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 配对设备
 */
public class DeviceWifiPairActivity extends BaseActivity<ActivityDeviceWifiPairBinding> {

    public boolean scanRequested = false;
    /** Whether the SSID list is expanded (toggled by the selector row). */
    public boolean wifiListShown = false;
    /**
     * Only one dialog instance exists, and startWifiScan checks isAdded so it is never shown twice
     * at once.
     */
    public final CommonDialog tipDialog=new CommonDialog();
    public static final int NO_RESULT_CODE=0;
    /**
     * Created in each onStart and nulled in onStop, so at most one receiver is registered at a
     * time.
     */
    public y_2 scanReceiver;
    public WifiSsidAdapter wifiListAdapter;
    public BleWifiViewModel wifiViewModel;
    public WifiManager wifiManager;
    public final ActivityResultLauncher permissionLauncher;

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, and calling it
     * from the constructor meets that rule. The callback receives whether the permission was
     * granted.
     */
    public DeviceWifiPairActivity() {
        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        DeviceWifiPairCallback callback = new DeviceWifiPairCallback(this);
        permissionLauncher = registerForActivityResult(contract, callback);
    }

    /**
     * Keeps the first occurrence of each SSID in scan order and drops empty ones. Results "Home",
     * "", "Lab", "Home" give ["Home", "Lab"]. contains is a linear search, so the work grows with
     * the square of the result count.
     */
    public static void postScanResults(DeviceWifiPairActivity activity) {
        List<ScanResult> results = activity.wifiManager.getScanResults();
        List<String> ssidList = new ArrayList<>();
        for (ScanResult r : results) {
            if (!TextUtils.isEmpty(r.SSID) && !ssidList.contains(r.SSID)) {
                ssidList.add(r.SSID);
            }
        }
        // setValue must run on the main thread; active observers then receive the new list.
        activity.wifiViewModel.clearLiveData.setValue(ssidList);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            Logger.log(tag, "checkPermissionAndScan");
            startWifiScan();
        }
    }

    public final void startWifiScan() {
        // With Wi-Fi off, nothing is scanned: a tip dialog asks the user to turn it on and the
        // method returns before startScan.
        if (!wifiManager.isWifiEnabled()) {
            if (!wifiManager.isWifiEnabled()) {
                if (tipDialog.isAdded()) return;
                tipDialog.title=getString(R.string.tips);
                tipDialog.message=getString(R.string.open_wifi_tip);
                tipDialog.callback=new TaggedHolder(28,this);
                tipDialog.show(getSupportFragmentManager(), tag);
                return;
            }
        }
        // With the permission granted, the cached results from the last scan are published first
        // so the list fills before the new scan ends; the de-duplication matches postScanResults.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED){
            List<ScanResult> results = wifiManager.getScanResults();
            List<String> ssidList = new ArrayList<>();
            for (ScanResult r : results) {
                if (!TextUtils.isEmpty(r.SSID) && !ssidList.contains(r.SSID)) ssidList.add(r.SSID);
            }
            wifiViewModel.clearLiveData.setValue(ssidList);
        }
        // The boolean result of startScan is not checked, and the call runs even without the
        // permission; new results come through the broadcast that scanReceiver listens for.
        wifiManager.startScan();
    }

    @Override
    public final void onStart() {
        super.onStart();
        scanReceiver = new y_2(4,this);
        IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // The filter admits only the scan-results-available broadcast.
        registerReceiver(scanReceiver, filter);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The null check stops a second unregister, which would throw IllegalArgumentException.
        if (scanReceiver != null) {
            unregisterReceiver(scanReceiver);
            scanReceiver = null;
        }
    }

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_device_wifi_pair, null, false);
        int id;
        // 逐个检查必需的子视图，缺失时跳出并抛出异常
        missingId:
        {
            // Same first-missing-view pattern as the other binding: id holds the last view looked
            // up, so the exception names the missing one.
            id = R.id.cl_title_bar;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.cl_wifi_selector;
            ConstraintLayout clWifiSelector = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (clWifiSelector == null) break missingId;
            id = R.id.et_wifi_password;
            EditText etWifiPassword = (EditText) ViewBindings.findChildViewById(view, id);
            if (etWifiPassword == null) break missingId;
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivBack == null) break missingId;
            id = R.id.iv_expand;
            ImageView ivExpand = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivExpand == null) break missingId;
            id = R.id.iv_password_visibility;
            ImageView ivPasswordVisibility = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivPasswordVisibility == null) break missingId;
            id = R.id.rv_wifi_list;
            RecyclerView rvWifiList = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (rvWifiList == null) break missingId;
            id = R.id.scroll_container;
            if ((NestedScrollView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tv_config;
            TextView tvConfig = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvConfig == null) break missingId;
            id = R.id.tv_selected_ssid;
            TextView tvSelectedSsid = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvSelectedSsid == null) break missingId;
            id = R.id.tv_title;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tv_wifi_name_label;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.tv_wifi_pwd_label;
            if ((TextView) ViewBindings.findChildViewById(view, id) == null) break missingId;
            return new ActivityDeviceWifiPairBinding((ConstraintLayout) view, clWifiSelector, etWifiPassword, ivBack,
                    ivExpand, ivPasswordVisibility, rvWifiList, tvConfig, tvSelectedSsid);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // The manager is taken from the application context, so it holds no reference to this
        // activity.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiViewModel=(BleWifiViewModel) new ViewModelProvider(this).get(BleWifiViewModel.class);
        // Both values fall back to "" when their keys are absent.
        String lastSSID = ((SharedPreferences) PrefsHolder.getInstance().preferences).getString("last_wifi_name", "");
        String lastPwd = ((SharedPreferences) PrefsHolder.getInstance().preferences).getString("last_wifi_password", "");
        // The SSID is only replaced when a saved one exists, so the layout's hint
        // otherwise stays. The password is always set, even to "".
        if (!TextUtils.isEmpty(lastSSID)) ((ActivityDeviceWifiPairBinding) binding).tvSelectedSsid.setText(lastSSID);
        ((ActivityDeviceWifiPairBinding) binding).etWifiPassword.setText(lastPwd);
        // This is the same clearLiveData that scans fill; each new list reaches the callback while
        // the activity is at least started.
        wifiViewModel.clearLiveData.observe(this, new DeviceWifiPairCallback(this));
    }

    /**
     * Empty because every click listener is attached in initView.
     */
    @Override
    public final void initListener() {

    }

    @Override
    public final void initView() {
        StatusBarHelper.setTransparentStatusBar(getWindow());
        // The adapter is created and attached to the list before its host is set below.
        wifiListAdapter = new WifiSsidAdapter();
        ((ActivityDeviceWifiPairBinding) binding).rvWifiList.setLayoutManager(new LinearLayoutManager(this));
        ((ActivityDeviceWifiPairBinding) binding).rvWifiList.setAdapter(wifiListAdapter);
        ((ActivityDeviceWifiPairBinding) binding).ivBack.setOnClickListener(new WifiPairClickListener(this, 0));
        // The host is another DeviceWifiPairCallback bound to this activity. The four click
        // listeners that follow use modes 0 to 3 for the back button, the SSID selector, the
        // config button and the password-visibility toggle.
        wifiListAdapter.host=new DeviceWifiPairCallback(this);
        ((ActivityDeviceWifiPairBinding) binding).clWifiSelector.setOnClickListener(new WifiPairClickListener(this, 1));
        ((ActivityDeviceWifiPairBinding) binding).tvConfig.setOnClickListener(new WifiPairClickListener(this, 2));
        ((ActivityDeviceWifiPairBinding) binding).ivPasswordVisibility.setOnClickListener(new WifiPairClickListener(this, 3));
    }
}
