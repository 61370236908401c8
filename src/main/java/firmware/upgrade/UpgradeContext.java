/*
 * Holds one firmware upgrade session: the file mapper, whose BlePacketBuilder keeps the sequence
 * counter and the parsed device data, the current UpgradeState, and the resend watcher thread.
 * attachDeviceInformation builds the device-info request and registers it for resending.
 * parseDeviceInfoResponse and parseUpgradeResponse decode replies into Object arrays led by 200 or
 * 101, or by -100 for a failed upgrade reply, while a failed device-info parse returns null.
 * startReSendCheck needs otaState to be set first. cancelUpgradeOTA tears the session down once,
 * after which every method that needs the mapper throws NullPointerException.
 */
package firmware.upgrade;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import androidx.activity.d_2;

import com.ixvonia.audio.App;
import com.ixvonia.audio.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;


import handler.UpgradeHandler;

import app.ota.UpgradeView;

import app.upgrade.reconnect.UpgradeState;


import app.ble2.BleConstants;
import app.ble2.BleConstantsHolder;
import app.ble2.BlePacketBuilder;
import app.bridge.ConfigHolder;
import app.callback2.CallbackHolder;
import app.fileio.Logger;
import factory.UpgradeHelperFactory;
import upgrade.UpgradeHelper;
import app.util.ByteUtil;
import firmware.UpgradeFileMapper;
import app.dispatch2.OtaSession;

public final class UpgradeContext {

    public final App app;
    public String filePath;
    /**
     * Flipped once by cancelUpgradeOTA so that repeated cancels do nothing.
     */
    public final AtomicBoolean cancelled;
    public final d_2 callbackHelper;
    /**
     * Builds the UpgradeHelper through UpgradeHelperFactory on the first getUpgradeHelper() call.
     */
    public final Lazy upgradeHelperProvider;
    public UpgradeHandler upgradeHandler;
    public boolean canUpgrade = true;
    /**
     * Null when no non-blank file path was given, and after a cancel; the parse, battery and
     * request methods all require it.
     */
    public UpgradeFileMapper upgradeFileMapper;
    public final CallbackHolder stateListener;
    public final String tag;
    /**
     * Null while no watcher is recorded; onReconnected uses this to decide whether to start one.
     */
    public ReSendCheckThread reSendCheckThread;
    public ConfigHolder upgradeCallback;
    public UpgradeState otaState;

    public BluetoothDevice device;

    public final UpgradeHelper getUpgradeHelper() {
        return (UpgradeHelper) upgradeHelperProvider.getValue();
    }

    public UpgradeContext(App context, String filePath) {
        Intrinsics.checkNotNullParameter(context, "context");

        String tag = UpgradeContext.class.getSimpleName();
        this.tag = tag;
        Lazy provider = LazyKt.lazy(new UpgradeHelperFactory(this, 0));
        this.upgradeHelperProvider = provider;

        this.app = context;
        this.filePath = filePath;
        this.cancelled = new AtomicBoolean(false);
        this.callbackHelper = new d_2(22, this);
        this.stateListener = new CallbackHolder(this);

        String fp = this.filePath;
        // A null or blank path leaves upgradeFileMapper null.
        if (fp != null && !StringsKt.isBlank(fp)) {
            this.filePath = fp;
            this.upgradeFileMapper = new UpgradeFileMapper(this.app, fp);
        }
    }

