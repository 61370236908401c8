/*
 * Applies device updates to the device screen. Each instance handles one kind of LiveData value,
 * chosen by its constructor type: battery levels, device name, play mode, feature flags, firmware
 * versions, current listen mode, a string that triggers the upgrade check, supported listen modes,
 * codec details, or connection state. Branches feed one another through the activity. The
 * supported-modes branch fills activity.items, and the listen-mode branch picks a default position
 * from those items. The firmware branch stores firmwareVersion, which the upgrade prompt later
 * compares. The class also acts as the listen-mode picker's listener, mapping a chosen label back
 * to a mode.
 */
package app.ui.listeners;

import android.util.Log;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.DeviceActivity;

import java.util.ArrayList;

import app.device.BleChannel;
import app.device.BleManagerHolder;
import app.product.DeviceInfo2;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.ota.DeviceModelImpl2;
import app.device.viewmodel.DeviceLiveDataDispatcher;
import app.device.viewmodel.DeviceViewModel;
import app.dialog.CommonDialog;
import app.dialog.ItemSelectListener;
import callback.DismissCallback;
import app.network.ApiClient;
import app.ui.devices.DeviceActivityBinding;
import protocol.BatteryInfo2;
import protocol.FirmwareInfo;
import protocol.FunctionInfo;
import protocol.ListenModeType;
import protocol.ListenFunctionInfo;
import protocol.ListenModeInfo;
import protocol.ParseInfo;
import protocol.PlayMode;
import helper.ActivityUtils;
import codec.BleCodec;
import util.ClientInfoBuilder;
import app.fileio.Logger;
import app.checksum.Checksum;
import app.version.VersionUtil;

public final class DeviceStateObserver implements Observer, ItemSelectListener {
    /**
     * Chooses the onChanged branch; 0 to 8 are explicit, and any other value is treated as the
     * connection state.
     */
    public final int type;
    public final DeviceActivity activity;

    public DeviceStateObserver(DeviceActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, String item) {
        // Compares the chosen label with each mode's localized string. The checks are independent,
        // so a label that matches none changes nothing. Labels in activity.items must equal these
        // strings for a choice to take effect. The position argument is not used.
        DeviceActivity activity = this.activity;

        if (item.equals(activity.getString(R.string.hifi))) {
            activity.viewModel.setChannel(ListenModeType.HIFI);
        }
        if (item.equals(activity.getString(R.string.anc))) {
            activity.viewModel.setChannel(ListenModeType.ANC);
        }
        if (item.equals(activity.getString(R.string.pass))) {
            activity.viewModel.setChannel(ListenModeType.PASS);
        }
        if (item.equals(activity.getString(R.string.ff))) {
            activity.viewModel.setChannel(ListenModeType.FF);
        }
        if (item.equals(activity.getString(R.string.fb))) {
            activity.viewModel.setChannel(ListenModeType.FB);
        }
        if (item.equals(activity.getString(R.string.heavy))) {
            activity.viewModel.setChannel(ListenModeType.HEAVY);
        }
    }

