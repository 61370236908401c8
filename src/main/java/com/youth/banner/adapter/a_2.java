/*
 * Runs one of eight click behaviours chosen by a, casting b and c to the types that behaviour
 * expects, so a mismatched owner or payload fails with a ClassCastException on click. Cases 0 to 6
 * cover a banner item click found through reflection, a one-byte BLE command, device-list
 * connection, device-add connection and bonding, white-noise selection, ANC depth and text input.
 * Any other a is handled as a wheel-picker selection. Cases 4 to 6 and the default dismiss their
 * dialog before acting, and case 2 checks Bluetooth state and permissions before connecting.
 */
package com.youth.banner.adapter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import adapter.DeviceListAdapter;
import app.adapter.MixedItemAdapter;
import app.bridge.EditBinding;
import app.bridge.OtaCallback;
import app.bridge.PickerBinding;
import app.callback2.CallbackHolder;
import app.device.BleChannel;
import app.device.BleManagerHolder;
import app.device.BluetoothManager;
import app.device.BluetoothManagerHolder;
import app.device.DeviceConstants;
import app.device.viewmodel.SessionViewModel;
import app.dialog.DeepAdjustDialog;
import app.dialog.EditDialog;
import app.dialog.ItemSelectListener;
import app.dialog.LoadingDialog;
import app.dialog.PickerDialog;
import app.dialog.TextInputCallback;
import app.dialog.WhiteNoiseDialog;
import app.ota.DeviceBinding;
import app.ota.DeviceModelImpl;
import app.ota.Dispatcher;
import app.ui.listeners.DeviceAddItem;
import app.ui.listeners.DeviceAddListObserver;
import app.ui.listeners.DeviceListObserver;

import observer.LiveDataObserver;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.ixvonia.audio.R;
import com.ixvonia.audio.data.DeviceInfo;
import com.ixvonia.audio.data.DeviceListItem;
import com.ixvonia.audio.data.response.HfmMusicData;
import com.ixvonia.audio.ui.DeviceActivity;
import com.ixvonia.audio.ui.DeviceAddActivity;
import com.ixvonia.audio.ui.DeviceListActivity;
import com.ixvonia.audio.ui.WhiteNoiseActivity;

import codec.BleCodec;

import app.fileio.Logger;

import protocol.InputSource;