    public final byte[] attachDeviceInformation() {
        UpgradeFileMapper mapper = this.upgradeFileMapper;
        Intrinsics.checkNotNull(mapper);
        BlePacketBuilder bleConstants = mapper.getPacketBuilder();
        // Nine-byte frame: header 0xC0 0x02, a big-endian length of 5, then the next sequence
        // number and four 0xFF bytes, so the length counts exactly the five trailing bytes.
        byte[] input = new byte[]{
                -64, 2,
                0, 5,
                bleConstants.nextOpCodeSn(),
                -1, -1, -1, -1
        };

        Object code = BleConstantsHolder.INSTANCE;
        code.getClass();
        String bleTag = BleConstants.TAG;
        ConcurrentHashMap byteArrays = BlePacketBuilder.sentSnPackets;
        Logger.log(
                12,
                bleTag,
                "attachDeviceInformation sentDataFramesHashMap " + byteArrays.size()
        );
        // The shared map is emptied first, so this request is the only frame the watcher can
        // resend. It is keyed by the builder's opCodeSn as read after nextOpCodeSn() ran.
        if (!byteArrays.isEmpty()) {
            byteArrays.clear();
        }
        byteArrays.put(bleConstants.opCodeSn, input);
        Logger.log(
                8,
                bleTag,
                "attachDeviceInformation opCodeSn " + ((bleConstants.opCodeSn) & 255)
        );
        return input;
    }

    public final void cancelUpgradeOTA() {
        // compareAndSet lets only the first call continue, even across threads.
        if (!this.cancelled.compareAndSet(false, true)) {
            Log.w(this.tag, "cancelUpgradeOTA already called");
            return;
        }
        Log.i(this.tag, "进入 UpgradeContext.cancelUpgradeOTA() 当前文件=" + this.filePath);

        // Each teardown step has its own catch, so a failure in one does not skip the rest.
        try {
            if (this.otaState != null) {
                this.otaState.reset();
            }
        } catch (Throwable t) {
            Log.e(this.tag, "otaState.cancel failed", t);
        } finally {
            // The finally block drops the state even when reset() throws.
            this.otaState = null;
        }

        UpgradeFileMapper uf = this.upgradeFileMapper;
        // The field is cleared before cleanup, so later calls see no mapper even if the cleanup
        // fails.
        this.upgradeFileMapper = null;
        if (uf != null) {
            try {
                String tag = uf.TAG;
                Intrinsics.checkNotNullExpressionValue(tag, "TAG");
                Logger.log(12, tag, "upgradeFileMapper.cancel()");
                // Sequence numbering restarts at 0 and both shared frame maps are emptied, leaving
                // the watcher nothing to resend.
                uf.getPacketBuilder().opCodeSn = 0;
                BlePacketBuilder.sentSnPackets.clear();
                BlePacketBuilder.sentPackets.clear();
            } catch (Throwable t) {
                Log.e(this.tag, "upgradeFileMapper.cancel failed", t);
            }
        }
        try {
            stopReSendCheck();
        } catch (Throwable t) {
            Log.e(this.tag, "stopThread failed", t);
        }
        this.filePath = null;
        try {
            ConfigHolder cb = this.upgradeCallback;
            if (cb != null) {
                Logger.log("WuQiFirmwareUpgradeModelImpl", "showUpgradeFinish");
                ((UpgradeView) cb.payload).getClass();
            }
        } catch (Throwable t) {
            Log.e(this.tag, "showUpgradeFinish failed", t);
        }
    }

    public final UpgradeHandler getHandleUpgrade() {
        UpgradeHandler handler = this.upgradeHandler;
        if (handler == null) {
            // Throws UninitializedPropertyAccessException when upgradeHandler was never set.
            Intrinsics.throwUninitializedPropertyAccessException("handleUpgrade");
            throw null;
        }
        return handler;
    }

    public final Integer getBatteryLevel() {
        UpgradeFileMapper mapper = this.upgradeFileMapper;
        Intrinsics.checkNotNull(mapper);
        BlePacketBuilder bleConstants = mapper.getPacketBuilder();
        // batteryInfo[2] is filled only by a six-byte field-0 entry in parseDeviceInfoResponse and
        // holds the signed value of its last byte, e.g. 0x50 gives 80. Until then this returns
        // null.
        String level = bleConstants.batteryInfo[2];
        return level != null ? Integer.valueOf(Integer.parseInt(level)) : null;
    }


