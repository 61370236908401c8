/*
 * Routes Bluetooth LE callbacks (notifications, connection changes and scan advertisements) to the
 * model of one screen. The behaviour is chosen by the integer kind fixed at construction, and the
 * untyped target is cast to the model that kind expects. Notification bytes are split into a
 * command id and a length-checked payload, then decoded per command into protocol values such as
 * battery, firmware, Wi-Fi state and IP, equalizer gains or key settings. Those values are handed
 * to observer callbacks or posted to LiveData. Kind 0 turns advertisements into DeviceInfo
 * entries; the static sendPacket goes the other way, framing ten values with a fixed header and
 * checksum and writing them to the shared BLE channel.
 */
package app.ota;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.ixvonia.audio.data.BleAdvMsg;
import com.ixvonia.audio.data.DeviceInfo;
import com.ixvonia.audio.ui.DeviceWifiNewActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.device.BleChannel;
import app.device.BleManagerHolder;
import app.device.BleScanCallback;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.checksum.Checksum;
import codec.HexUtils;
import codec.IpUtils;
import app.util.ByteUtil;
import app.product.DeviceInfo2;
import app.ui.listeners.ActionCallback;
import app.fileio.Logger;
import observer.LiveDataObserver;
import protocol.BatteryInfo2;
import protocol.ChannelSelect;
import protocol.ConnectionState;
import protocol.CustomEqInfo;
import protocol.FirmwareInfo;
import protocol.InputSource;
import protocol.KeyAction;
import protocol.KeyFunction;
import protocol.TouchConfig;
import app.device.viewmodel.BleValueObserver;
import app.device.viewmodel.DeviceStateObserver;
import app.device.viewmodel.EqViewModel;
import app.device.viewmodel.SoundModeViewModel;

/**
 * One instance serves exactly one kind; every overridden callback switches on kind first and does
 * nothing for kinds it does not list.
 */
public final class BleEventHandler extends BleScanCallback {
    /**
     * Selects the role: 0 for scan discovery, 1 for the device screen, 2 for equalizer frames, 3
     * for firmware info, 4 for key settings and 5 for the MCU upgrade model; any other value makes
     * every callback a no-op.
     */
    public final int kind;

    /**
     * Must hold the type the kind casts it to (DeviceModelImpl for 0, DeviceViewModel for 1,
     * ActionCallback for 2, LiveDataObserver for 4, McuUpgradeModel for 5), otherwise the callback
     * throws ClassCastException.
     */
    public Object target;

    /**
     * Leaves target null; only kind 3 never reads it, and kinds 2 and 4 null-check it, while kinds
     * 0, 1 and 5 dereference it and would fail.
     */
    public BleEventHandler(int kind) {
        this.kind = kind;
    }

    /**
     * The target passed here must match the cast used by the chosen kind.
     */
    public BleEventHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    //发送固定包头 + 10 字节参数，末尾附加校验字节
    public static void sendPacket(int[] result) {
        // The channel is read from the static holder on every call, so whichever channel is
        // current at send time receives the packet.
        BleChannel bleChannel = BleManagerHolder.bleManager;
        // Header bytes are sent unchanged ahead of the parameters.
        byte[] head = {-2, 8, 0, 0, 12, 101, 10};
        // At least ten entries are required in result, or the loop throws
        // ArrayIndexOutOfBoundsException; entries past the tenth are ignored.
        byte[] packPassword = new byte[10];
        for (int i = 0; i < 10; i++) {
            // The cast keeps only the low eight bits of each int, so 300 is sent as 44 and -1 as
            // 0xFF.
            packPassword[i] = (byte) result[i];
        }
        byte[] bytes = com.bumptech.glide.d_2.C(head, packPassword);
        // The checksum is computed from the length of the header-plus-parameter array and its
        // contents, so it must be taken after the parameters are in place.
        byte[] passwordCheckByte = Checksum.checksum(bytes.length, bytes);
        byte[] packet1 = com.bumptech.glide.d_2.C(bytes, passwordCheckByte);
        bleChannel.send(packet1);
    }

