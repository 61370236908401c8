/*
 * Bridges Bluetooth events and device-registry events to a set of optional dispatchers.
 * onDataReceived splits each incoming frame into a command byte and a length-checked payload,
 * decodes the payload into the protocol object chosen by that command, and dispatches it; frames
 * without a usable payload are dropped. Connection state changes count only for the device whose
 * address equals the manager's BLE mac. Connection state 2 and device disconnection first copy the
 * Bluetooth name into the saved DeviceInfo. Names are always read from DeviceManager's entry for
 * DeviceManagerHolder.deviceManager.currentMac, the state shared with the rest of the app.
 */
package app.ota;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.ixvonia.audio.data.DeviceInfo;

import java.util.Arrays;
import java.util.HashMap;

import app.device.BleScanCallback;
import app.device.DeviceInfoListener;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.device.viewmodel.DeviceLiveDataDispatcher;
import app.enums.EnumHelper;
import app.fileio.Logger;
import app.util.ByteUtil;
import protocol.BatteryInfo2;
import protocol.FirmwareInfo;
import protocol.FunctionInfo;
import protocol.ListenFunctionInfo;
import protocol.ListenModeInfo;
import protocol.ListenModeType;
import protocol.ParseFunctionInfo;
import protocol.ParseInfo;
import protocol.PlayMode;

public final class DeviceModelImpl2 extends BleScanCallback implements DeviceInfoListener {

    /**
     * Every handler that uses one of these dispatchers checks it for null first, so leaving one
     * unset just drops that kind of update.
     */
    public DeviceLiveDataDispatcher connectionCallback;
    public DeviceLiveDataDispatcher deviceNameChangeCallback;
    public DeviceLiveDataDispatcher functionCallback;
    public DeviceLiveDataDispatcher deviceNameCallback;
    public DeviceLiveDataDispatcher batteryCallback;
    public DeviceLiveDataDispatcher functionInfoCallback;
    public DeviceLiveDataDispatcher parseInfoCallback;

    public DeviceLiveDataDispatcher listenModeCallback;
    public DeviceLiveDataDispatcher listenModeFunctionCallback;
    public DeviceLiveDataDispatcher gameModeCallback;
    public DeviceLiveDataDispatcher firmwareCallback;
    public DeviceLiveDataDispatcher bluetoothStateCallback;

    // Stores the Bluetooth device name for the current device when it differs from the saved one.
    public static void syncDeviceNameFromBluetooth() {
        HashMap<String, DeviceInfo> hashMap = DeviceManager.pendingDevices;
        String mac = DeviceManagerHolder.deviceManager.currentMac;
        // Looks up the saved entry for the current mac; when there is none, or c_2.q returns false
        // for its mac, nothing is renamed.
        DeviceInfo deviceInfo = DeviceManager.getDeviceInfo(mac);
        if (deviceInfo == null || !c_2.q(deviceInfo.getMac())) {
            return;
        }
        BluetoothDevice device = c_2.l(deviceInfo.getMac());
        // A null device or a blank Bluetooth name leaves the saved name untouched.
        if (device != null && !ByteUtil.isBlank(device.getName())) {
            String blename = device.getName();
            // The comparison is exact and case sensitive, and a match means no rename call is
            // made.
            if (blename.equals(deviceInfo.getDeviceName())) {
                return;
            }
            DeviceManager.renameDevice(deviceInfo.getMac(), blename);
        }
    }

    @Override
    public final void onStateChanged(int state, DeviceInfo deviceInfo) {
        // Pushes the saved name of the current device; the deviceInfo argument is not used, and a
        // missing entry sends nothing.
        if (state == 1 && deviceNameCallback != null) {
            HashMap<String, DeviceInfo> hashMap = DeviceManager.pendingDevices;
            String mac = DeviceManagerHolder.deviceManager.currentMac;
            DeviceInfo currentDeviceInfo = DeviceManager.getDeviceInfo(mac);
            if (currentDeviceInfo != null) {
                deviceNameCallback.dispatch(currentDeviceInfo.getDeviceName());
            }
        }
    }