    public final void startReSendCheck() {
        String tag = this.tag;
        Logger.log(
                12,
                tag,
                "开始线程"
        );
        UpgradeState ota = this.otaState;
        // A null otaState throws here, before any thread is created.
        Intrinsics.checkNotNull(ota);
        OtaSession owner = ota.otaListener;
        // Each call builds and starts a new watcher and replaces the field.
        this.reSendCheckThread = new ReSendCheckThread(owner);
        Logger.log(
                12,
                tag,
                " 初始化 reSendCheckThread " + this.reSendCheckThread
        );
        Thread t = this.reSendCheckThread;
        if (t != null) {
            t.start();
        }
    }


    /** The link is back after the earbuds switched: unacknowledged frames are watched again. */
    public final void onReconnected() {
        // Starts a watcher only while an upgrade state exists and none is recorded.
        // stopReSendCheck nulls the field, so a later reconnect can start one again.
        if (this.otaState != null && this.reSendCheckThread == null) {
            startReSendCheck();
        }
    }

    /** The frame buffer of the device-info request (d_2 kind 22). */
    public static final class Payload {
        public byte[] data;
    }

    private final Payload payload = new Payload();
    public byte[] pendingData;

    public final Payload payload() {
        return payload;
    }

    public final void stopReSendCheck() {
        Thread t = this.reSendCheckThread;
        if (t != null) {
            t.interrupt();
        }
        // Nulled even when no thread existed, so onReconnected may start a fresh one.
        this.reSendCheckThread = null;
        Logger.log(
                12,
                this.tag,
                "停止线程"
        );
    }

