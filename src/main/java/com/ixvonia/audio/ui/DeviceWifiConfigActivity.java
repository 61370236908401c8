/*
 * Runs the device Wi-Fi provisioning screen: it inflates and checks the layout, connects
 * view-model live data and click listeners, and shows the connection state and IP passed in the
 * launching intent. When a Wi-Fi pairing result returns, handleWifiPairResult saves the SSID and
 * password, sends them to the device over the BLE channel as one framed byte array, shows a
 * loading dialog and starts status polling. All polling shares one single-thread scheduler:
 * starting status polling cancels any IP poll, pausePolling cancels every task, and onDestroy
 * shuts the scheduler down so later start calls return at once. showWifiStatus and showIpAddress
 * update the views and dismiss the loading dialog when a state or address arrives.
 */
package com.ixvonia.audio.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.base.BaseActivity;

import androidx.viewbinding.ViewBinding;

import codec.BleCodec;

import app.ui.devices.DeviceWifiConfigBinding;

import app.device.BleChannel;
import app.device.BleManagerHolder;
import app.device.WifiConfigStore;

import app.dialog.CommonDialog;
import app.dialog.LoadingDialog;
import app.dialog.WifiConfigDialog;

import listeners.WifiConfigCallback;
import listeners.WifiConfigClickListener;
import listeners.WifiConfigRunnable;
import app.ui.listeners.WifiInfoTask;

import app.fileio.Logger;

import app.prefs.PrefsHolder;

import protocol.ConnectionState;

import app.util.ByteUtil;

import app.device.viewmodel.BleValueObserver;
import app.device.viewmodel.BleWifiViewModel;

