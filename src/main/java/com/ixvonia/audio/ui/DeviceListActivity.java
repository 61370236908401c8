/*
 * Lists the user's devices in a two-column grid and starts pairing or connecting from it.
 * startPair checks, in order, that a Bluetooth adapter exists and is on, that the GPS location
 * provider is on, and that every needed runtime permission is granted. At the first failed check
 * it shows a prompt through the one shared bluetoothTipDialog and stops; only when all three pass
 * does it open DeviceAddActivity. connectDevice shows pairingDialog, then gives the BLE manager
 * the scanner's event handler and stores a pending (BLE mac, navigator) pair before it connects
 * or, if the link is already up, calls the navigator directly. initListener reads deviceAdapter,
 * so initView must have created it first.
 */
package com.ixvonia.audio.ui;

import callback.DismissCallback;

import adapter.DeviceItemFactory;
import adapter.DeviceListAdapter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.BleChannel;
import app.device.BleManagerHolder;
import app.device.DeviceManagerHolder;
import ble.DelayedDeviceTask;
import app.device.DeviceManager;

import com.bumptech.glide.c_2;
import com.ixvonia.audio.App;
import com.ixvonia.audio.R;
import com.ixvonia.audio.data.DeviceInfo;
import com.ixvonia.audio.data.DeviceListItem;
import com.ixvonia.audio.ui.base.BaseActivity;

import app.product.DeviceInfo2;
import config.PermissionConfig;

import app.ui.devices.DeviceListBinding;

import app.dialog.CommonDialog;
import app.dialog.DialogCallback;
import app.dialog.LoadingDialog;

import app.dispatch2.TaggedDispatcher;

import app.ui.listeners.DeviceListClickListener;
import app.ui.listeners.DeviceListNavigator;
import app.ui.listeners.DeviceListObserver;
import listeners.LocationDialogCallback;

import app.fileio.Logger;

import app.ota.BleEventHandler;
import app.ota.DeviceModelImpl;

import statusbar.StatusBarHelper;

import app.bridge.MultiHolder;
import support.PermissionDialogCallback;
import support.PermissionRequest;

import androidx.viewbinding.ViewBinding;

import app.device.viewmodel.ScanViewModel;
import app.device.viewmodel.ViewModelRef;

import androidx.viewbinding.ViewBindings;

import java.util.HashSet;
import java.util.List;

public class DeviceListActivity extends BaseActivity<DeviceListBinding> {
    public static final String TAG = "DeviceListActivity";
    public static final int REQUEST_CODE = 0;
    public static final int DEFAULT_FLAG = 0;
    public DeviceListAdapter deviceAdapter;
    public ScanViewModel viewModel;
    public List deviceList;
    /**
     * Created once for the activity's lifetime and reused by every connectDevice call; it is shown
     * only when not already added and is dismissed in onDestroy.
     */
    public final LoadingDialog pairingDialog = new LoadingDialog();
    /**
     * One dialog serves every prompt on this screen: Bluetooth off, location off, missing
     * permissions and the connect tip. Each prompt method returns early while it is added, so only
     * one prompt shows at a time, and each sets its own title, message and callback before
     * showing.
     */
    public final CommonDialog bluetoothTipDialog = new CommonDialog();

    @Override
    public final void onResume() {
        super.onResume();
        ScanViewModel scanViewModel = viewModel;
        // A fresh ViewModelRef around the current view model is made the scanner's view on every
        // resume, before the refresh runs.
        ViewModelRef callback = new ViewModelRef(scanViewModel, 0);
        DeviceModelImpl model = scanViewModel.scanner;
        model.view = callback;
        model.refreshDeviceList();
    }