    public final Object[] parseDeviceInfoResponse(byte[] frame) {
        int code;

        UpgradeFileMapper mapper = this.upgradeFileMapper;
        Intrinsics.checkNotNull(mapper);
        BlePacketBuilder bleConstants = mapper.getPacketBuilder();

        byte[] prefix = ByteUtil.copyRange(0, 2, frame);
        byte[] expectRespType = new byte[]{0, 2};

        do {
            // A reply must start 0x00 0x02; anything else leads to a null result.
            if (!Arrays.equals(prefix, expectRespType)) {
                code = -100;
                break;
            }

            // payload length
            byte[] lenBytes = ByteUtil.copyRange(2, 4, frame);
            int payloadLen = 0;
            // Bytes 2 and 3 form a big-endian length, e.g. 0x00 0x06 gives 6; that many bytes from
            // index 4 form the payload.
            for (int i = 0; i < 2; i++) {
                payloadLen |= (int) ((lenBytes[i] & 0xFFL) << (8 * (1 - i)));
            }

            byte[] payload = ByteUtil.copyRange(4, 4 + payloadLen, frame);
            // The payload needs a leading 0 and at least one more byte. checkSnAndRemove is then
            // called with 1 and the payload, and a false result returns {200}.
            if ((payload.length <= 1) || (payload[0] != 0)) {
                code = -100;
                break;
            }

            if (!BlePacketBuilder.checkSnAndRemove(1, payload)) {
                code = 200;
                break;
            }

            // TLV
            int offset = 2;
            // Entries start at offset 2. Each entry is a length byte L followed by L bytes: a
            // field id, then the field's value. For example, payload 00 sn 03 00 00 55 has length
            // 6. It yields L=3, field 0 and value 0x0055, so battery 85, and offset 6 then ends
            // the loop with 101.
            while (true) {
                if (offset >= payloadLen) {
                    code = 101;
                    break;
                }
                int type = payload[offset];
                int start = offset + 1;
                int end = start + type;

                byte[] tlv = ByteUtil.copyRange(start, end, payload);
                // An entry with fewer than two bytes has no value and ends the parse with null.
                if (tlv.length <= 1) {
                    code = -100;
                    break;
                }

                byte field = tlv[0];
                byte[] value = ByteUtil.copyRange(1, tlv.length, tlv);

                switch (field) {
                    case 0: {
                        int tlvLen = tlv.length;
                        String[] batteryInfo = bleConstants.batteryInfo;
                        // Only field-0 lengths 3, 5 and 6 are handled; other lengths leave
                        // batteryInfo unchanged. Length 3 gives one big-endian 16-bit level.
                        // Lengths 5 and 6 give two levels through ByteUtil.toInt, and length 6
                        // adds a third from the last byte.
                        if (tlvLen == 3) {
                            byte[] levelBytes = ByteUtil.copyRange(1, 3, tlv);
                            int battery = 0;
                            for (int i = 0; i < 2; i++) {
                                battery |= (int) ((levelBytes[i] & 0xFFL) << (8 * (1 - i)));
                            }
                            batteryInfo[0] = String.valueOf(battery);

                        } else if ((tlv.length == 5) || (tlv.length == 6)) {
                            batteryInfo[0] = String.valueOf(ByteUtil.toInt(ByteUtil.copyRange(1, 3, tlv)));

                            batteryInfo[1] = String.valueOf(ByteUtil.toInt(ByteUtil.copyRange(3, 5, tlv)));

                            if (tlv.length == 6) {
                                batteryInfo[2] = String.valueOf(tlv[5]);
                            }
                        }
                        break;
                    }
                    case 1: {
                        // Four value bytes are read: two for deviceRev and two for firmwareRev,
                        // each turned into hex text.
                        bleConstants.deviceRev = ByteUtil.toHex(ByteUtil.copyRange(0, 2, value), false);
                        bleConstants.firmwareRev = ByteUtil.toHex(ByteUtil.copyRange(2, 4, value), false);
                        break;
                    }

                    case 2: {
                        Integer[] multiBattery = bleConstants.multiBattery;
                        // Each value byte is widened as a signed byte, e.g. 0x64 gives 100.
                        multiBattery[0] = (int) value[0];
                        multiBattery[1] = (int) value[1];

                        StringBuilder sb = new StringBuilder();
                        sb.append("multiBattery ");
                        String s = Arrays.toString(multiBattery);
                        Intrinsics.checkNotNullExpressionValue(s, "toString(this)");
                        sb.append(s);
                        System.out.println(sb.toString());
                        break;
                    }

                    case 3: {
                        // Only the value 1 counts as true here and in fields 4 and 5; any other
                        // value stores false.
                        bleConstants.isTwsConnect = (value[0] == 1);
                        System.out.println("isTwsConnect " + (bleConstants.isTwsConnect));
                        break;
                    }

                    case 4: {
                        bleConstants.isLeft = (value[0] == 1);
                        System.out.println("isLeft " + (bleConstants.isLeft));
                        break;
                    }

                    case 5:
                        bleConstants.isDual = (value[0] == 1);
                        System.out.println("isDual " + bleConstants.isDual);
                        break;
                }

                offset = start + type;
            }
        } while (false);

        // Only 200 and 101 build a result; -100 from any check falls through to null.
        switch (code) {
            case 200:
                return new Object[]{200};

            case 101: {
                // battery
                String[] battery = mapper.getPacketBuilder().batteryInfo;

                // multiBattery
                Integer[] multiBattery = mapper.getPacketBuilder().multiBattery;

                // isTwsConnect
                Boolean isTwsConnect = mapper.getPacketBuilder().isTwsConnect;
                // Flags the device never reported read as false, and missing revisions read as
                // empty strings. The battery arrays are the builder's own arrays, not copies.
                boolean tws = (isTwsConnect != null) ? isTwsConnect.booleanValue() : false;

                // isLeft
                Boolean isLeft = mapper.getPacketBuilder().isLeft;
                boolean left = (isLeft != null) ? isLeft.booleanValue() : false;

                // isDual
                Boolean isDual = mapper.getPacketBuilder().isDual;
                boolean dual = (isDual != null) ? isDual.booleanValue() : false;

                // deviceRev
                String deviceRev = mapper.getPacketBuilder().deviceRev;
                if (deviceRev == null) {
                    deviceRev = "";
                }

                // firmwareRev
                String firmwareRev = mapper.getPacketBuilder().firmwareRev;
                if (firmwareRev == null) {
                    firmwareRev = "";
                }

                return new Object[]{
                        Integer.valueOf(101),
                        battery,
                        multiBattery,
                        tws,
                        left,
                        dual,
                        deviceRev,
                        firmwareRev
                };
            }

            default:
                return null;
        }
    }