    @Override
    public final void onConnectionChanged(int status) {
    }

    @Override
    public final void onConnectionStateChange(BluetoothDevice device, int connectionState) {
        String address = device.getAddress();
        HashMap<String, DeviceInfo> hashMap = DeviceManager.pendingDevices;
        String bleMac = DeviceManagerHolder.deviceManager.getBleMac();
        // Events for any device other than the manager's BLE mac are ignored entirely.
        if (address.equals(bleMac)) {
            // The name sync runs ahead of the null check, so it happens on state 2 even when
            // connectionCallback is unset.
            if (connectionState == 2) {
                syncDeviceNameFromBluetooth();
            }
            if (connectionCallback == null) return;
            // State 0 dispatches FALSE and state 2 dispatches TRUE; every other state dispatches
            // nothing.
            if (connectionState == 0) {
                connectionCallback.dispatch(Boolean.FALSE);
                return;
            }
            if (connectionState == 2) {
                connectionCallback.dispatch(Boolean.TRUE);
            }
        }
    }

    @Override
    public final void onDataReceived(byte[] data) {
        // A null frame counts as length 0, so it takes the too-short path and ends without any
        // dispatch.
        int length = 0;
        if (data != null) {
            length = data.length;
        }
        Log.i("Wyt", "CommonMsg: " + length);
        byte[] bArr = new byte[0];
        byte cmd = 0;

        // A frame needs at least five header bytes. data[1] becomes the command, and bytes 3 and 4
        // are passed to d_2.e, whose result is used as the payload size.
        if (length < 5) {
            Log.w("Wyt", "CommonMsg raw too short: " + length + " data=" + d_2.d(data));
        } else {
            byte b = data[0];
            cmd = data[1];
            byte b4 = data[2];
            byte b5 = data[3];
            byte b6 = data[4];

            int combineBytes = d_2.e(b5, b6);
            Log.i("wyt", "CommonMsg: " + combineBytes);
            // rawLen leaves room for the five header bytes and two trailing bytes. For example, a
            // 12-byte frame allows at most 5 payload bytes, and a declared size of 6 there is
            // reset to 0, so the frame is dropped. Frames of 5 or 6 bytes give a negative rawLen,
            // so their payload is always empty.
            int rawLen = length - 7;
            if (combineBytes < 0 || combineBytes > rawLen) {
                Log.w("Wyt", "CommonMsg invalid length: payload=" + combineBytes + " max=" + rawLen + " rawLen=" + length + " data=" + d_2.d(data));
                combineBytes = 0;
            }
            // The payload comes from d_2.M with offset 5 and the checked size; a size of 0 yields
            // an empty array instead.
            byte[] bArr2 = combineBytes > 0 ? d_2.M(5, combineBytes, data) : new byte[0];
            if (length >= 2) {
                d_2.M(length - 2, 2, data);
            }
            bArr = bArr2;
        }
        // Every command, including 10, needs at least one payload byte to be handled.
        if (bArr.length == 0) {
            return;
        }
        // Commands other than 2, 3, 5, 6, 9, 10, 11, 12 and 13 fall out of the switch and are
        // ignored.
        switch (cmd) {
            case 2:
                // Each flag is true only when its byte, with the top bit cleared by & 127, equals
                // 1. For example, 0x81 & 127 is 1, so it sets the flag. Bytes past the sixth are
                // ignored, and missing bytes leave the field as FunctionInfo initialises it.
                FunctionInfo functionInfo = new FunctionInfo();
                if (bArr.length > 0) {
                    functionInfo.customUi = (bArr[0] & 127) == 1;
                }
                if (bArr.length > 1) {
                    functionInfo.noiseReduction = (bArr[1] & 127) == 1;
                }
                if (bArr.length > 2) {
                    functionInfo.gameMode = (bArr[2] & 127) == 1;
                }
                if (bArr.length > 3) {
                    functionInfo.leAudio = (bArr[3] & 127) == 1;
                }
                if (bArr.length > 4) {
                    functionInfo.ancLevel = (bArr[4] & 127) == 1;
                }
                if (bArr.length > 5) {
                    functionInfo.transparentLevel = (bArr[5] & 127) == 1;
                }
                Logger.log("DeviceModelImpl", "Function == " + functionInfo.toString());
                if (functionCallback != null) {
                    functionCallback.dispatch(functionInfo);
                    return;
                }
                return;
            case 3:
                // BatteryInfo2 decodes the whole payload itself; when batteryCallback is unset,
                // the result is only logged.
                BatteryInfo2 batteryInfo2 = new BatteryInfo2(bArr);
                Logger.log("DeviceModelImpl", "BatteryInfo == " + batteryInfo2);
                Logger.log("DeviceModelImpl", "BatteryInfo == " + Arrays.toString(bArr));
                if (batteryCallback == null) {
                    Logger.log("DeviceModelImpl", "notifyBattery: 电池信息为空或回调未设置，跳过通知");
                    return;
                }
                Logger.log("DeviceModelImpl", "notifyBattery: 通知电池信息到 ViewModel - " + batteryInfo2.toString());
                batteryCallback.dispatch(batteryInfo2);
                return;
            case 5:
                // All six mode flags are cleared explicitly before the pairs below are read.
                ListenFunctionInfo listenFunctionInfo2 = new ListenFunctionInfo();
                listenFunctionInfo2.hifi = false;
                listenFunctionInfo2.anc = false;
                listenFunctionInfo2.pass = false;
                listenFunctionInfo2.ff = false;
                listenFunctionInfo2.fb = false;
                listenFunctionInfo2.heavy = false;
                Logger.log("ListenModeFunction", Arrays.toString(bArr));
                // Each longer payload falls through to the shorter ones, ending with the first pair.
                switch (bArr.length) {
                    // Because later cases overwrite deep, a 12-byte payload ends with deep from
                    // bArr[1], not bArr[11]; passDeep comes from bArr[5] and ancDeep from bArr[3].
                    // setStatus is called once per pair, last with bArr[0]. Odd lengths and
                    // lengths above 12 match no case, so only the cleared flags are dispatched.
                    case 12:
                        listenFunctionInfo2.setStatus(ListenModeType.fromCode(bArr[10] & 127));
                        listenFunctionInfo2.deep = bArr[11] & 127;
                    case 10:
                        listenFunctionInfo2.setStatus(ListenModeType.fromCode(bArr[8] & 127));
                        listenFunctionInfo2.deep = bArr[9] & 127;
                    case 8:
                        listenFunctionInfo2.setStatus(ListenModeType.fromCode(bArr[6] & 127));
                        listenFunctionInfo2.deep = bArr[7] & 127;
                    case 6:
                        listenFunctionInfo2.setStatus(ListenModeType.fromCode(bArr[4] & 127));
                        listenFunctionInfo2.passDeep = bArr[5] & 127;
                    case 4:
                        listenFunctionInfo2.setStatus(ListenModeType.fromCode(bArr[2] & 127));
                        listenFunctionInfo2.ancDeep = bArr[3] & 127;
                    case 2:
                        listenFunctionInfo2.setStatus(ListenModeType.fromCode(bArr[0] & 127));
                        listenFunctionInfo2.deep = bArr[1] & 127;
                        break;
                }
                Logger.log("DeviceModelImpl", "ListenModeFunction == " + listenFunctionInfo2.toString());
                if (listenModeFunctionCallback != null) {
                    listenModeFunctionCallback.dispatch(listenFunctionInfo2);
                    return;
                }
                return;
            case 6:
                // ListenModeInfo parses the payload itself, and the result is dispatched
                // unchanged.
                ListenModeInfo listenModeInfo = new ListenModeInfo(bArr);
                Logger.log("DeviceModelImpl", "ListenMode == " + listenModeInfo.toString());
                if (listenModeCallback != null) {
                    listenModeCallback.dispatch(listenModeInfo);
                    return;
                }
                return;
            case 9:
                // bArr[0] is compared as a signed byte without masking, so values of 0x80 and
                // above become negative. When no mode's code matches, PlayMode.NORMAL is kept.
                int b7 = bArr[0];
                PlayMode value = PlayMode.NORMAL;
                PlayMode[] values = PlayMode.values();
                length = values.length;
                int i = 0;

                // A linear scan over PlayMode.values() in which the first matching code wins.
                while (true) {
                    if (i >= length) break;
                    PlayMode mode = values[i];
                    if (mode.code == b7) {
                        value = mode;
                        break;
                    }
                    i++;
                }
                Logger.log("DeviceModelImpl", "GameMode == " + value);
                if (gameModeCallback != null) {
                    gameModeCallback.dispatch(value);
                    return;
                }
                return;
            case 10:
                Logger.log("DeviceModelImpl", "SetDevicename == " + Arrays.toString(bArr));
                // The payload is only logged. The name dispatched is re-read from the saved entry
                // for the current mac, and nothing is sent when that entry is missing.
                if (deviceNameCallback != null) {
                    HashMap<String, DeviceInfo> hashMap = DeviceManager.pendingDevices;
                    String mac = DeviceManagerHolder.deviceManager.currentMac;
                    DeviceInfo currentDeviceInfo = DeviceManager.getDeviceInfo(mac);
                    if (currentDeviceInfo == null) return;
                    deviceNameCallback.dispatch(currentDeviceInfo.getDeviceName());
                    return;
                }
                return;
            case 11:
                // Three bytes are needed for parse mode, deep mode and rate mode; any further
                // bytes are ignored.
                if (bArr.length < 3) {
                    Logger.log("DeviceModelImpl", "ParseInfo payload too short: " + bArr.length);
                    return;
                }
                ParseInfo parseInfo = new ParseInfo();
                // Picks the first candidate from EnumHelper.range(12) whose
                // EnumHelper.parseModeCode equals the masked byte; with no match, parseMode stays
                // 1.
                int raw = bArr[0] & 127;
                int parseMode = 1;
                int[] parseModeValues = EnumHelper.range(12);
                length = parseModeValues.length;
                int i2 = 0;
                while (true) {
                    if (i2 < length) {
                        int candidate = parseModeValues[i2];
                        if (EnumHelper.parseModeCode(candidate) == raw) {
                            parseMode = candidate;
                            break;
                        }
                        i2++;
                    } else {
                        break;
                    }
                }
                parseInfo.parseMode = parseMode;
                // Candidates 1 to 4 match wire values 0, 1, 2 and 255. For example, raw2 = 1 gives
                // deepMode 2, and an unmatched value keeps the default 4.
                int deepMode = 4;
                int raw2 = bArr[1] & 127;
                int[] deepModeValues = EnumHelper.range(4);
                int length2 = deepModeValues.length;
                int i3 = 0;
                while (true) {
                    if (i3 < length2) {
                        int dm = deepModeValues[i3];
                        int mapped;
                        switch (dm) {
                            case 1: mapped = 0;   break;
                            case 2: mapped = 1;   break;
                            case 3: mapped = 2;   break;
                            case 4: mapped = 255; break;
                            // throw null raises a NullPointerException if range(4) yields anything
                            // outside 1 to 4.
                            default: throw null;
                        }
                        if (mapped == raw2) {
                            deepMode = dm;
                            break;
                        }
                        i3++;
                    } else {
                        break;
                    }
                }
                parseInfo.deepMode = deepMode;
                // Rate mode uses the same scheme: candidates 1 to 6 match wire values 0 to 5, and
                // 7 matches 255. So raw3 = 3 gives rateMode 4, and no match keeps 7.
                int rateMode = 7;
                int raw3 = bArr[2] & 127;
                int[] rateModeValues = EnumHelper.range(7);
                int length3 = rateModeValues.length;
                int i4 = 0;
                while (true) {
                    if (i4 < length3) {
                        int rm = rateModeValues[i4];
                        int mapped;
                        switch (rm) {
                            case 1: mapped = 0; break;
                            case 2: mapped = 1; break;
                            case 3: mapped = 2; break;
                            case 4: mapped = 3; break;
                            case 5: mapped = 4; break;
                            case 6: mapped = 5; break;
                            case 7: mapped = 255; break;
                            default: throw null;
                        }
                        if (mapped == raw3) {
                            rateMode = rm;
                            break;
                        }
                        i4++;
                    } else {
                        break;
                    }
                }
                parseInfo.rateMode = rateMode;
                Logger.log("DeviceModelImpl", "ParseInfo == " + parseInfo.toString());
                // Without parseInfoCallback, the decoded value is only logged.
                if (parseInfoCallback == null) {
                    Logger.log("DeviceModelImpl", "notifyParseInfo: 解析器信息为空或回调未设置，跳过通知");
                    return;
                }
                Logger.log("DeviceModelImpl", "notifyParseInfo: 通知解析器信息到 ViewModel - " + parseInfo.toString());
                parseInfoCallback.dispatch(parseInfo);
                return;
            case 12:
                Logger.log("DeviceModelImpl", "FirmwareInfo == " + bArr.length);
                // FirmwareInfo decodes the whole payload; its byte count is logged just before.
                FirmwareInfo firmwareInfo = new FirmwareInfo(bArr);
                Logger.log("DeviceModelImpl", "FirmwareInfo == " + firmwareInfo);
                if (firmwareCallback != null) {
                    firmwareCallback.dispatch(firmwareInfo);
                    return;
                }
                return;
            case 13:
                // Each codec flag needs its byte present and equal to 1 after & 127. A 3-byte
                // payload can therefore set only sbc, aac and ldac, and the other eleven are
                // assigned false.
                ParseFunctionInfo info = new ParseFunctionInfo();
                info.sbc = bArr.length > 0 && (bArr[0] & 127) == 1;
                info.aac = bArr.length > 1 && (bArr[1] & 127) == 1;
                info.ldac = bArr.length > 2 && (bArr[2] & 127) == 1;
                info.aptx = bArr.length > 3 && (bArr[3] & 127) == 1;
                info.aptxAdaptive = bArr.length > 4 && (bArr[4] & 127) == 1;
                info.aptxLossless = bArr.length > 5 && (bArr[5] & 127) == 1;
                info.aptxHd = bArr.length > 6 && (bArr[6] & 127) == 1;
                info.lhdc4 = bArr.length > 7 && (bArr[7] & 127) == 1;
                info.lhdc5 = bArr.length > 8 && (bArr[8] & 127) == 1;
                info.lc3 = bArr.length > 9 && (bArr[9] & 127) == 1;
                info.lc3Plus = bArr.length > 10 && (bArr[10] & 127) == 1;
                info.l2hc = bArr.length > 11 && (bArr[11] & 127) == 1;
                info.lhdcLossless = bArr.length > 12 && (bArr[12] & 127) == 1;
                info.mihc = bArr.length > 13 && (bArr[13] & 127) == 1;
                Logger.log("DeviceModelImpl", "ParseFunctionInfo == " + info.toString());
                if (functionInfoCallback != null) {
                    functionInfoCallback.dispatch(info);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onDeviceConnected(BluetoothDevice device) {
        // Sends Boolean.FALSE to bluetoothStateCallback for any device, with no address filter;
        // the disconnect handler sends TRUE.
        Boolean connected = Boolean.FALSE;
        if (bluetoothStateCallback != null) {
            bluetoothStateCallback.dispatch(connected);
        }
    }

    @Override
    public final void onDeviceDisconnected(BluetoothDevice device) {
        // The name sync runs before the dispatch, whether or not bluetoothStateCallback is set.
        syncDeviceNameFromBluetooth();
        Boolean disconnected = Boolean.TRUE;
        if (bluetoothStateCallback != null) {
            bluetoothStateCallback.dispatch(disconnected);
        }
    }
}