    public final void startPair() {

        DeviceInfo deviceInfo = DeviceManager.getDeviceInfo(DeviceManagerHolder.deviceManager.currentMac);
        if (deviceInfo == null) {
            Log.d(TAG, "startPair: ===============");
        }
        // 是否开启蓝牙
        final var adapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the device has no Bluetooth, and it is handled the same way as
        // Bluetooth being off: prompt and return.
        if (adapter == null || !adapter.isEnabled()) {
            showOpenBluetoothTip();
            return;
        }
        final var locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; the network provider being on does not count as
        // location enabled.
        final var gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 系统定位未开启，先开启定位
        if (!gpsEnabled) {
            // If another prompt already holds the shared dialog, nothing new is shown, but
            // startPair still returns here.
            if (!bluetoothTipDialog.isAdded()) {
                bluetoothTipDialog.iconRes = 0;
                bluetoothTipDialog.showCancelButton = true;
                bluetoothTipDialog.title = getString(R.string.location_disable);
                bluetoothTipDialog.message = getString(R.string.location_open_tip);
                bluetoothTipDialog.callback = new LocationDialogCallback(1, this);
                bluetoothTipDialog.show(getSupportFragmentManager(), TAG);
            }
            return;
        }

        final var newPermissions = getMissingPermissions();
        // The callback gets the exact list of missing permissions, so only those are asked for.
        if (newPermissions.length > 0) {
            showTip(getString(R.string.scanning_permission_prompt), new PermissionDialogCallback(this, 12, newPermissions));
            return;
        }

        // Reached only after Bluetooth, location and permissions have all passed.
        Intent intent = new Intent(this, DeviceAddActivity.class);
        startActivity(intent);
    }

    public final String[] getMissingPermissions() {

        // A set, so a permission listed twice appears once in the result; the result's order is
        // not the order of the config array.
        HashSet permissions = new HashSet();
        // SDK_INT above R means API 31 or later, which uses NEW_PERMISSIONS; API 30 and below use
        // LEGACY_PERMISSIONS.
        String[] allPermissions = Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? PermissionConfig.NEW_PERMISSIONS : PermissionConfig.LEGACY_PERMISSIONS;
        for (String item : allPermissions) {
            // Each permission is checked alone, so a partly granted set returns just the ungranted
            // ones. If all are granted the result is an empty array, which startPair treats as
            // nothing missing.
            if (!PermissionRequest.isGranted(this, new String[]{item})) {
                permissions.add(item);
            }
        }
        return (String[]) permissions.toArray(new String[0]);
    }