    public final Object[] parseUpgradeResponse(byte[] response) {
        int ret;
        Intrinsics.checkNotNullParameter(response, "response");
        UpgradeFileMapper mapper = this.upgradeFileMapper;
        Intrinsics.checkNotNull(mapper);
        BlePacketBuilder bleConstants = mapper.getPacketBuilder();

        byte[] prefix = ByteUtil.copyRange(0, 2, response);
        byte[] expected = new byte[]{0, (byte) 229};

        // Upgrade replies start 0x00 0xE5 and need a fifth byte, the status, which is stored in
        // statusCode before anything else.
        if (!Arrays.equals(prefix, expected)) {
            ret = -100;
        }

        else if (response.length <= 4) {
            ret = -100;
        } else {
            byte[] status = new byte[1];
            System.arraycopy(response, 4, status, 0, 1);
            bleConstants.statusCode = status[0];

            // Status 0 requires the sequence check (called with 5) and then a result byte at index
            // 6. A non-zero status skips both and reports 101 with that status.
            if (status[0] == 0) {
                if (!BlePacketBuilder.checkSnAndRemove(5, response)) {
                    ret = 200;
                } else {
                    byte[] result = new byte[1];
                    System.arraycopy(response, 6, result, 0, 1);
                    // A failed result clears the saved payload, header and block buffers.
                    if (result[0] != 0) {
                        bleConstants.lastPayload = null;
                        bleConstants.lastBlock = null;
                        bleConstants.lastHeader = null;
                        ret = -100;
                    } else {
                        // Buffers are allocated on the first success and then overwritten in
                        // place: four bytes from index 7, two from 11 and two from 13. A
                        // successful reply therefore needs at least 15 bytes, or arraycopy throws
                        // ArrayIndexOutOfBoundsException.
                        if (bleConstants.lastPayload == null) bleConstants.lastPayload = new byte[]{0,0,0,0};
                        if (bleConstants.lastHeader == null) bleConstants.lastHeader = new byte[]{0,0};
                        if (bleConstants.lastBlock == null) bleConstants.lastBlock = new byte[]{0,0};
                        System.arraycopy(response, 7,  bleConstants.lastPayload, 0, 4);
                        System.arraycopy(response, 11, bleConstants.lastHeader, 0, 2);
                        System.arraycopy(response, 13, bleConstants.lastBlock, 0, 2);
                        ret = 101;
                    }
                }
            } else {
                ret = 101;
            }
        }

        Context context = mapper.context;
        switch (ret) {
            case 200:
                return new Object[]{ 200 };

            case 101: {
                Object[] result = new Object[3];

                HashMap upsMap = mapper.statusMessages;
                Byte type = mapper.getPacketBuilder().statusCode;
                Intrinsics.checkNotNull(type);
                // statusMessages is looked up with the signed status as an Integer key, e.g. 0xF0
                // looks up -16, and an unknown code falls back to R.string.unKnown. For status 3
                // the result is {101, 3, that message}.
                String message = (String) upsMap.get((int) type.byteValue());
                if (message == null) {
                    message = context.getString(R.string.unKnown);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                }
                result[0] = 101;
                Byte type2 = mapper.getPacketBuilder().statusCode;
                Intrinsics.checkNotNull(type2);
                result[1] = (int) type2.byteValue();
                result[2] = message;
                return result;
            }

            default:
                // Any failed check returns -100, the literal "code" and the upgradeErrorDataIndex
                // text.
                Object[] result = new Object[3];
                result[0] = -100;
                result[1] = "code";
                String message = context.getString(R.string.upgradeErrorDataIndex);

                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                result[2] = message;
                return result;
        }
    }
}