    //设备通知处理
    @Override
    public void onDataReceived(byte[] data) {
        // Each kind parses the raw notification on its own; no state is shared between kinds.
        switch (kind) {
            case 1: {
                String dataInfo = com.bumptech.glide.d_2.d(data);
                Logger.info("DeviceWifiModelImpl", "onBleDataNotify == " + dataInfo);
                // For kind 1 the target must be a DeviceViewModel; every raw notification is first
                // forwarded as text to callbackO before any frame parsing, so that observer also
                // sees data that later fails to parse.
                DeviceViewModel viewModel = (DeviceViewModel) this.target;
                DeviceStateObserver s = viewModel.callbackO;
                if (s != null) s.accept(dataInfo);
                com.bumptech.glide.manager.r_2 ph;
                // ★ 判断 commonData 中的类型，优先识别 ASCII 十六进制封装数据
                ph = HexUtils.parseFrame(data);
                if (ph != null) {
                    boolean isAscii = ph.b;
                    byte[] commonData = (byte[]) ph.d;
                    // The ASCII flag changes only what is logged; both branches continue with the
                    // same commonData bytes.
                    if (isAscii) {
                        Logger.info("DeviceWifiModelImpl", "识别到 ASCII 十六进制封装数据 == " + (String) ph.c);
                        Logger.info("DeviceWifiModelImpl", "还原后的真实蓝牙数据 == " +
                                HexUtils.toHex(commonData));
                    } else {
                        Logger.info("DeviceWifiModelImpl", "识别到原始蓝牙协议数据");
                    }
                    // An empty frame ends handling here without reaching the ASCII fallback.
                    if (commonData == null || commonData.length == 0) return;
                    byte[] dataPacket;
                    byte commandId;
                    try {
                        // 解析 CommonMsg：[1] 为 commandId，[3][4] 为负载长度，负载从 [5] 开始
                        int length = commonData.length;
                        Log.i("Dev", "CommonMsg: " + length);
                        // Frames under five bytes cannot hold the command id and length bytes, so
                        // they yield an empty payload and command 0 and are dropped at the
                        // empty-payload check below.
                        if (length < 5) {
                            Log.w("Dev", "CommonMsg raw too short: " + length + " data="
                                    + com.bumptech.glide.d_2.d(commonData));
                            dataPacket = new byte[0];
                            commandId = 0;
                        } else {
                            commandId = commonData[1];
                            // The declared payload length is built from bytes 3 and 4 of the
                            // frame.
                            int payloadLength = com.bumptech.glide.d_2.e(commonData[3], commonData[4]);
                            Log.i("dev", "CommonMsg: " + payloadLength);
                            // Seven bytes of every frame are not payload (five before it, two
                            // after), so a 12-byte frame allows at most 5 payload bytes; a
                            // declared length of 6 there is reset to 0.
                            int maxLength = length - 7;
                            // A negative or oversized length is not trusted; resetting it to 0
                            // makes the frame drop out as empty instead of reading past the array.
                            if (payloadLength < 0 || payloadLength > maxLength) {
                                Log.w("Dev", "CommonMsg invalid length: payload=" + payloadLength + " max=" + maxLength
                                        + " rawLen=" + length + " data=" + com.bumptech.glide.d_2.d(commonData));
                                payloadLength = 0;
                            }
                            // A zero length skips the extraction and yields an empty array
                            // directly.
                            dataPacket = payloadLength > 0 ? com.bumptech.glide.d_2.M(5, payloadLength, commonData) : new byte[0];
                            if (length >= 2) {
                                com.bumptech.glide.d_2.M(length - 2, 2, commonData);
                            }
                        }
                    } catch (Exception e) {
                        Logger.error("DeviceWifiModelImpl", "CommonMsg 解析异常 == " + e.getMessage());
                        return;
                    }
                    // Only frames with at least one payload byte reach the command switch, which
                    // is why every case below may read dataPacket[0] without a length check.
                    if (dataPacket.length == 0) {
                        Logger.info("DeviceWifiModelImpl", "CommonMsg dataPacket为空, commandId == " + commandId);
                        return;
                    }
                    Logger.info("DeviceWifiModelImpl", "commandId == " + commandId + ", dataPacket == " +
                            HexUtils.toHex(dataPacket));
                    // Every handled command returns after notifying its observer; each observer is
                    // null-checked, so an unset callback just drops the value.
                    switch (commandId) {
                        case 0x15:   // 音量信息
                            // Masking with 0xFF turns the signed byte into 0 to 255, e.g. a raw
                            // byte of -1 reports a volume of 255.
                            int volume = dataPacket[0] & 0xFF;
                            Logger.info("DeviceWifiModelImpl", "音量信息 == " + volume);
                            DeviceStateObserver ca = viewModel.callbackC;
                            if (ca != null) ca.accept(volume);
                            return;
                        case 0x0A:
                            // The payload content is not read for this command; it only triggers
                            // the view model to publish the device name.
                            viewModel.notifyDeviceName();
                            return;
                        case 0x03:  // 同步电量信息
                            // The decoded battery info is delivered through connectionCallback.
                            BatteryInfo2 batteryInfo2 = new BatteryInfo2(dataPacket);
                            Logger.info("DeviceWifiModelImpl", "电量信息 == " + batteryInfo2);
                            DeviceStateObserver cb = viewModel.connectionCallback;
                            if (cb != null) cb.accept(batteryInfo2);
                            return;
                        case 0x12:  // SYNC_FIRMWARE_INFO
                            Logger.info("DeviceWifiModelImpl", "FirmwareInfo length == " + dataPacket.length);
                            FirmwareInfo info = new FirmwareInfo(dataPacket);
                            Logger.info("DeviceWifiModelImpl", "FirmwareInfo == " + info);
                            DeviceStateObserver cc = viewModel.callbackJ;
                            if (cc != null) cc.accept(info);
                            return;
                        case 0x1D:   // RECHARGE_BAN
                            // Only a first byte of exactly 0x01 counts as true; every other value
                            // reports false.
                            boolean b3 = (dataPacket[0] == 0x01);
                            Logger.info("DeviceWifiModelImpl", "RechargeBan == " + b3);
                            DeviceStateObserver rc = viewModel.callbackI;
                            if (rc != null) rc.accept(b3);
                            return;
                        case 0x14:  // 同步播放模式
                            int playModeValue = (int) (dataPacket[0] & 0xFF);
                            Logger.info("DeviceWifiModelImpl", "播放模式 == " + playModeValue);
                            InputSource pm = null;
                            // Linear search over InputSource constants for the one whose code
                            // equals the masked byte.
                            for (InputSource source : InputSource.values()) {
                                if (source.code == playModeValue) {
                                    pm = source;
                                    break;
                                }
                            }
                            // An unknown code falls back to WIFI rather than passing null to the
                            // observer.
                            if (pm == null) pm = InputSource.WIFI;
                            DeviceStateObserver observerF = viewModel.callbackF;
                            if (observerF != null) observerF.accept(pm);
                            return;
                        case 0x10:   // SN 码
                            // The whole payload is decoded as UTF-8 with no trimming.
                            String snCode = new String(dataPacket, StandardCharsets.UTF_8);
                            Logger.info("DeviceWifiModelImpl", "SnCode == " + snCode);
                            if (viewModel.callbackK != null) viewModel.callbackK.accept(snCode);
                            return;
                        case 0x18: // Wifi 配置
                            // Only 0x01 in the first byte reports success to callbackM.
                            boolean isConfigSuccess = (dataPacket[0] == 0x01);
                            Logger.info("DeviceWifiModelImpl", "Wifi配置 == " + isConfigSuccess);
                            BleValueObserver firmwareListener = viewModel.callbackM;
                            if (firmwareListener != null) firmwareListener.accept(isConfigSuccess);
                            return;
                        case 0x19: // WIFI 状态
                            // Byte 0 is the state and the remaining bytes are the network name; a
                            // payload {2, 'a', 'b'} gives state 2 and name "ab", and a one-byte
                            // payload gives an empty name.
                            int state = dataPacket[0] & 0xFF;
                            Logger.info("DeviceWifiModelImpl", "WIFI 状态 == " + state);
                            String name = dataPacket.length > 1
                                    ? new String(dataPacket, 1, dataPacket.length - 1, StandardCharsets.UTF_8).trim()
                                    : "";
                            Logger.info("DeviceWifiModelImpl", "WiFi 名称 == " + name);
                            DeviceStateObserver callbackL = viewModel.callbackL;
                            if (callbackL != null) callbackL.accept(name);
                            // ★ 根据 dataPacket[0] (state) 判断 Wifi 状态
                            BleValueObserver stateListener = viewModel.batteryCallback;
                            if (stateListener != null) stateListener.accept(ConnectionState.fromCode(state));
                            return;
                        case 0x17: // WIFI 清空数据
                            // As with the other flags, only exactly 0x01 is reported as true.
                            boolean ww = dataPacket[0] == 0x01;
                            Logger.info("DeviceWifiModelImpl", "Wifi CLEAR == " + ww);
                            BleValueObserver callbackN = viewModel.callbackN;
                            if (callbackN != null) callbackN.accept(ww);
                            return;
                        case 0x11:  // WIFI IP，4 字节依次转为十进制点分形式
                            String ipAddress;
                            // Fewer than four bytes logs an error and skips the observer; bytes
                            // beyond the fourth are ignored.
                            if (dataPacket.length < 4) {
                                ipAddress = null;
                            } else {
                                // Each byte is masked before printing, so a raw byte of -64 (0xC0)
                                // prints as 192, not -64.
                                ipAddress = (dataPacket[0] & 0xFF) + "." + (dataPacket[1] & 0xFF) + "." +
                                        (dataPacket[2] & 0xFF) + "." + (dataPacket[3] & 0xFF);
                            }
                            if (ipAddress == null) { Logger.error("DeviceWifiModelImpl", "WiFi IP 数据长度异常 == " + dataPacket.length); return; }
                            Logger.info("DeviceWifiModelImpl", "Wifi Ip地址 == " + ipAddress);
                            BleValueObserver functionListener = viewModel.functionCallback;
                            if (functionListener != null) functionListener.accept(ipAddress);
                            return;
                        default:
                            // Unknown command ids are only logged; no observer is notified.
                            Logger.info("DeviceWifiModelImpl", "未处理的 commandId == " + commandId + ", dataPacket == " + HexUtils.toHex(dataPacket));
                    }
                    return;
                }
                //ASCII明文模式：接收IP地址
                String ip = IpUtils.parseAsciiIp(data);
                if (ip != null) {
                    Logger.info("DeviceWifiModelImpl", "Wifi ASCII IP地址 == " + ip);
                    BleValueObserver functionListener06 = viewModel.functionCallback;
                    if (functionListener06 != null) functionListener06.accept(ip);
                    return;
                }
                // Data matching neither the frame parser nor the ASCII IP parser is logged and
                // dropped.
                Logger.info("DeviceWifiModelImpl", "未识别的数据 == " + HexUtils.toHex(data));
                break;
            }
            case 2: {
                // 均衡
                byte commandId = 0;
                int length;
                // A null notification is treated as length 0 and takes the too-short path.
                if (data == null) {
                    length = 0;
                } else {
                    length = data.length;
                }
                Log.i("Dev", "CommonMsg: " + length);
                byte[] dataPacket;
                if (length < 5) {
                    Log.w("Dev", "CommonMsg raw too short: " + length + " data=" + com.bumptech.glide.d_2.d(data));
                    dataPacket = new byte[0];
                } else {
                    commandId = data[1];
                    int payloadLength = com.bumptech.glide.d_2.e(data[3], data[4]);
                    Log.i("dev", "CommonMsg: " + payloadLength);
                    // Same layout rule as kind 1: payload plus seven framing bytes must fit in the
                    // notification.
                    int maxLength = length - 7;
                    if (payloadLength < 0 || payloadLength > maxLength) {
                        Log.w("Dev", "CommonMsg invalid length: payload=" + payloadLength + " max=" + maxLength
                                + " rawLen=" + length + " data=" + com.bumptech.glide.d_2.d(data));
                        payloadLength = 0;
                    }
                    dataPacket = payloadLength > 0 ? com.bumptech.glide.d_2.M(5, payloadLength, data) : new byte[0];
                    if (length >= 2) {
                        com.bumptech.glide.d_2.M(length - 2, 2, data);
                    }
                }

                // Only command 0x08 with a non-empty payload is decoded; everything else is
                // ignored silently.
                if (dataPacket.length != 0 && commandId == 0x08) {
                    Logger.info("EqModelImpl", "CustomEqInfo == " + Arrays.toString(dataPacket));
                    CustomEqInfo equalizerInfo = new CustomEqInfo();
                    // A 1- or 2-byte payload throws out of onDataReceived; this exception is not
                    // caught here, so it reaches the BLE callback caller.
                    if (dataPacket.length < 3) {
                        throw new IllegalArgumentException("Byte array must have at least 3 elements");
                    }
                    // 跳过前两个字节，其余每个字节为一个频段值
                    equalizerInfo.gains = new float[dataPacket.length - 2];
                    for (int i = 2; i < dataPacket.length; i++) {
                        equalizerInfo.gains[i - 2] = dataPacket[i];
                    }
                    // The target wraps an EqViewModel; postValue is used because this callback may
                    // arrive off the main thread.
                    ActionCallback aa = (ActionCallback) this.target;
                    if (aa != null) ((EqViewModel) aa.target).eqChannelLiveData.postValue(equalizerInfo);
                }
                return;
            }
            case 3: {
                byte commandId = 0;
                int length;
                if (data == null) {
                    length = 0;
                } else {
                    length = data.length;
                }
                Log.i("Dev", "CommonMsg: " + length);
                byte[] dataPacket;
                if (length < 5) {
                    Log.w("Dev", "CommonMsg raw too short: " + length + " data=" + com.bumptech.glide.d_2.d(data));
                    dataPacket = new byte[0];
                } else {
                    commandId = data[1];
                    int payloadLength = com.bumptech.glide.d_2.e(data[3], data[4]);
                    Log.i("dev", "CommonMsg: " + payloadLength);
                    // Same length rule as the other kinds.
                    int maxLength = length - 7;
                    if (payloadLength < 0 || payloadLength > maxLength) {
                        Log.w("Dev", "CommonMsg invalid length: payload=" + payloadLength + " max=" + maxLength
                                + " rawLen=" + length + " data=" + com.bumptech.glide.d_2.d(data));
                        payloadLength = 0;
                    }
                    dataPacket = payloadLength > 0 ? com.bumptech.glide.d_2.M(5, payloadLength, data) : new byte[0];
                    if (length >= 2) {
                        com.bumptech.glide.d_2.M(length - 2, 2, data);
                    }
                }

                // Command 0x0C is decoded into FirmwareInfo only for logging; no observer receives
                // it.
                if (dataPacket.length != 0 && commandId == 0x0C) {
                    Logger.info("OtaModelImpl2", "FirmwareInfo == " + dataPacket.length);
                    FirmwareInfo info = new FirmwareInfo(dataPacket);
                    Logger.info("OtaModelImpl2", "FirmwareInfo == " +  info);
                }
                return;
            }
            case 4: {
                int length;
                if (data == null) {
                    length = 0;
                } else {
                    length = data.length;
                }
                Log.i("Dev", "CommonMsg: " + length);
                byte[] dataPacket;
                byte commandId;
                if (length < 5) {
                    Log.w("Dev", "CommonMsg raw too short: " + length + " data=" + com.bumptech.glide.d_2.d(data));
                    dataPacket = new byte[0];
                    commandId = 0;
                } else {
                    commandId = data[1];
                    int payloadLength = com.bumptech.glide.d_2.e(data[3], data[4]);
                    Log.i("dev", "CommonMsg: " + payloadLength);
                    int maxLength = length - 7;
                    if (payloadLength < 0 || payloadLength > maxLength) {
                        Log.w("Dev", "CommonMsg invalid length: payload=" + payloadLength + " max=" + maxLength
                                + " rawLen=" + length + " data=" + com.bumptech.glide.d_2.d(data));
                        payloadLength = 0;
                    }
                    dataPacket = payloadLength > 0 ? com.bumptech.glide.d_2.M(5, payloadLength, data) : new byte[0];
                    if (length >= 2) {
                        com.bumptech.glide.d_2.M(length - 2, 2, data);
                    }
                }

                // Only command 0x04 carries key settings; other commands fall through to the
                // return.
                if (dataPacket.length != 0 && commandId == 0x04) {
                    ArrayList<TouchConfig> touchConfigs = new ArrayList<>();
                    Logger.info("ListenModeFunction", Arrays.toString(dataPacket));

                    // 按长度逐级贯穿，每 3 字节为一组按键配置
                    switch (dataPacket.length) {
                        case 24:
                            // Masking with 0x7F clears the top bit of each code before lookup, so
                            // a raw 0x81 is looked up as 1.
                            touchConfigs.add(new TouchConfig(ChannelSelect.fromCode(dataPacket[21] & 0x7F), KeyAction.fromCode(dataPacket[22] & 0x7F), KeyFunction.fromCode(dataPacket[23] & 0x7F)));
                            touchConfigs.add(new TouchConfig(ChannelSelect.fromCode(dataPacket[18] & 0x7F), KeyAction.fromCode(dataPacket[19] & 0x7F), KeyFunction.fromCode(dataPacket[20] & 0x7F)));
                        case 18:
                            touchConfigs.add(new TouchConfig( ChannelSelect.fromCode(dataPacket[15] & 0x7F), KeyAction.fromCode(dataPacket[16] & 0x7F), KeyFunction.fromCode(dataPacket[17] & 0x7F)));
                            touchConfigs.add(new TouchConfig( ChannelSelect.fromCode(dataPacket[12] & 0x7F), KeyAction.fromCode(dataPacket[13] & 0x7F), KeyFunction.fromCode(dataPacket[14] & 0x7F)));
                        case 12:
                            touchConfigs.add(new TouchConfig( ChannelSelect.fromCode(dataPacket[9] & 0x7F), KeyAction.fromCode(dataPacket[10] & 0x7F), KeyFunction.fromCode(dataPacket[11] & 0x7F)));
                            touchConfigs.add(new TouchConfig( ChannelSelect.fromCode(dataPacket[6] & 0x7F), KeyAction.fromCode(dataPacket[7] & 0x7F), KeyFunction.fromCode(dataPacket[8] & 0x7F)));
                        case 6:
                            touchConfigs.add(new TouchConfig( ChannelSelect.fromCode(dataPacket[3] & 0x7F), KeyAction.fromCode(dataPacket[4] & 0x7F), KeyFunction.fromCode(dataPacket[5] & 0x7F)));
                            touchConfigs.add(new TouchConfig( ChannelSelect.fromCode(dataPacket[0] & 0x7F), KeyAction.fromCode(dataPacket[1] & 0x7F), KeyFunction.fromCode(dataPacket[2] & 0x7F)));
                        case 3:
                            touchConfigs.add(new TouchConfig( ChannelSelect.fromCode(dataPacket[0] & 0x7F), KeyAction.fromCode(dataPacket[1] & 0x7F), KeyFunction.fromCode(dataPacket[2] & 0x7F)));
                            break;
                        default:
                            break;
                    }

                    Logger.info("KeySettingModelImpl", "KeyInfo == " + Arrays.toString(dataPacket));
                    // Fields that no group sets keep whatever the default TouchConfig constructor
                    // gives them.
                    TouchConfig config = new TouchConfig();

                    ArrayList<TouchConfig> allKeyConfig = new ArrayList<>();
                    // Because the list runs from the last payload group to the first, when two
                    // groups target the same field the group nearer the start of the payload is
                    // applied last and wins.
                    for (TouchConfig ka : touchConfigs)
                    {
                        ChannelSelect keyLocale = ka.channel;
                        KeyAction touchId = ka.action;
                        KeyFunction keyId = ka.param;

                        // Channel code 1 selects the four single-press fields and code 2 the
                        // long-press and double-press fields; other channel codes and action codes
                        // outside 1 to 4 are ignored.
                        if (keyLocale.code == 1)
                        {
                            switch (touchId.code)
                            {
                                case 1:
                                    // The function is looked up again by its code rather than
                                    // reusing the parsed constant.
                                    config.leftConfig = KeyFunction.fromCode(keyId.code);
                                    break;
                                case 2:

                                    config.rightConfig = KeyFunction.fromCode(keyId.code);
                                    break;
                                case 3:
                                    config.customConfig = KeyFunction.fromCode(keyId.code);
                                    break;
                                case 4:
                                    config.allConfig = KeyFunction.fromCode(keyId.code);
                                    break;
                            }
                        }else if (keyLocale.code == 2)
                        {
                            switch (touchId.code)
                            {
                                case 1:
                                    config.leftLongConfig = KeyFunction.fromCode(keyId.code);
                                    break;
                                case 2:
                                    config.rightLongConfig = KeyFunction.fromCode(keyId.code);
                                    break;
                                case 3:
                                    config.leftDoubleConfig = KeyFunction.fromCode(keyId.code);
                                    break;
                                case 4:
                                    config.rightDoubleConfig = KeyFunction.fromCode(keyId.code);
                                    break;
                            }
                        }
                    }


                    // The target wraps a SoundModeViewModel; the assembled config is posted even
                    // when no group matched.
                    LiveDataObserver observer = (LiveDataObserver) this.target;
                    if (observer != null) ((SoundModeViewModel) observer.target).modeLiveData.postValue(config);

                }
                return;
            }
            case 5: {
                com.bumptech.glide.manager.r_2 ph1;
                // Kind 5 uses the same frame parser as kind 1 but ignores the ASCII flag entirely.
                ph1 = HexUtils.parseFrame(data);

                if (ph1 != null) {
                    // For kind 5 the target must be a McuUpgradeModel, used by both the framed
                    // path and the ASCII fallback.
                    McuUpgradeModel model = (McuUpgradeModel) this.target;
                    byte[] commonData1 = (byte[]) ph1.d;
                    if (commonData1 == null || commonData1.length == 0) return;
                    byte[] dataPacket;
                    byte commandId;
                    try {
                        int length = commonData1.length;
                        Log.i("Dev", "CommonMsg: " + length);
                        if (length < 5) {
                            Log.w("Dev", "CommonMsg raw too short: " + length + " data="
                                    + com.bumptech.glide.d_2.d(commonData1));
                            dataPacket = new byte[0];
                            commandId = 0;
                        } else {
                            commandId = commonData1[1];
                            int payloadLength = com.bumptech.glide.d_2.e(commonData1[3], commonData1[4]);
                            Log.i("dev", "CommonMsg: " + payloadLength);
                            // Same seven-byte framing rule as the other kinds.
                            int maxLength = length - 7;
                            if (payloadLength < 0 || payloadLength > maxLength) {
                                Log.w("Dev", "CommonMsg invalid length: payload=" + payloadLength + " max=" + maxLength
                                        + " rawLen=" + length + " data=" + com.bumptech.glide.d_2.d(commonData1));
                                payloadLength = 0;
                            }
                            dataPacket = payloadLength > 0 ? com.bumptech.glide.d_2.M(5, payloadLength, commonData1) : new byte[0];
                            if (length >= 2) {
                                com.bumptech.glide.d_2.M(length - 2, 2, commonData1);
                            }
                        }
                    } catch (Exception e) {
                        Logger.error("UpgradeModelMcuImpl", "CommonMsg 解析异常 == " + e.getMessage());
                        return;
                    }
                    // Empty payloads end here, so the cases below can read byte 0.
                    if (dataPacket.length == 0) {
                        Logger.info("UpgradeModelMcuImpl", "CommonMsg dataPacket为空, commandId == " + commandId);
                        return;
                    }
                    Logger.info("UpgradeModelMcuImpl", "commandId == " + commandId + ", dataPacket == " +
                            HexUtils.toHex(dataPacket));
                    // Only commands 0x19 and 0x11 are acted on; any other command returns without
                    // logging.
                    switch (commandId) {
                        case 0x19:  // WIFI_STATE (25)
                            ConnectionState state =  ConnectionState.fromCode(dataPacket[0]);
                            // The mapped state goes straight to the model's statusListener if one
                            // is set.
                            BleValueObserver stateListener = model.statusListener;
                            if (stateListener != null) stateListener.accept(state);
                            return;
                        case 0x11:  // WIFI IP，4 字节依次转为十进制点分形式
                            String ipAddress;
                            // As in kind 1, fewer than four bytes is logged as an error and
                            // nothing else happens.
                            if (dataPacket.length < 4) {
                                ipAddress = null;
                            } else {
                                ipAddress = (dataPacket[0] & 0xFF) + "." + (dataPacket[1] & 0xFF) + "." +
                                        (dataPacket[2] & 0xFF) + "." + (dataPacket[3] & 0xFF);
                            }
                            if (ipAddress == null) { Logger.error("UpgradeModelMcuImpl", "WiFi IP 数据长度异常 == " + dataPacket.length); return; }
                            Logger.info("UpgradeModelMcuImpl", "Wifi Ip地址 == " + ipAddress);
                            // 保存 IP 地址
                            if (DeviceWifiNewActivity.isValidIp(ipAddress)) {
                                DeviceWifiNewActivity.wifiIp = ipAddress.trim();
                            }
                            // 收到 0x11，清除暂停标志
                            model.paused = false;
                            // Scheduled work is cancelled before pending work is dispatched, and
                            // both happen only for a valid address.
                            if (DeviceWifiNewActivity.isValidIp(ipAddress)) {
                                model.cancelScheduled();
                                model.dispatchPending();
                            }
                            return;
                        default:
                            break;
                    }
                    return;
                }
                //ASCII明文模式：接收IP地址
                McuUpgradeModel wd = (McuUpgradeModel) this.target;
                String ip1 = IpUtils.parseAsciiIp(data);
                if (ip1 != null) {
                    Logger.info("UpgradeModelMcuImpl", "Wifi ASCII IP地址 == " + ip1);
                    if (DeviceWifiNewActivity.isValidIp(ip1)) {
                        DeviceWifiNewActivity.wifiIp = ip1.trim();
                    }
                    wd.paused = false;
                    if (DeviceWifiNewActivity.isValidIp(ip1)) {
                        wd.cancelScheduled();
                        wd.dispatchPending();
                    }
                    return;
                }
                // Anything that is neither a frame nor an ASCII IP is ignored for this kind.
                return;
            }
            default:
                return;
        }
    }