    public static void requestPermissions(DeviceListActivity activity, final String[] permissions, final Runnable runnable) {
        // Builds a request for the given permissions and attaches a MultiHolder callback holding
        // the activity and the runnable.
        PermissionRequest permissionRequest = new PermissionRequest(activity);
        permissionRequest.setPermissions(permissions);
        permissionRequest.setCallback(new MultiHolder(12, activity, runnable, false));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // isAdded is checked so only an attached dialog is dismissed; dismissAllowingStateLoss
        // avoids the IllegalStateException a plain dismiss throws once instance state has been
        // saved.
        if (pairingDialog != null && pairingDialog.isAdded()) {
            pairingDialog.dismissAllowingStateLoss();
        }
        if (bluetoothTipDialog != null && bluetoothTipDialog.isAdded()) {
            bluetoothTipDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public final ViewBinding inflateBinding() {
        // Inflated with no parent. Each required child is looked up in turn, and id always holds
        // the last ID tried, so the exception below names the first one missing. cl_title_bar and
        // tv_title are checked but not passed to the binding.
        View inflate = this.getLayoutInflater().inflate(R.layout.activity_device_list, null, false);
        int id = R.id.cl_title_bar;
        if ((ConstraintLayout) ViewBindings.findChildViewById(inflate, id) != null) {
            id = R.id.img_bg;
            ImageView imgBg = (ImageView) ViewBindings.findChildViewById(inflate, id);
            if (imgBg != null) {
                id = R.id.iv_find;
                ImageView ivFind = (ImageView) ViewBindings.findChildViewById(inflate, id);
                if (ivFind != null) {
                    id = R.id.iv_setting;
                    ImageView ivSetting = (ImageView) ViewBindings.findChildViewById(inflate, id);
                    if (ivSetting != null) {
                        id = R.id.rv_device_list;
                        RecyclerView rvDeviceList = (RecyclerView) ViewBindings.findChildViewById(inflate, id);
                        if (rvDeviceList != null) {
                            id = R.id.tv_add;
                            TextView tvAdd = (TextView) ViewBindings.findChildViewById(inflate, id);
                            if (tvAdd != null) {
                                id = R.id.tv_title;
                                TextView tvTitle = (TextView) ViewBindings.findChildViewById(inflate, id);
                                if (tvTitle != null) {
                                    return new DeviceListBinding((ConstraintLayout) inflate, imgBg, ivFind, ivSetting, rvDeviceList, tvAdd);
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the failing ID into its resource name; for example, a missing
        // iv_find yields a message ending in "id/iv_find".
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void initData() {
        ViewModelProvider holder = new ViewModelProvider(this);
        // The provider is scoped to this activity, so the same ScanViewModel comes back after a
        // configuration change.
        viewModel = (ScanViewModel) holder.get(ScanViewModel.class);
        // Created only if absent, so a surviving view model keeps its live data, and the new
        // observer attaches to it while the old one is dropped with its lifecycle.
        if (viewModel.stateLiveData == null) {
            viewModel.stateLiveData = new MutableLiveData();
        }
        DeviceListObserver observer = new DeviceListObserver(this);
        viewModel.stateLiveData.observe(this, observer);
    }

    @Override
    public final void initListener() {
        ((DeviceListBinding) this.binding).ivSetting.setOnClickListener(new DeviceListClickListener(this, 0));
        ((DeviceListBinding) this.binding).ivFind.setOnClickListener(new DeviceListClickListener(this, 1));
        // deviceAdapter is set in initView; if initView has not run yet, this is null and the next
        // assignment throws.
        DeviceListAdapter adapter = deviceAdapter;
        DeviceListObserver observer1 = new DeviceListObserver(this);
        adapter.clickListener = observer1;
        DeviceListObserver observer2 = new DeviceListObserver((this));
        adapter.longClickListener = observer2;
        DeviceListObserver observer3 = new DeviceListObserver((this));
        adapter.actionListener = observer3;
        ((DeviceListBinding) this.binding).tvAdd.setOnClickListener(new DeviceListClickListener(this, 2));
    }

    @Override
    public final void initView() {
        StatusBarHelper.setTransparentStatusBar(this.getWindow());
        DeviceItemFactory f = new DeviceItemFactory(1);
        this.deviceAdapter = new DeviceListAdapter(f);
        ((DeviceListBinding) binding).rvDeviceList.setAdapter(deviceAdapter);
        ((DeviceListBinding) binding).rvDeviceList.setLayoutManager(new GridLayoutManager(this, 2));
        ((DeviceListBinding) binding).rvDeviceList.setHasFixedSize(true);
        ((DeviceListBinding) binding).rvDeviceList.setItemAnimator((RecyclerView.ItemAnimator) null);

    }

    public final void connectDevice(DeviceListItem deviceItem) {
        String mac = deviceItem.getMac();
        // An unknown product id ends here with the connect tip, before any check of pairing state.
        if (DeviceInfo2.getByProductId(deviceItem.getProductId()) == null) {
            showConnectBluetoothTip();
            return;
        }
        boolean isHuawei = "HUAWEI".equals(Build.BRAND) || "HUAWEI".equals(Build.MANUFACTURER);
        boolean hasCloudInfo = c_2.r(mac);
        BleChannel bleManager = BleManagerHolder.bleManager;
        boolean isPaired = bleManager.isPaired(deviceItem.getBleMac());
        // Connecting goes ahead if any one of the three flags is true; for example, a device that
        // is not paired, on an unmatched brand and with hasCloudInfo false gets the connect tip.
        if (!hasCloudInfo && !isHuawei && !isPaired) {
            showConnectBluetoothTip();
            return;
        }
        // 打开连接设备弹窗
        if (!pairingDialog.isAdded()) {
            pairingDialog.show(getSupportFragmentManager(), TAG);
        }
        // 连接设备
        DeviceListNavigator navigator = new DeviceListNavigator(this);
        DeviceModelImpl model = viewModel.scanner;
        // Both branches set the callback and reset the manager before storing pendingConnection, and
        // store pendingConnection before calling connect, so all of it is in place when connect runs.
        if (c_2.q(mac)) {
            // Saved device info is preferred; if there is none, the scan results in model.devices
            // are tried by the same mac, and if that is also null nothing connects.
            DeviceInfo deviceInfo = DeviceManager.getDeviceInfo(mac);
            BleEventHandler eventHandler = (BleEventHandler) model.listener;
            if (deviceInfo == null) {
                DeviceInfo scannedInfo = (DeviceInfo) model.devices.get(mac);
                if (scannedInfo != null) {
                    bleManager.setCallback(eventHandler);
                    bleManager.reset();
                    model.pendingConnection = new Pair<>(scannedInfo.getBleMac(), navigator);
                    bleManager.connect(c_2.l(scannedInfo.getBleMac()));
                }
            } else {
                Logger.debug("DeviceListModelImpl", "connect");
                bleManager.setCallback(eventHandler);
                bleManager.reset();
                model.pendingConnection = new Pair<>(deviceInfo.getBleMac(), navigator);
                String bleMac = deviceInfo.getBleMac();
                // gatt is checked for null before getDevice is called; all four conditions must
                // hold for the existing link to be reused.
                boolean alreadyConnected = bleManager.gatt != null && c_2.q(bleMac)
                        && bleMac.equals(bleManager.gatt.getDevice().getAddress()) && bleManager.connected;
                if (alreadyConnected) {
                    // 已连接则直接回调，并延迟发送设备通知
                    deviceInfo.getBleMac();
                    String connectedMac = deviceInfo.getMac();
                    Pair pending = model.pendingConnection;
                    // The navigator is told at once, and the delayed task runs 1000 ms later with
                    // the device mac rather than the BLE mac. Clearing pendingConnection afterwards
                    // keeps the same navigator from being notified twice.
                    if (pending != null) {
                        ((DeviceListNavigator) pending.second).navigateToDevice();
                        App app = App.instance;
                        DelayedDeviceTask task = new DelayedDeviceTask(connectedMac, 1);
                        app.getMainHandler().postDelayed(task, 1000L);
                        model.pendingConnection = null;
                    }
                } else {
                    // Not already connected: the stored pendingConnection stays set for the
                    // manager's callback to pick up.
                    bleManager.connect(c_2.l(deviceInfo.getBleMac()));
                }
            }
        }
    }

    /**
     * iconRes and showCancelButton are reset on each call because the shared dialog keeps whatever the
     * previous prompt set.
     */
    public final void showConnectBluetoothTip() {
        // A prompt already showing wins; this call then does nothing, and the previous callback
        // stays in place.
        if (bluetoothTipDialog.isAdded()) {
            return;
        }
        bluetoothTipDialog.iconRes = 0;
        bluetoothTipDialog.showCancelButton = true;
        bluetoothTipDialog.title = getString(R.string.please_connect_bluetooth);
        bluetoothTipDialog.message = getString(R.string.open_bluetooth_tip);
        bluetoothTipDialog.callback = new TaggedDispatcher(28, this);
        bluetoothTipDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Called from startPair when the adapter is missing or off; same steps as the connect tip, but
     * with its own title and a DismissCallback.
     */
    public final void showOpenBluetoothTip() {
        if (bluetoothTipDialog.isAdded()) {
            return;
        }
        bluetoothTipDialog.iconRes = 0;
        bluetoothTipDialog.showCancelButton = true;
        bluetoothTipDialog.title = getString(R.string.please_open_bluetooth);
        bluetoothTipDialog.message = getString(R.string.open_bluetooth_tip);
        bluetoothTipDialog.callback = new DismissCallback(29, this);
        bluetoothTipDialog.show(getSupportFragmentManager(), TAG);
    }

    public final void showTip(final String tip, final DialogCallback callback) {
        if (bluetoothTipDialog.isAdded()) {
            return;
        }
        // iconRes is not set here, so the dialog keeps whatever icon the previous prompt left.
        bluetoothTipDialog.title = getString(R.string.tips);
        bluetoothTipDialog.showCancelButton = true;
        bluetoothTipDialog.message = tip;
        bluetoothTipDialog.callback = callback;
        bluetoothTipDialog.show(getSupportFragmentManager(), TAG);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode 1 is Activity.RESULT_FIRST_USER, not RESULT_OK (-1); only this pair recreates
        // the activity, and any other result is ignored after the super call.
        if (requestCode == 1 && resultCode == 1) {
            recreate();
            return;
        }
    }
}