    @Override
    public void onChanged(Object data) {
        DeviceActivity activity = this.activity;
        switch (type) {
            case 0: {
                BatteryInfo2 batteryInfo = (BatteryInfo2) data;
                StringBuilder builder = new StringBuilder("updateBatteryUI: 收到电池信息更新 - Left: ");
                builder.append(batteryInfo.leftBattery);
                builder.append("%, Right: ");
                builder.append(batteryInfo.rightBattery);
                builder.append("%, Case: ");
                // A helper appends the case level and its percent sign before the message is
                // logged.
                Logger.log(activity.tag, BleCodec.appendTail(builder, batteryInfo.caseBattery, "%"));
                activity.batteryInfo = batteryInfo;

                // The battery object is stored even when no product type is known, but the ear
                // fields and labels are updated only when one is.
                DeviceInfo2 deviceInfo = DeviceManager.getProductType(DeviceManagerHolder.deviceManager.currentMac);
                if (deviceInfo != null) {
                    // These fields hold the left and right levels that DeviceClickListener checks
                    // before opening the listen-mode picker; a zero on either side sends it to
                    // single-ear handling.
                    activity.sequence = batteryInfo.leftBattery;
                    activity.attempts = batteryInfo.rightBattery;
                    ((DeviceActivityBinding) activity.binding).leftBatteryText.setText(batteryInfo.leftBattery + "%");
                    ((DeviceActivityBinding) activity.binding).caseBatteryText.setText(batteryInfo.caseBattery + "%");
                    ((DeviceActivityBinding) activity.binding).rightBatteryText.setText(batteryInfo.rightBattery + "%");
                    Logger.log(activity.tag, "updateBatteryUI: 双电池模式，左耳: " + activity.sequence + "%, 右耳: " + activity.attempts + "%");
                }
                return;
            }
            case 1: {
                String value = (String) data;
                // The saved name of the current device is the screen's title.
                ((DeviceActivityBinding) activity.binding).tvTitle.setText(value);
                return;
            }
            case 2: {
                PlayMode playMode = (PlayMode) data;
                // Only GAME turns the switch on; every other play mode turns it off.
                boolean isGameMode = playMode == PlayMode.GAME ? true : false;
                ((DeviceActivityBinding) activity.binding).gameModeSwitch.setChecked(isGameMode);
                return;
            }
            case 3: {
                FunctionInfo functionInfo = (FunctionInfo) data;
                ((DeviceActivityBinding) activity.binding).leAudioLayout.setVisibility(functionInfo.leAudio ? 0 : 8);
                ((DeviceActivityBinding) activity.binding).customUiLayout.setVisibility(!functionInfo.customUi ? 8 : 0);
                return;
            }
            case 4: {
                FirmwareInfo firmwareInfo = (FirmwareInfo) data;
                // The formatted firmware version is kept on the activity because both the OTA
                // check below and the upgrade prompt branch read it as the current version.
                activity.firmwareVersion = com.bumptech.glide.c_2.b(firmwareInfo.firmwareVersion);
                ((DeviceActivityBinding) activity.binding).firmwareVersionText.setText("V" + com.bumptech.glide.c_2.b(firmwareInfo.firmwareVersion));
                ((DeviceActivityBinding) activity.binding).firmwareVersionDetailText.setText("V" + com.bumptech.glide.c_2.b(firmwareInfo.firmwareVersion));
                ((DeviceActivityBinding) activity.binding).caseVersionText.setText("V" + com.bumptech.glide.c_2.b(firmwareInfo.caseFirmwareVersion));
                ((DeviceActivityBinding) activity.binding).caseVersionDetailText.setText("V" + com.bumptech.glide.c_2.b(firmwareInfo.caseFirmwareVersion));
                DeviceManager deviceManager = DeviceManagerHolder.deviceManager;
                ((DeviceActivityBinding) activity.binding).macText.setText(deviceManager.currentMac);
                ((DeviceActivityBinding) activity.binding).macDetailText.setText(deviceManager.currentMac);
                // The OTA request signs pid, current firmware version, timestamp and a fixed
                // suffix in that order. It is sent only when a product type exists for the current
                // address, and its result goes to DismissCallback 25 on the view model's device
                // listener.
                String pid = String.valueOf(DeviceManager.getDeviceInfo(deviceManager.currentMac).getProductId());
                String timestamp = ActivityUtils.getTimestamp();
                String sign = com.bumptech.glide.e_2.s(ClientInfoBuilder.create(pid).append(activity.firmwareVersion).append(timestamp).append("YOUR_API_SECRET").toString());
                String current = activity.firmwareVersion;
                DeviceModelImpl2 deviceModel = activity.viewModel.deviceListener;
                if (DeviceManager.getProductType(deviceManager.currentMac) != null) {
                    ApiClient.getService().checkOta(pid, current, timestamp, sign).enqueue(new DismissCallback(25, deviceModel));
                }
                return;
            }
            case 5: {
                ListenModeInfo listenModeInfo = (ListenModeInfo) data;
                ArrayList<String> items = activity.items;

                // Finds the label of the reported mode in items and stores its index as the
                // picker's default. An empty list or no match leaves the default as it was, and
                // indexOf returns the first of any duplicate labels. Example: labels for HIFI, ANC
                // and PASS with mode ANC give position 1.
                for (String item : items) {
                    if (item.equals(activity.getString(listenModeInfo.mode.getNameResId()))) {
                        int position = items.indexOf(item);
                        activity.responseParser.defaultPosition = position;
                    }
                }

                return;
            }
            case 6: {
                String deviceName = (String) data;
                // The prompt is considered only while isLoaded is false and the value is non-null.
                // isLoaded turns true only once the dialog is shown, so it is not offered again
                // while that flag stays set.
                if (!activity.isLoaded && deviceName != null) {
                    DeviceViewModel viewModel = activity.viewModel;
                    String current = activity.firmwareVersion;
                    // The latest-version LiveData is created lazily; on creation a dispatcher with
                    // tag 6 is installed as the device listener's name-change callback.
                    if (viewModel.addressLiveData == null) {
                        viewModel.addressLiveData = new androidx.lifecycle.MutableLiveData();
                        DeviceLiveDataDispatcher dispatcher = new DeviceLiveDataDispatcher(viewModel, 6);
                        viewModel.deviceListener.deviceNameChangeCallback = dispatcher;
                    }

                    // Example: current 1.0.2 with latest 1.0.3 compares greater than zero and
                    // shows the dialog, while equal versions or an invalid string on either side
                    // skip it.
                    String latest = (String) viewModel.addressLiveData.getValue();
                    // offer an upgrade only when the latest version is newer than the installed one
                    if (VersionUtil.isValidVersion(current) && VersionUtil.isValidVersion(latest) && VersionUtil.compareVersion(latest, current) > 0) {
                        CommonDialog dialog = activity.commandParser;
                        // isAdded keeps the same dialog instance from being shown twice.
                        if (!dialog.isAdded()) {
                            dialog.title = activity.getString(R.string.firmware_upgrade);
                            dialog.iconRes = R.drawable.ic_tip;
                            dialog.message = activity.getString(R.string.upgrade_tip);
                            dialog.callback = new DismissCallback(28, activity);
                            dialog.show(activity.getSupportFragmentManager(), activity.tag);
                            activity.isLoaded = true;
                        }
                    }
                }
                return;
            }
            case 7: {
                ListenFunctionInfo listenFunctionInfo = (ListenFunctionInfo) data;
                ArrayList<String> items = activity.items;
                // The list is built only while empty, so a repeated update does not append
                // duplicate labels, and later changes in supported modes are not reflected once it
                // has entries.
                if (items.size() == 0) {
                    // The order of these checks fixes the order of picker entries: HIFI, ANC,
                    // PASS, FF, FB, HEAVY, each included only when its flag is set.
                    ArrayList<ListenModeType> functionList = new ArrayList<>();
                    if (listenFunctionInfo.hifi) {
                        functionList.add(ListenModeType.HIFI);
                    }
                    if (listenFunctionInfo.anc) {
                        functionList.add(ListenModeType.ANC);
                    }
                    if (listenFunctionInfo.pass) {
                        functionList.add(ListenModeType.PASS);
                    }
                    if (listenFunctionInfo.ff) {
                        functionList.add(ListenModeType.FF);
                    }
                    if (listenFunctionInfo.fb) {
                        functionList.add(ListenModeType.FB);
                    }
                    if (listenFunctionInfo.heavy) {
                        functionList.add(ListenModeType.HEAVY);
                    }

                    for (ListenModeType function : functionList) {
                        items.add(activity.getString(function.getNameResId()));
                    }
                }
                return;
            }
            case 8: {
                ParseInfo parseInfo = (ParseInfo) data;
                Logger.log(activity.tag, "updateParseInfo: 收到解析器信息更新 - " + parseInfo);
                // The codec name is stored back into data; values 1 to 11 have names, and anything
                // else, including 0, shows L2HC.
                switch (parseInfo.parseMode) {
                    case 1:
                        data = "SBC";
                        break;
                    case 2:
                        data = "AAC";
                        break;
                    case 3:
                        data = "LDAC";
                        break;
                    case 4:
                        data = "Aptx";
                        break;
                    case 5:
                        data = "Aptx-Adpative";
                        break;
                    case 6:
                        data = "Aptx-Lossless";
                        break;
                    case 7:
                        data = "Aptx-HD";
                        break;
                    case 8:
                        data = "LHDC4";
                        break;
                    case 9:
                        data = "LHDC5";
                        break;
                    case 10:
                        data = "Le Auduio";
                        break;
                    case 11:
                        data = "LE AUDIO";
                        break;
                    default:
                        data = "L2HC";
                }
                String depth;
                // Unknown depth or rate codes leave an empty string, so the final label can
                // contain extra spaces.
                switch (parseInfo.deepMode) {
                    case 1:
                        depth = "16bit";
                        break;
                    case 2:
                        depth = "24bit";
                        break;
                    case 3:
                        depth = "32bit";
                        break;
                    default:
                        depth = "";
                }
                String rate = "";
                switch (parseInfo.rateMode) {
                    case 1:
                        rate = "44.1KHz";
                        break;
                    case 2:
                        rate = "48KHz";
                        break;
                    case 3:
                        rate = "96KHz";
                        break;
                    case 4:
                        rate = "192KHz";
                        break;
                    case 5:
                        rate = "88.2KHz";
                        break;
                    case 6:
                        rate = "384KHz";
                        break;
                }
                Logger.log(activity.tag, "updateParseInfo: 解析模式: " + data + ", 深度: " + depth + ", 速率: " + rate);
                TextView codecInfo = ((DeviceActivityBinding) activity.binding).codecInfoText;
                // Example: parseMode 2, deepMode 2 and rateMode 2 produce the label "AAC 24bit
                // 48KHz".
                StringBuilder parseManager = new StringBuilder();
                parseManager.append((String) data);
                parseManager.append(" ");
                parseManager.append(depth);
                parseManager.append(" ");
                parseManager.append(rate);
                codecInfo.setText(parseManager.toString());
                return;
            }
            default: {
                Boolean connected = (Boolean) data;
                // True starts the device query sequence; false finishes the screen unless it is
                // paused.
                if (connected) {
                    String tag = activity.tag;
                    Logger.log(tag, "getDeviceInfoByProduct: 开始获取设备信息");
                    BleChannel bluetoothManager = BleManagerHolder.bleManager;
                    // Each request is a fixed five-byte array passed with its checksum to a helper
                    // and written on the BLE channel. Six are sent in this order, with the battery
                    // refresh runnable posted after the second.
                    byte[] boxPlusDeviceRequest = new byte[]{-2, 5, 0, 0, 0};
                    bluetoothManager.write(com.bumptech.glide.d_2.C(boxPlusDeviceRequest, Checksum.checksum(5, boxPlusDeviceRequest)));
                    boxPlusDeviceRequest = new byte[]{-2, 12, 0, 0, 0};
                    bluetoothManager.write(com.bumptech.glide.d_2.C(boxPlusDeviceRequest, Checksum.checksum(5, boxPlusDeviceRequest)));
                    Logger.log(tag, "getDeviceInfoByProduct: 启动电池查询定时器");
                    // Posting refreshRunnable to the activity's handler queues it to run later
                    // rather than inline between the writes.
                    activity.handler.post(activity.refreshRunnable);
                    boxPlusDeviceRequest = new byte[]{-2, 2, 0, 0, 0};
                    bluetoothManager.write(com.bumptech.glide.d_2.C(boxPlusDeviceRequest, Checksum.checksum(5, boxPlusDeviceRequest)));
                    boxPlusDeviceRequest = new byte[]{-2, 6, 0, 0, 0};
                    bluetoothManager.write(com.bumptech.glide.d_2.C(boxPlusDeviceRequest, Checksum.checksum(5, boxPlusDeviceRequest)));
                    Logger.log(tag, "getDeviceInfoByProduct: 请求获取解析器信息");
                    Log.i("DeviceViewModel", "getCurrentParseInfo: ViewModel 层调用 Model 获取解析器信息");
                    Logger.log("DeviceModelImpl", "getCurrentParseInfo: 发送获取解析器信息命令");
                    boxPlusDeviceRequest = new byte[]{-2, 11, 0, 0, 0};
                    bluetoothManager.write(com.bumptech.glide.d_2.C(boxPlusDeviceRequest, Checksum.checksum(5, boxPlusDeviceRequest)));
                    boxPlusDeviceRequest = new byte[]{-2, 9, 0, 0, 0};
                    bluetoothManager.write(com.bumptech.glide.d_2.C(boxPlusDeviceRequest, Checksum.checksum(5, boxPlusDeviceRequest)));
                    // The device image is set only when the current address maps to a known
                    // product type.
                    DeviceInfo2 deviceInfo = DeviceManager.getProductType(DeviceManagerHolder.deviceManager.currentMac);
                    if (deviceInfo != null) {
                        ((DeviceActivityBinding) activity.binding).deviceImage.setImageResource(deviceInfo.getImageRes());
                    }
                } else if (!activity.isPaused) {
                    activity.finish();
                }
                return;
            }
        }
    }
}
