/*
 * Runs one small action per kind on a receiver and an argument, casting both to the types that
 * action expects, so the work can be packed into a Runnable and posted elsewhere. The actions span
 * reading custom EQ entries, starting an MCU upgrade over HTTP, requesting an OTA firmware
 * download, fetching Bluetooth UUIDs, connecting or bonding a chosen device, sharing a log file,
 * routing incoming bytes, notifying listeners, cancelling a task and removing a token. Objects
 * that do not match the kind fail with ClassCastException only when run executes.
 */
package app.events;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ClipData;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.ParcelUuid;
import android.util.Log;

import androidx.room.RoomDatabase;

import com.ixvonia.audio.App;
import com.ixvonia.audio.R;
import com.ixvonia.audio.data.DeviceListItem;
import com.ixvonia.audio.data.OtaInfo;
import com.ixvonia.audio.database.AppDatabase;
import com.ixvonia.audio.ui.DeviceAddActivity;
import com.ixvonia.audio.ui.DeviceListActivity;
import com.ixvonia.audio.ui.MoreSettingActivity;
import com.qualcomm.qti.gaiaclient.core.bluetooth.uuids.UUIDReceiver;

import app.apiversion.V2ApiVersionFetcher;
import bridge.BridgeEvent;
import bridge.ContextUtils;
import app.bridge.OtaCallback;
import bluetooth2.LocaleUtil;
import channels.ChannelHolder;
import kotlin.jvm.internal.Intrinsics;
import clients.Client;
import app.pool.BasePool;
import app.device.BluetoothManager;
import app.device.BluetoothManagerHolder;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.transport.TransportError;
import futures.CancellableTask;
import futures.TaskImpl;
import futures.WorkerStoppedState;
import app.ui.listeners.ResultListener;
import app.ui.listeners.UiCallback;
import app.ui.listeners.DeviceAddItem;
import app.ui.listeners.GenericCallbackHandler;
import app.fileio.Logger;
import app.product.DeviceInfo2;
import app.network.ApiClient;
import app.network.ConfigApi;
import observer.LiveDataObserver;
import ota.CallbackAdapter;
import app.ota.McuUpgradeModel;
import app.ota.UpgradeView;
import packets.DataPacket;
import plugins.Plugin;
import plugins.Vendor;
import prefs.PrefsHolder;
import app.link.LinkFlags;
import tasks.DelayedTask;
import app.util.ByteUtil;
import app.device.viewmodel.EqViewModel;
import work.Listener;
import work.ListenerRegistry;
import work.PendingRequest;
import work.Token;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import java.util.concurrent.ConcurrentHashMap;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the action in run: 0 to 12 each have a case, and any other value falls to the
     * token-removal default.
     */
    public final int kind;
    /**
     * Object the action works on; its expected type depends on kind, for example a Consumer for 0
     * or a String key for 1.
     */
    public final Object receiver;
    /**
     * Second input of the action, also typed by kind, such as the ResultProvider for 0 or a byte
     * array for 10.
     */
    public final Object argument;

    public DispatchRunnable(Object receiver, int kind, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object receiver = this.receiver;
        switch (kind) {
            case 0:
                ((Consumer) receiver).accept((ResultProvider) this.argument);
                return;
            case 1:
                // Builds a new database on each run with MIGRATION_1_2 registered, queries custom
                // EQ entries for the receiver string with the fixed second argument 101, and
                // closes it.
                RoomDatabase.Builder builder = androidx.room.Room.databaseBuilder(com.bumptech.glide.e_2.a, AppDatabase.class, "app_database");
                builder.addMigrations(AppDatabase.MIGRATION_1_2);
                AppDatabase appDatabase = (AppDatabase) builder.build();
                // The list is read before the database is closed, and the view model gets it only
                // when non-null. This runs on a worker thread, so the list is posted.
                List eqCustomInfoList = appDatabase.eqInfoDao().getEqCustomInfoList((String) receiver, 101);
                appDatabase.close();
                if (eqCustomInfoList != null) {
                    UiCallback eqListener = (UiCallback) this.argument;
                    Logger.info("CustomList", "" + eqCustomInfoList.size());
                    ((EqViewModel) eqListener.viewModel).eqListLiveData.postValue(eqCustomInfoList);
                    return;
                }
                return;
            case 2:
                // Calls the upgrade endpoint and reads its body within this run; polling starts
                // only when the cleaned reply is exactly 100, and any other reply or an
                // IOException fails the upgrade.
                ConfigApi configApi = (ConfigApi) this.argument;
                McuUpgradeModel upgradeModel = (McuUpgradeModel) receiver;
                try {
                    Logger.info("UpgradeModelMcuImpl", "startOta send http ota command: /config.php?action=upgrade");
                    String readResponseBody = McuUpgradeModel.readResponseBody(configApi.upgrade());
                    Logger.info("UpgradeModelMcuImpl", "startOta http upgrade: " + readResponseBody);
                    boolean started = false;
                    // An empty body leaves started false and takes the failure path.
                    if (!ByteUtil.isEmpty(readResponseBody)) {
                        String trim = readResponseBody.trim();
                        // The response may be a quoted string
                        if (trim.length() >= 2 && trim.startsWith("\"") && trim.endsWith("\"")) {
                            // For example, a body of "100" wrapped in quotes and spaces becomes
                            // 100, while a lone quote character is too short to unwrap and fails
                            // the comparison.
                            trim = trim.substring(1, trim.length() - 1).trim();
                        }
                        if ("100".equals(trim)) {
                            started = true;
                        }
                    }
                    if (!started) {
                        Logger.error("UpgradeModelMcuImpl", "startOta upgrade not started: " + readResponseBody);
                        upgradeModel.failUpgrade();
                        return;
                    }
                    upgradeModel.pollUpgradeStatus();
                    return;
                } catch (IOException e) {
                    Logger.error("UpgradeModelMcuImpl", "startOta http error: " + e.getMessage());
                    upgradeModel.failUpgrade();
                    return;
                }
            case 3:
                UpgradeView upgradeView = (UpgradeView) receiver;
                HashMap pendingDevices = DeviceManager.pendingDevices;
                DeviceInfo2 productType = DeviceManager.getProductType(DeviceManagerHolder.deviceManager.currentMac);
                OtaInfo otaInfo = (OtaInfo) upgradeView.otaInfo;
                String upgradableVersion = otaInfo.getUpgradableVersion();
                String firmwareFileUrl = otaInfo.getFirmwareFileUrl();
                OtaCallback otaCallback = (OtaCallback) this.argument;
                // Both the upgradable version and the firmware URL are required; if either is
                // empty, the callback gets 1 and no download starts.
                if (ByteUtil.isEmpty(upgradableVersion) || ByteUtil.isEmpty(firmwareFileUrl)) {
                    otaCallback.onResult(1);
                    return;
                }
                // Model X with version 1.2 gives the name firmware_upgrade_test_X_1.2.bin.
                String fileName = ("firmware_upgrade_test_" + productType.getModel() + "_" + upgradableVersion).concat(".bin");
                // The download URL request runs asynchronously, and the CallbackAdapter built with
                // kind 2 receives the view, file name and callback for the response.
                ApiClient.getService().getDownloadUrl(firmwareFileUrl).enqueue(new CallbackAdapter(upgradeView, fileName, otaCallback, 2));
                return;
            case 4:
                com.bumptech.glide.manager.r_2 uuidFetcher = (com.bumptech.glide.manager.r_2) receiver;
                BluetoothDevice bluetoothDevice = (BluetoothDevice) uuidFetcher.d;
                bluetoothDevice.getAddress();
                // Cached UUIDs are handed on directly; only when the device reports none does an
                // SDP lookup start.
                ParcelUuid[] uuids = bluetoothDevice.getUuids();
                if (uuids != null) {
                    uuidFetcher.c(uuids);
                    return;
                }
                Log.i("UuidFetcher", "[fetchUuidAndConnect] No UUIDs found, starting procedure to fetch UUIDs with SDP.");
                bluetoothDevice.getAddress();
                uuidFetcher.b = true;
                App app = (App) this.argument;
                BluetoothAdapter bluetoothAdapter = ContextUtils.getBluetoothAdapter(app);
                // Discovery is cancelled first when an adapter exists; a null adapter skips that
                // step without failing.
                if (bluetoothAdapter != null) {
                    bluetoothAdapter.cancelDiscovery();
                }
                UUIDReceiver uuidReceiver = new UUIDReceiver(new LiveDataObserver(11, uuidFetcher), bluetoothDevice);
                // The receiver is registered for the UUID action before fetchUuidsWithSdp is
                // called, so a reply that arrives quickly is not missed.
                app.registerReceiver(uuidReceiver, new IntentFilter("android.bluetooth.device.action.UUID"));
                bluetoothDevice.fetchUuidsWithSdp();
                // A DelayedTask holding the device, app and receiver is posted to run 5000 ms
                // after the request.
                LinkFlags.getInstance().postDelayed(new DelayedTask(uuidFetcher, bluetoothDevice, app, uuidReceiver, 0), 5000L);
                return;
            case 5:
                // Closes the add screen, then connects or bonds the chosen MAC unless its known
                // product state stops it.
                DeviceAddItem deviceAddItem = (DeviceAddItem) receiver;
                int defaultState = DeviceAddActivity.DEFAULT_STATE;
                DeviceAddActivity deviceAddActivity = deviceAddItem.activity;
                // The loading dialog is dismissed only while the activity is alive, but finish is
                // called either way.
                if (!deviceAddActivity.isDestroyed()) {
                    deviceAddActivity.deviceList.dismiss();
                }
                deviceAddActivity.finish();
                DeviceListItem deviceListItem = (DeviceListItem) this.argument;
                String mac = deviceListItem.getMac();
                HashMap pendingDeviceMap = DeviceManager.pendingDevices;
                DeviceManager deviceManager = DeviceManagerHolder.deviceManager;
                if (com.bumptech.glide.c_2.q(mac)) {
                    deviceManager.currentMac = mac;
                }
                DeviceInfo2 deviceInfo = DeviceManager.getProductType(mac);
                if (deviceInfo != null) {
                    int state = deviceInfo.getState();
                    // States 4, 5 and 7 end the action here, after the screen has already been
                    // closed, so no connect or bond starts; a null DeviceInfo2 goes on to connect
                    // or bond.
                    if (state == 5 || state == 7 || state == 4) {
                        return;
                    }
                }
                BluetoothManager bluetoothManager = BluetoothManagerHolder.bluetoothManager;
                String bondedDevices = "getBondedDevice: " + bluetoothManager.adapter.getBondedDevices();
                Logger.debug(deviceAddActivity.tag, bondedDevices);
                // 10 is BluetoothDevice.BOND_NONE
                if (com.bumptech.glide.c_2.r(mac) || bluetoothManager.getBondState2(mac) != 10) {
                    // Reached when the first check passes or when the bond state is anything but
                    // BOND_NONE.
                    bluetoothManager.connectDevice(com.bumptech.glide.c_2.l(mac));
                    return;
                } else {
                    // Only a device with BOND_NONE that fails the first check is bonded instead of
                    // connected.
                    bluetoothManager.createBond(com.bumptech.glide.c_2.l(mac));
                    return;
                }
            case 6:
                // Asks the list activity held by the adapter to connect the given device item.
                CallbackAdapter callbackAdapter = (CallbackAdapter) receiver;
                int requestCode = DeviceListActivity.REQUEST_CODE;
                ((DeviceListActivity) callbackAdapter.target).connectDevice((DeviceListItem) this.argument);
                return;
            case 7:
                int defaultCode = MoreSettingActivity.DEFAULT_CODE;
                MoreSettingActivity moreSettingActivity = (MoreSettingActivity) receiver;
                // Builds a text/plain send intent for the log URI and shows it in a chooser titled
                // with the export_log string.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                Uri uri = (Uri) this.argument;
                intent.putExtra("android.intent.extra.STREAM", uri);
                // The URI goes both in the stream extra and in ClipData, and flag 1 is
                // FLAG_GRANT_READ_URI_PERMISSION, so the chosen app is granted read access to it.
                intent.setClipData(ClipData.newUri(moreSettingActivity.getContentResolver(), moreSettingActivity.getString(R.string.export_log), uri));
                intent.addFlags(1);
                moreSettingActivity.startActivity(Intent.createChooser(intent, moreSettingActivity.getString(R.string.export_log)));
                return;
            case 8:
                ((BasePool) receiver).initialize((App) this.argument);
                return;
            // The pool's state must be a ResultListener, which receives the transport error.
            case 9:
                ((ResultListener) ((BasePool) receiver).state).handleError((TransportError) this.argument);
                return;
            case 10:
                // Channel type 0 sends the whole array as one DataPacket through the plugin; any
                // other type dispatches by vendor id.
                byte[] data = (byte[]) this.argument;
                LiveDataObserver observer = (LiveDataObserver) receiver;
                ChannelHolder channelHolder = (ChannelHolder) observer.target;
                int channelType = channelHolder.type;
                if (channelType == 0) {
                    Plugin plugin = (V2ApiVersionFetcher) channelHolder.plugin;
                    plugin.send(new DataPacket(data));
                    return;
                }
                GenericCallbackHandler genericCallbackHandler = (GenericCallbackHandler) channelHolder.vendorHandler;
                // LocaleUtil.toUInt16 gives the vendor id, which is looked up in the handler's map
                // as a boxed Integer key.
                int vendorId = LocaleUtil.toUInt16(0, data);
                Vendor vendor = (Vendor) ((ConcurrentHashMap) genericCallbackHandler.owner).get(vendorId);
                // An unknown id is only logged; the data is dropped and no exception is raised.
                if (vendor == null) {
                    Log.w("VendorHandler", "[handleData] vendor(" + LocaleUtil.toHex(vendorId) + ") is unknown, use addVendor(int, Vendor) to add a vendor.");
                    return;
                }
                vendor.handleData(data);
                return;
            case 11:
                ListenerRegistry listenerRegistry = (ListenerRegistry) receiver;
                BridgeEvent bridgeEvent = (BridgeEvent) this.argument;
                // Delivery holds the registry lock, so listeners run one after another on this
                // thread, and code that also locks on it cannot change the list during the loop.
                synchronized (listenerRegistry.lock) {
                    for (Listener listener : (ArrayList<Listener>) listenerRegistry.listeners) {
                        listener.onEvent(bridgeEvent, false);
                    }
                }
                return;
            case 12:
                PendingRequest pendingRequest = (PendingRequest) receiver;
                CancellableTask task = (TaskImpl) this.argument;
                // The task is cancelled, with interruption allowed, only when the request's holder
                // value is a WorkerStoppedState; otherwise this case does nothing.
                if (pendingRequest.holder.value instanceof WorkerStoppedState) {
                    task.cancel(true);
                    return;
                }
                return;
            default:
                // Any kind outside 0 to 12 lands here and removes the token from the client's
                // queue, passing 3.
                Client client = (Client) receiver;
                // These checks fail fast when the client or token is null, before the queue is
                // touched.
                Intrinsics.checkNotNullParameter(client, "this$0");
                Token token = (Token) this.argument;
                Intrinsics.checkNotNullParameter(token, "$token");
                ((PrefsHolder) client.queue).removeToken(token, 3);
                return;
        }
    }
}