import util.ScreenUtils;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Click listener shared by several views: {@link #a} selects the action,
 * {@link #b} is the owner and {@link #c} the clicked item.
 */
public final class a_2 implements View.OnClickListener {

    public final int a;
    public final Object b;
    public final Object c;

    /**
     * The constructor takes owner first and action second, while the fields hold a = action, b =
     * owner and c = payload.
     */
    public a_2(Object owner, int action, Object payload) {
        this.a = action;
        this.b = owner;
        this.c = payload;
    }

    @Override
    public final void onClick(View view) {
        // Any value outside 0 to 6, including negatives, falls into the default picker branch.
        switch (this.a) {
            case 0: {
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.c;
                // BannerAdapter keeps its OnBannerListener private; this is the body of its
                // item-click lambda, reading the listener through reflection.
                try {
                    java.lang.reflect.Field listenerField = BannerAdapter.class.getDeclaredField("mOnBannerListener");
                    listenerField.setAccessible(true);
                    com.youth.banner.listener.OnBannerListener listener = (com.youth.banner.listener.OnBannerListener) listenerField.get(this.b);
                    if (listener != null) {
                        // The data and the position both come from view tags stored under
                        // banner_data_key and banner_pos_key, and the position tag is cast to
                        // Integer.
                        listener.OnBannerClick(holder.itemView.getTag(com.youth.banner.R.id.banner_data_key), (Integer) holder.itemView.getTag(com.youth.banner.R.id.banner_pos_key));
                    }
                } catch (ReflectiveOperationException e) {
                    // A missing or inaccessible field is rethrown unchecked, so it surfaces as a
                    // crash of the click rather than being swallowed.
                    throw new IllegalStateException(e);
                }
                break;
            }
            case 1: {
                // Case 1 passes the five-byte header and a one-byte array holding the source code
                // to d_2.C, then sends whatever it returns through the shared BLE channel.
                BleChannel bleManager = BleManagerHolder.bleManager;
                byte[] header = {-2, 20, 0, 0, 1};
                InputSource source = (InputSource) this.c;
                int code = source.code;
                // The cast keeps only the low 8 bits, e.g. code 300 becomes 44 and code 200
                // becomes -56.
                byte[] codeBytes = {(byte) code};
                byte[] command = d_2.C(header, codeBytes);
                BleCodec.send(command, command.length, command, bleManager);
                break;
            }
            case 2: {
                // With no clickListener set on the adapter the click does nothing.
                DeviceListObserver deviceListObserver = ((DeviceListAdapter) this.b).clickListener;
                if (deviceListObserver != null) {
                    Object obj = this.c;
                    int requestCode = DeviceListActivity.REQUEST_CODE;
                    DeviceListActivity deviceListActivity = deviceListObserver.activity;
                    DeviceListItem item = (DeviceListItem) obj;
                    item.getMac();
                    item.getProductId();
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // A null default adapter means the device has no Bluetooth; like a disabled
                    // adapter, it only shows the open-Bluetooth tip.
                    if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                        deviceListActivity.showOpenBluetoothTip();
                    } else {
                        String[] missingPermissions = deviceListActivity.getMissingPermissions();
                        // Any missing permission shows a prompt carrying a Dispatcher with the
                        // item and 4, and the connect call below is skipped.
                        if (missingPermissions.length > 0) {
                            String mStrMissLocationPermission = deviceListActivity.getString(R.string.scanning_permission_prompt);
                            Dispatcher dispatcher = new Dispatcher(deviceListActivity, missingPermissions, item, 4);
                            deviceListActivity.showTip(mStrMissLocationPermission, dispatcher);
                            return;
                        }
                        // Reached only with an enabled adapter and no missing permissions.
                        deviceListActivity.connectDevice(item);
                    }
                }
                break;
            }
            case 3: {
                // Case 3 reads its observer from the adapter's extra; a null extra ignores the
                // click.
                DeviceAddListObserver deviceAddListObserver = (DeviceAddListObserver) ((MixedItemAdapter) this.b).extra;
                if (deviceAddListObserver != null) {
                    DeviceListItem device2 = (DeviceListItem) this.c;
                    DeviceAddActivity deviceAddActivity = deviceAddListObserver.activity;
                    LoadingDialog loadingDialog = deviceAddActivity.deviceList;
                    // Guarded by isAdded, so show runs only while the loading dialog is not already
                    // added.
                    if (!loadingDialog.isAdded()) {
                        loadingDialog.show(deviceAddActivity.getSupportFragmentManager(), deviceAddActivity.tag);
                    }
                    SessionViewModel sessionViewModel = deviceAddActivity.viewModel;
                    // The BLE MAC is both the key into deviceModelImpl.devices and the input to
                    // c_2.q and c_2.r below.
                    String mBleMac = device2.getBleMac();
                    DeviceAddItem deviceAddItem = new DeviceAddItem(deviceAddActivity, device2);
                    DeviceModelImpl deviceModelImpl = sessionViewModel.sessionListener;
                    // If c_2.q rejects the MAC, or no DeviceInfo is stored for it, the click ends
                    // with the loading dialog still shown.
                    if (c_2.q(mBleMac)) {
                        DeviceInfo deviceInfo = (DeviceInfo) deviceModelImpl.devices.get(mBleMac);
                        if (deviceInfo != null) {
                            // The pending connection pairs the stored BLE MAC with the
                            // DeviceAddItem and is set before prepareConnect and before any
                            // connect or bond call.
                            deviceModelImpl.pendingConnection = new Pair<>(deviceInfo.getBleMac(), deviceAddItem);
                            BleChannel bleManager = BleManagerHolder.bleManager;
                            // prepareConnect runs for every stored device before either branch,
                            // including when the classic device turns out to be null.
                            bleManager.prepareConnect();
                            // c_2.r decides the path: a direct BLE connect by the stored BLE MAC,
                            // or the classic-MAC path that may bond first.
                            if (c_2.r(mBleMac)) {
                                bleManager.connect(c_2.l(deviceInfo.getBleMac()));
                            } else {
                                BluetoothDevice device = c_2.l(deviceInfo.getMac());
                                // Without a BluetoothDevice for the classic MAC, the dialog is dismissed unless the
                                // activity is destroyed, a failure toast is shown, and the switch
                                // exits.
                                if (device == null) {
                                    int defaultState = DeviceAddActivity.DEFAULT_STATE;
                                    if (!deviceAddActivity.isDestroyed()) {
                                        deviceAddActivity.deviceList.dismiss();
                                    }
                                    ScreenUtils.showToast(deviceAddActivity, deviceAddActivity.getString(R.string.device_connect_fail));
                                    break;
                                } else {
                                    OtaCallback deviceCacheChangeListener = DeviceConstants.defaultProductType;
                                    DeviceBinding deviceBinding = new DeviceBinding(deviceModelImpl, deviceInfo);
                                    String deviceMac = device.getAddress();
                                    int bondState = device.getBondState();
                                    // 12 is BluetoothDevice.BOND_BONDED. Any other state stores
                                    // the binding under the classic MAC and starts bonding,
                                    // replacing any earlier binding for the same MAC in the
                                    // HashMap.
                                    if (bondState != 12) {
                                        Object bondCallbacks = deviceCacheChangeListener.callbacks;
                                        ((HashMap) bondCallbacks).put(deviceMac, deviceBinding);
                                        device.createBond();
                                        Logger.log("BondResultManager", "createBond mac = " + deviceMac);
                                    } else {
                                        Logger.log("BondResultManager", "createBond already bonded mac = " + deviceMac);
                                        HashSet hashSet = BluetoothManager.listeners;
                                        // When already bonded, the classic link is requested
                                        // through BluetoothManagerHolder and then the BLE link by
                                        // the BLE MAC, with no binding stored.
                                        BluetoothManagerHolder.bluetoothManager.connectDevice(c_2.l(deviceMac));
                                        bleManager.connect(c_2.l(deviceInfo.getBleMac()));
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 4: {
                // Case 4 takes the white-noise dialog from the observer in the adapter's extra; a
                // null extra ignores the click.
                LiveDataObserver liveDataObserver = (LiveDataObserver) ((MixedItemAdapter) this.b).extra;
                if (liveDataObserver != null) {
                    HfmMusicData data = (HfmMusicData) this.c;
                    WhiteNoiseDialog whiteNoiseDialog = (WhiteNoiseDialog) liveDataObserver.target;
                    // dismiss runs before the listener check, so it runs even when no pickListener is
                    // set.
                    whiteNoiseDialog.dismiss();
                    LiveDataObserver liveDataObserver2 = whiteNoiseDialog.pickListener;
                    if (liveDataObserver2 != null) {
                        // The item is set as current before startPlay, and the song id is updated
                        // after startPlay returns.
                        WhiteNoiseActivity whiteNoiseActivity = (WhiteNoiseActivity) liveDataObserver2.target;
                        whiteNoiseActivity.viewModel.setCurrentMusic(data);
                        whiteNoiseActivity.viewModel.startPlay();
                        whiteNoiseActivity.updateCurrentSongId();
                    }
                }
                break;
            }
            case 5: {
                // Case 5 reads the listener without a null check, so the dialog must have one
                // before the click.
                CallbackHolder callbackHolder = ((DeepAdjustDialog) this.b).listener;
                PickerBinding pickerBinding = (PickerBinding) this.c;
                ((SeekBar) pickerBinding.primaryView).getProgress();
                DeviceActivity deviceActivity = (DeviceActivity) callbackHolder.target;
                deviceActivity.getString(R.string.anc_deep);
                // ANC depth: the listen-mode command (FE 06, as DeviceViewModel.setChannel) with
                // ANC and the chosen depth as its second payload byte.
                int depth = ((SeekBar) pickerBinding.primaryView).getProgress();
                ((DeepAdjustDialog) this.b).dismiss();
                byte[] command = {-2, 6, 0, 0, 2, (byte) protocol.ListenModeType.ANC.code, (byte) depth};
                BleCodec.send(command, command.length, command, BleManagerHolder.bleManager);
                // The log line is the anc_deep string followed directly by the depth, e.g. depth 3
                // appends "3".
                Logger.log(deviceActivity.tag, deviceActivity.getString(R.string.anc_deep) + depth);
                break;
            }
            case 6: {
                // Case 6 dismisses first, so with no callback set the click only closes the
                // dialog.
                EditDialog editDialog = (EditDialog) this.b;
                EditBinding inputBinding = (EditBinding) this.c;
                editDialog.dismiss();
                TextInputCallback textInputCallback = editDialog.callback;
                if (textInputCallback != null) {
                    String string = ((EditText) inputBinding.editText).getText().toString();
                    textInputCallback.onTextInput(string);
                }
                break;
            }
            default: {
                // Default case: the owner must be a PickerDialog and the payload a PickerBinding
                // whose secondaryView is an OptionWheelLayout.
                PickerDialog pickerDialog = (PickerDialog) this.b;
                PickerBinding pickerBinding2 = (PickerBinding) this.c;
                pickerDialog.dismiss();
                ItemSelectListener itemSelectListener = pickerDialog.listener;
                if (itemSelectListener != null) {
                    WheelView wheelView = ((OptionWheelLayout) pickerBinding2.secondaryView).getWheelView();
                    WheelView wheelView2 = ((OptionWheelLayout) pickerBinding2.secondaryView).getWheelView();
                    // Position and item are both read from the layout's wheel view; the item is
                    // cast to String, so a wheel holding other item types throws
                    // ClassCastException.
                    int currentPosition = wheelView.getCurrentPosition();
                    String currentItem = (String) wheelView2.getCurrentItem();
                    // The selection is reported only when a listener is set; the dialog is closed
                    // either way.
                    itemSelectListener.onItemSelected(currentPosition, currentItem);
                }
                break;
            }
        }
    }
}