    //连接状态变化：0 为断开，2 为已连接
    @Override
    public void onConnectionStateChange(BluetoothDevice device, int status) {
        // Only kind 1 reacts to connection state changes.
        switch (kind) {
            case 1:
                String mac = device.getAddress();
                HashMap pendingDevices7 = DeviceManager.pendingDevices;
                DeviceManager deviceManager7 = DeviceManagerHolder.deviceManager;
                String bleMac6 = deviceManager7.getBleMac();
                // Events for any device other than the one whose BLE MAC DeviceManager currently
                // holds are ignored.
                if (mac.equals(bleMac6)) {
                    DeviceViewModel ma = (DeviceViewModel)this.target;
                    ConnectionListener listener = ma.listener;
                    if (listener != null) {
                        // Status 0 reports disconnected and 2 reports connected; every other
                        // status value is dropped without notifying the listener.
                        if (status == 0) listener.onChanged(false);
                        else if (status == 2) {
                            listener.onChanged(true);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void notifyState(BluetoothDevice device, int state) {
    }

    private void notifyAdvertisement(BluetoothDevice device, BleAdvMsg bleAdvMsg) {

    }

    private void notifyStatus(int status) {
    }

    private void notifyConnected(BluetoothDevice device) {
    }

    private void notifyDisconnected(BluetoothDevice device) {
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        switch (kind) {
            case 1:
                // callbackE carries the connected flag: true on connect, false on disconnect.
                Boolean state = true;
                // The view model must be the target; the flag is only delivered if callbackE is
                // set.
                DeviceStateObserver dwe = ((DeviceViewModel)this.target).callbackE;
                if (dwe != null) dwe.accept(state);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        switch (kind) {
            case 1:
                // Mirrors the connect handler with false, using the same callbackE observer.
                Boolean state = false;
                DeviceStateObserver dwe = ((DeviceViewModel)this.target).callbackE;
                if (dwe != null) dwe.accept(state);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdvertisementReceived(BluetoothDevice device, BleAdvMsg msg) {
        switch (kind) {
            case 0:
                // Only advertisements whose product id resolves to a known DeviceInfo2 are kept;
                // all others are ignored.
                DeviceInfo2 deviceInfo = DeviceInfo2.fromPid(msg.getPid());
                if (deviceInfo != null) {
                    Logger.info("DeviceListModelImpl", "onBleDiscovery EdrMac = " + msg.getEdrMac());
                    HashMap pendingDevices = DeviceManager.pendingDevices;
                    String name = "";
                    String bleMac = device.getAddress();
                    // The name is resolved in order: a stored DeviceInfo for this BLE MAC, then a
                    // non-empty name of the device returned for the classic MAC, then that of the
                    // BLE address, and finally the product name.
                    DeviceInfo device2 = DeviceManager.getDeviceInfo(bleMac);
                    BluetoothDevice bluetoothDevice;
                    BluetoothDevice lowEnergyDevice;
                    if (device2 != null) {
                        name = device2.getDeviceName();
                    } else {
                        bluetoothDevice = com.bumptech.glide.c_2.l(msg.getEdrMac());
                        lowEnergyDevice = com.bumptech.glide.c_2.l(device.getAddress());
                        if (bluetoothDevice != null && !ByteUtil.isEmpty(bluetoothDevice.getName()))
                            name = bluetoothDevice.getName();
                        else if (lowEnergyDevice != null && !ByteUtil.isEmpty(lowEnergyDevice.getName()))
                            name = lowEnergyDevice.getName();
                        else name = deviceInfo.getProductName();
                    }
                    // The entry joins the advertisement's classic MAC, the scanner's BLE address,
                    // the resolved name and the product's resources.
                    DeviceInfo info = new DeviceInfo();
                    info.setMac(msg.getEdrMac());
                    info.setBleMac(device.getAddress());
                    info.setDeviceName(name);
                    info.setImageResId(deviceInfo.getImageResId());
                    info.setIconResId(deviceInfo.getIconResId());
                    info.setProductId(deviceInfo.getProductId());
                    info.setProductName(deviceInfo.getProductName());
                    info.setConnected(com.bumptech.glide.c_2.r(msg.getEdrMac()));
                    Logger.info("DeviceListModelImpl", "onBleDiscovery deviceInfo = " + info);
                    DeviceModelImpl device1 = (DeviceModelImpl)this.target;
                    // Keyed by BLE address, so repeated advertisements from the same device
                    // replace its earlier entry instead of adding duplicates.
                    device1.devices.put(device.getAddress(), info);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScanError(int errorCode) {
        // No kind reacts to scan errors; the error code is dropped.
        switch (kind) {
            case 0:
                break;
            default:
                break;
        }
    }


}
