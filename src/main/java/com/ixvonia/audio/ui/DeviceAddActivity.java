/*
 * Finds nearby devices to add. It inflates activity_device_add, shows results in a two-column grid
 * backed by MixedItemAdapter, starts a Bluetooth LE scan through the shared BleChannel in
 * BleManagerHolder, and passes SessionViewModel.statusLiveData updates to a DeviceAddListObserver.
 * initView must run before initListener, because initListener writes to the adapter that initView
 * creates.
 */
package com.ixvonia.audio.ui;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.datepicker.r_2;
import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.base.BaseActivity;

import adapter.ItemFactory;
import app.adapter.MixedItemAdapter;
import app.ui.devices.DeviceScreenBinding;
import app.device.BleChannel;
import app.device.BleManagerHolder;
import app.device.BleScanCallback;
import app.dialog.LoadingDialog;
import app.ui.listeners.DeviceAddListObserver;
import app.ui.listeners.GenericCallbackHandler;
import app.fileio.Logger;
import app.ota.DeviceModelImpl;
import statusbar.StatusBarHelper;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import app.device.viewmodel.SessionViewModel;

import java.util.HashSet;

public class DeviceAddActivity extends BaseActivity<DeviceScreenBinding> {
    public SessionViewModel viewModel;
    public MixedItemAdapter adapter;
    public final LoadingDialog deviceList = new LoadingDialog();
    public static final int DEFAULT_STATE = 0;

    /**
     * Uses the same null-checked lookup chain as DeviceActivity. Every id must exist, though only
     * the root, iv_back and the RecyclerView reach DeviceScreenBinding, and i names the first view
     * not found in the exception.
     */
    @Override
    public final ViewBinding inflateBinding() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_device_add, null, false);
        int i = R.id.cl_title_bar;

        ConstraintLayout cl = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_title_bar);
        if (cl != null) {
            i = R.id.imageView17;

            ImageView iv = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageView17);
            if (iv != null) {
                i = R.id.iv_back;

                ImageView iv2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_back);
                if (iv2 != null) {
                    i = R.id.iv_scan_device;

                    LottieAnimationView animation = (LottieAnimationView) ViewBindings.findChildViewById(inflate, R.id.iv_scan_device);
                    if (animation != null) {
                        i = R.id.rv_scan_device_list;

                        RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.rv_scan_device_list);
                        if (rv != null) {
                            i = R.id.textView9;

                            TextView tv = (TextView) ViewBindings.findChildViewById(inflate, R.id.textView9);
                            if (tv != null) {
                                i = R.id.tv_title;

                                TextView tv2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_title);
                                if (tv2 != null) {
                                    return new DeviceScreenBinding((ConstraintLayout) inflate, iv2, rv);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void initView() {
        StatusBarHelper.setTransparentStatusBar(getWindow());
        // ItemFactory is built with 2 and the adapter with 0, and the grid below has 2 spans.
        // setHasFixedSize lets RecyclerView skip relayout of itself when items change.
        this.adapter = new MixedItemAdapter(new ItemFactory(2), 0);
        ((DeviceScreenBinding) this.binding).recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        ((DeviceScreenBinding) this.binding).recyclerView.setAdapter(this.adapter);
        ((DeviceScreenBinding) this.binding).recyclerView.setHasFixedSize(true);
    }

    /**
     * Wires the session listener to the BleChannel before scanning begins, so results that arrive
     * right after startScan reach it, and then starts or refreshes the scan.
     */
    @Override
    public final void initData() {
        SessionViewModel sessionViewModel = (SessionViewModel) new ViewModelProvider(this).get(SessionViewModel.class);
        this.viewModel = sessionViewModel;
        if (sessionViewModel.statusLiveData == null) {
            sessionViewModel.statusLiveData = new MutableLiveData();
        }
        GenericCallbackHandler genericCallbackHandler = new GenericCallbackHandler(12, sessionViewModel);
        DeviceModelImpl sessionListener = sessionViewModel.sessionListener;
        sessionListener.listener = genericCallbackHandler;
        ((BleChannel) sessionListener.view).addListener(sessionListener);
        // Drops devices kept from an earlier scan, since the ViewModel can outlive a single
        // activity instance.
        sessionListener.devices.clear();
        // Start a BLE scan unless one is already running.
        BleChannel bleChannel = BleManagerHolder.bleManager;
        // The adapter is looked up once and cached. getDefaultAdapter returns null on hardware
        // without Bluetooth, and then no scan starts.
        if (bleChannel.bluetoothAdapter == null) {
            bleChannel.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        BluetoothAdapter bluetoothAdapter = bleChannel.bluetoothAdapter;
        if (bluetoothAdapter != null) {
            // getBluetoothLeScanner returns null while Bluetooth is off. That null is stored, so
            // the next call tries again.
            if (bleChannel.leScanner == null) {
                bleChannel.leScanner = bluetoothAdapter.getBluetoothLeScanner();
            }
            if (bleChannel.leScanner != null) {
                // Cancels a stop scheduled by an earlier scan so it cannot cut this one short.
                bleChannel.handler.removeCallbacks(bleChannel.stopScanRunnable);
                // The scanning flag keeps startScan from being called twice with the same
                // callback; a scan already running gets refreshScan instead.
                if (!bleChannel.scanning) {
                    bleChannel.scanning = true;
                    Logger.debug("BleManager", "startScan");
                    bleChannel.leScanner.startScan(bleChannel.scanCallback);
                    java.util.Iterator it = ((HashSet) bleChannel.callbacks).iterator();
                    while (it.hasNext()) {
                        ((BleScanCallback) it.next()).onScanError(1);
                    }
                } else {
                    bleChannel.refreshScan();
                }
            }
        }
        // Observed whether or not a scan was started.
        sessionViewModel.statusLiveData.observe(this, new DeviceAddListObserver(this));
    }

    @Override
    public final void initListener() {
        ((DeviceScreenBinding) this.binding).imageView.setOnClickListener(new r_2(4, this));
        // A second DeviceAddListObserver, separate from the one observing statusLiveData, is
        // stored in the adapter's extra field; adapter must already exist from initView.
        this.adapter.extra = new DeviceAddListObserver(this);
    }
}