import androidx.viewbinding.ViewBindings;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DeviceWifiConfigActivity extends BaseActivity<DeviceWifiConfigBinding> {
    public static final String TAG = "DeviceWifiConfigActivity";
    /** The typed binding, set at the start of initData. */
    public DeviceWifiConfigBinding mBinding;
    /**
     * Key of the int extra read in initData; when the extra is absent, DEFAULT_FLAG (0) is used.
     */
    private static final String WIFI_STATUS = "wifiStatus";

    public static final int DEFAULT_FLAG = 0;

    public final CommonDialog wifiStateHelper = new CommonDialog();

    // Created for its side effects only; the instance is not kept.
    {
        new WifiConfigDialog();
    }

    /**
     * Shown while provisioning runs; every show and dismiss checks isAdded first, so the fragment
     * is never added twice or dismissed while not showing.
     */
    public final LoadingDialog progressDialog = new LoadingDialog();
    /**
     * Posts to the main looper; timeoutTask and cleanupTask are removed from this handler so
     * neither runs after a result, a pause or destruction.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Last address shown, or empty when none is known; initData fills it from the intent extra,
     * and showIpAddress updates it.
     */
    public String currentIp = "";
    /**
     * Cleared by showWifiStatus, but only in states where it actually dismisses a showing progress
     * dialog.
     */
    public boolean pendingDialogDismiss = false;

    public String savedSsid = "";
    public String savedPassword = "";
    public String lastWifiName = "";

    public BleWifiViewModel wifiViewModel;

    /**
     * One worker thread, so the poll runnables never overlap each other; shutdownNow in onDestroy
     * makes the start methods' isShutdown checks return early.
     */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * These three handles are set to null when cancelled, so a start method can tell when it needs
     * to reschedule.
     */
    public ScheduledFuture wifiStatePollTask;
    public ScheduledFuture wifiInfoTask;
    public ScheduledFuture ipPollTask;

    /**
     * Volatile so a write from the main thread is visible to the scheduler thread without taking
     * the lock.
     */
    public volatile boolean paused = false;
    public boolean ipPollingActive = false;
    public ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * Cancelled on pause and when showWifiStatus reaches a final success, failure or
     * already-provisioned state.
     */
    public final WifiConfigRunnable timeoutTask = new WifiConfigRunnable(this, 2);
    public final WifiInfoTask wifiStateTask = new WifiInfoTask(this, 0);

    public final WifiInfoTask statusPollRunnable = new WifiInfoTask(this, 1);
    public final WifiInfoTask ipPollRunnable = new WifiInfoTask(this, 2);

    public final WifiConfigRunnable cleanupTask = new WifiConfigRunnable(this, 0);

    @Override
    public final ViewBinding inflateBinding() {
        // Each required child is looked up in turn; id always names the view being checked, so a
        // missing one is reported by its own resource name.
        View view = getLayoutInflater().inflate(R.layout.activity_device_wifi_config, null, false);
        int id = R.id.cl_title_bar;
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_title_bar) != null) {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_back);
            if (ivBack != null) {
                id = R.id.iv_reboot;
                ImageView ivReboot = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_reboot);
                if (ivReboot != null) {
                    id = R.id.tv_title;
                    if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_title) != null) {
                        id = R.id.tv_wifi_config;
                        TextView tvWifiConfig = (TextView) ViewBindings.findChildViewById(view, R.id.tv_wifi_config);
                        if (tvWifiConfig != null) {
                            id = R.id.tv_wifi_ip;
                            TextView tvWifiIp = (TextView) ViewBindings.findChildViewById(view, R.id.tv_wifi_ip);
                            if (tvWifiIp != null) {
                                id = R.id.tv_wifi_reset;
                                TextView tvWifiReset = (TextView) ViewBindings.findChildViewById(view, R.id.tv_wifi_reset);
                                if (tvWifiReset != null) {
                                    id = R.id.tv_wifi_state;
                                    TextView tvWifiState = (TextView) ViewBindings.findChildViewById(view, R.id.tv_wifi_state);
                                    if (tvWifiState != null) {
                                        return new DeviceWifiConfigBinding((ConstraintLayout) view, ivBack, ivReboot,
                                                tvWifiConfig, tvWifiIp, tvWifiReset, tvWifiState);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, if iv_reboot is absent, id still
        // holds R.id.iv_reboot here.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // Must come first, because showWifiStatus and showIpAddress below write through mBinding.
        mBinding = binding;
        // The result launcher is registered only on API 30 and above; on older versions, or if
        // registration throws, it stays null and results come back through onActivityResult
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                // Keeps the ClassNotFoundException handler below reachable for the compiler.
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new WifiConfigCallback(this, 0));
                Logger.info(TAG, "ActivityResultLauncher initialized successfully");
            } catch (ClassNotFoundException e) {
                Logger.warn(TAG, "ActivityResultContracts not available: " + e.getMessage());
                activityResultLauncher = null;
            } catch (Exception e) {
                Logger.warn(TAG, "Failed to initialize ActivityResultLauncher: " + e.getMessage());
                activityResultLauncher = null;
                if (e.getMessage() != null && e.getMessage().contains("whiteList")) {
                    Logger.warn(TAG, "ActivityResultLauncher not whitelisted, falling back to legacy API");
                }
            }
        } else {
            Logger.info(TAG, "Android version < 30, using legacy startActivityForResult");
        }

        // The ViewModelProvider returns the same view model across configuration changes, so the
        // null checks below create each live data only once.
        BleWifiViewModel viewModel = (BleWifiViewModel) new ViewModelProvider(this).get(BleWifiViewModel.class);
        wifiViewModel = viewModel;
        // Live data is created lazily and wired to the repository callback on first use.
        if (viewModel.resultLiveData == null) {
            MutableLiveData liveData = viewModel.resultLiveData = new MutableLiveData();
            viewModel.bleClient.callbackM = new BleValueObserver(liveData, 0);
        }
        // Every observer is bound to this activity's lifecycle, so callbacks stop when it is
        // destroyed.
        viewModel.resultLiveData.observe(this, new WifiConfigCallback(this, 1));
        wifiViewModel.getWifiStatusLiveData().observe(this, new WifiConfigCallback(this, 2));
        wifiViewModel.getWifiNameLiveData().observe(this, new WifiConfigCallback(this, 4));

        BleWifiViewModel configViewModel = wifiViewModel;
        if (configViewModel.configLiveData == null) {
            MutableLiveData liveData = configViewModel.configLiveData = new MutableLiveData();
            configViewModel.bleClient.callbackN = new BleValueObserver(liveData, 0);
        }
        configViewModel.configLiveData.observe(this, new WifiConfigCallback(this, 4));

        BleWifiViewModel commandViewModel = wifiViewModel;
        if (commandViewModel.commandLiveData == null) {
            MutableLiveData liveData = commandViewModel.commandLiveData = new MutableLiveData();
            commandViewModel.bleClient.callbackM = new BleValueObserver(liveData, 0);
        }
        commandViewModel.commandLiveData.observe(this, new WifiConfigCallback(this, 5));

        // The int code is mapped through ConnectionState.fromCode, and both connected states go on
        // to look for an IP.
        int statusFlag = getIntent().getIntExtra(WIFI_STATUS, DEFAULT_FLAG);
        currentIp = getIntent().getStringExtra("currentDeviceWifiIp");
        ConnectionState status = ConnectionState.fromCode(statusFlag);

        // A connected device with no usable IP starts polling, so the address appears later; other
        // states only update the status text.
        if (status == ConnectionState.ALREADY_CONNECTED || status == ConnectionState.CONNECTED_SUCCESS) {
            showWifiStatus(status);
            if (isUsableIp(currentIp)) {
                showIpAddress(currentIp);
            } else {
                startIpPolling();
            }
        } else {
            showWifiStatus(status);
        }

        // The flag is written before the guide is posted, so the guide is shown once even if this
        // screen is left at once.
        if (!((SharedPreferences) PrefsHolder.getInstance().preferences).getBoolean("has_shown_wifi_guide", false)) {
            SharedPreferences.Editor editor = (SharedPreferences.Editor) PrefsHolder.getInstance().editor;
            editor.putBoolean("has_shown_wifi_guide", true);
            editor.apply();
            // Posting to the root view delays the guide runnable until the view hierarchy is
            // attached.
            mBinding.rootView.post(new WifiConfigRunnable(this, 1));
        }
    }

    /**
     * Rejects an empty value and one fixed address, so that a connected device reporting either
     * one makes initData poll for an IP instead.
     */
    public static boolean isUsableIp(String ip) {
        return !ByteUtil.isEmpty(ip)
                && !"192.168.2.1".equals(ip);
    }

    @Override
    public final void initListener() {
        mBinding.ivBack.setOnClickListener(new WifiConfigClickListener(this, 0));

        mBinding.ivReboot.setOnClickListener(new WifiConfigClickListener(this, 1));

        mBinding.tvWifiReset.setOnClickListener(new WifiConfigClickListener(this, 2));

        mBinding.tvWifiConfig.setOnClickListener(new WifiConfigClickListener(this, 3));
    }

    /**
     * Synchronized with the other polling methods so two callers cannot both find no task and
     * schedule duplicates.
     */
    public final synchronized void startStatusPolling() {
        if (scheduler.isShutdown()) return;
        paused = false;
        // A new task is scheduled only when none is running; a task that is cancelled or finished
        // counts as absent.
        if (wifiInfoTask == null || wifiInfoTask.isCancelled() || wifiInfoTask.isDone()) {
            stopIpPolling();
            // First run is immediate, then six seconds after each run ends, because
            // scheduleWithFixedDelay measures from completion, not from start.
            wifiInfoTask = scheduler.scheduleWithFixedDelay(statusPollRunnable, 0, 6, TimeUnit.SECONDS);
            Logger.info(TAG, "===WiFi status task started");
        }
    }

    /**
     * Does not stop status polling, so both polls can be scheduled, each running in turn on the
     * single scheduler thread.
     */
    public final synchronized void startIpPolling() {
        if (scheduler.isShutdown()) return;
        ipPollingActive = true;
        if (ipPollTask == null || ipPollTask.isCancelled() || ipPollTask.isDone()) {
            // Polls the IP at once and then five seconds after each run finishes.
            ipPollTask = scheduler.scheduleWithFixedDelay(ipPollRunnable, 0, 5, TimeUnit.SECONDS);
            Logger.info(TAG, "===enter wifi ip polling started");
        }
    }

    public final synchronized void stopIpPolling() {
        ipPollingActive = false;
        if (ipPollTask != null) {
            // cancel(true) interrupts a poll already running on the scheduler thread.
            ipPollTask.cancel(true);
            ipPollTask = null;
        }
    }

    /**
     * Sets paused first, then cancels the IP poll, the pending main-thread timeout and both status
     * tasks; the start methods can schedule them again afterwards.
     */
    public final synchronized void pausePolling() {
        paused = true;
        stopIpPolling();
        mainHandler.removeCallbacks(timeoutTask);
        if (wifiStatePollTask != null) {
            wifiStatePollTask.cancel(true);
            wifiStatePollTask = null;
        }
        if (wifiInfoTask != null) {
            wifiInfoTask.cancel(true);
            wifiInfoTask = null;
        }
        Logger.info(TAG, "===WiFi info task paused");
    }

    @Override
    public final void onDestroy() {
        // The cleanup callback is removed before teardown, so it never runs against a destroyed
        // activity.
        mainHandler.removeCallbacks(cleanupTask);
        super.onDestroy();
        pausePolling();
        // After shutdownNow no task can be scheduled again; any later call to a start method
        // returns at once.
        scheduler.shutdownNow();
    }

    /**
     * An empty address shows the obtaining text and clears currentIp; either way, a showing
     * progress dialog is dismissed.
     */
    public final void showIpAddress(String ip) {
        mBinding.tvWifiIp.setText(getString(R.string.wifi_ip_format, getString(R.string.ip_obtaining)));
        if (!ByteUtil.isEmpty(ip)) {
            currentIp = ip;
            mBinding.tvWifiIp.setText(getString(R.string.wifi_ip_format, ip));
            if (progressDialog.isAdded()) {
                progressDialog.dismiss();
            }
        } else {
            currentIp = "";
            mBinding.tvWifiIp.setText(getString(R.string.wifi_ip_format, getString(R.string.ip_obtaining)));
            if (progressDialog.isAdded()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 is handled here; that is the legacy path when no launcher was
        // registered.
        if (requestCode == 1001) {
            handleWifiPairResult(data, resultCode);
        }
    }

    public final void showWifiStatus(ConnectionState state) {
        // Switches on the enum ordinal, not the code passed to fromCode, so the case order follows
        // the declaration order of ConnectionState.
        switch (state.ordinal()) {
            case 0: // unprovisioned
                mBinding.tvWifiState.setText(getString(R.string.wifi_state_format,
                        getString(R.string.wifi_status_unprovisioned)));
                mBinding.tvWifiConfig.setVisibility(View.VISIBLE);
                mBinding.tvWifiIp.setVisibility(View.GONE);
                mBinding.tvWifiReset.setVisibility(View.GONE);
                if (progressDialog.isAdded()) {
                    progressDialog.dismiss();
                    if (pendingDialogDismiss) {
                        pendingDialogDismiss = false;
                    }
                }
                break;
            case 1: // provisioning
                // The provisioning state hides both action buttons and leaves the progress dialog
                // up until a final state arrives.
                mBinding.tvWifiState.setText(getString(R.string.wifi_state_format,
                        getString(R.string.wifi_status_provisioning)));
                mBinding.tvWifiConfig.setVisibility(View.GONE);
                mBinding.tvWifiReset.setVisibility(View.GONE);
                break;
            case 2: // provision success
                // Each final state removes the pending timeout first, so it cannot fire after the
                // outcome is already shown.
                mainHandler.removeCallbacks(timeoutTask);
                mBinding.tvWifiState.setText(getString(R.string.wifi_state_format,
                        getString(R.string.wifi_status_provision_success)));
                mBinding.tvWifiConfig.setVisibility(View.VISIBLE);
                mBinding.tvWifiReset.setVisibility(View.VISIBLE);
                mBinding.tvWifiIp.setVisibility(View.VISIBLE);
                if (progressDialog.isAdded()) {
                    progressDialog.dismiss();
                    if (pendingDialogDismiss) {
                        pendingDialogDismiss = false;
                    }
                }
                break;
            case 3: // provision failed
                mainHandler.removeCallbacks(timeoutTask);
                mBinding.tvWifiState.setText(getString(R.string.wifi_state_format,
                        getString(R.string.wifi_status_provision_failed)));
                mBinding.tvWifiConfig.setVisibility(View.VISIBLE);
                mBinding.tvWifiReset.setVisibility(View.GONE);
                if (progressDialog.isAdded()) {
                    progressDialog.dismiss();
                    if (pendingDialogDismiss) {
                        pendingDialogDismiss = false;
                    }
                }
                break;
            case 4: // already provisioned
                mainHandler.removeCallbacks(timeoutTask);
                mBinding.tvWifiState.setText(getString(R.string.wifi_state_format,
                        getString(R.string.wifi_status_provisioned)));
                mBinding.tvWifiConfig.setVisibility(View.VISIBLE);
                mBinding.tvWifiReset.setVisibility(View.VISIBLE);
                mBinding.tvWifiIp.setVisibility(View.VISIBLE);
                if (progressDialog.isAdded()) {
                    progressDialog.dismiss();
                    if (pendingDialogDismiss) {
                        pendingDialogDismiss = false;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ignores anything but RESULT_OK with data and a non-empty SSID; otherwise it saves, sends,
     * shows progress and starts polling, in that order.
     */
    public final void handleWifiPairResult(Intent data, int resultCode) {
        Logger.info(TAG, "handleWifiPairResult: " + resultCode);
        if (resultCode != Activity.RESULT_OK || data == null) return;

        String ssid = data.getStringExtra("ssid");
        String pwd = data.getStringExtra("password");

        Logger.info(TAG, "ssid: " + ssid);
        if (ByteUtil.isEmpty(ssid)) return;

        savedSsid = ssid;
        // A missing password is kept as an empty string in the fields, in preferences and in the
        // saved config alike.
        savedPassword = pwd != null ? pwd : "";
        lastWifiName = ssid;
        // Stored as the last used network, so a later run can read it back from preferences.
        PrefsHolder.getInstance().putString("last_wifi_name", ssid);
        PrefsHolder.getInstance().putString("last_wifi_password", pwd != null ? pwd : "");

        BleChannel channel = BleManagerHolder.bleManager;
        Logger.warn("BleWifiCommand", "BleWifiCommand===configWifi 0x18");
        // Frame: header, payload length, then SSID and password each with a one-byte length prefix.
        byte[] passwordBytes = ByteUtil.isEmpty(pwd) ? new byte[0] : pwd.getBytes(StandardCharsets.UTF_8);
        byte[][] parts = new byte[6][];
        // The second header byte, 24, is the 0x18 command named in the log line above.
        parts[0] = new byte[]{-2, 24, 0};
        byte[] ssidBytes = ssid.getBytes(StandardCharsets.UTF_8);
        // The byte cast keeps only the low eight bits of a length; a 300-byte SSID would get the
        // prefix 44.
        byte[] ssidLength = {(byte) ssidBytes.length};
        byte[] passwordLength = {(byte) passwordBytes.length};
        // The added 2 counts the two one-byte length prefixes; for SSID "Home" (4 bytes) and
        // password "pass1234" (8 bytes) it is 4 + 8 + 2 = 14.
        int payloadLength = ssidBytes.length + passwordBytes.length + 2;
        // Big-endian split into a high and a low byte; 14 gives {0, 14}, and 300 would give {1,
        // 44}.
        parts[1] = new byte[]{(byte) (payloadLength >> 8), (byte) payloadLength};
        parts[2] = ssidLength;
        parts[3] = ssidBytes;
        parts[4] = passwordLength;
        parts[5] = passwordBytes;
        // For the example above, the total is 3 + 2 + 1 + 4 + 1 + 8 = 19 bytes.
        int totalLength = 0;
        for (int i = 0; i < 6; i++) {
            totalLength += parts[i].length;
        }
        byte[] frame = new byte[totalLength];
        int offset = 0;
        // Copies the parts in order, so the frame reads: header, payload length, SSID length,
        // SSID, password length, password.
        for (int i = 0; i < 6; i++) {
            byte[] part = parts[i];
            System.arraycopy(part, 0, frame, offset, part.length);
            offset += part.length;
        }
        // The config is saved only after the frame has been handed to the codec for sending.
        BleCodec.send(frame, totalLength, frame, channel);
        WifiConfigStore.saveWifiConfig(ssid, savedPassword);

        String loadText = getString(R.string.wifi_status_provisioning);
        // The dialog is configured and shown only when it is not already added, so a repeated
        // result cannot stack dialogs; its delay is 15000 ms.
        if (!progressDialog.isAdded()) {
            progressDialog.message = loadText;
            progressDialog.delayMillis = 15000L;
            progressDialog.show(getSupportFragmentManager(), TAG);
        }

        // Status polling confirms the outcome; when a final state arrives, showWifiStatus
        // dismisses the dialog and removes the timeout.
        startStatusPolling();
    }

    /**
     * Shows the obtaining text but leaves currentIp unchanged, unlike showIpAddress given an empty
     * address.
     */
    public final void showIpObtaining() {
        mBinding.tvWifiIp.setText(getString(R.string.wifi_ip_format, getString(R.string.ip_obtaining)));
    }
}
