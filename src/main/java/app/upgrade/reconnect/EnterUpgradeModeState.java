/*
 * Asks the device to enter upgrade mode with 0xC0, 0xE3, 0x00, 0x01 plus a fresh sequence number,
 * then parses the reply in onData. An accepted reply stores the mode status, a four-byte payload,
 * two check bytes and an optional flag in the packet builder, where SendDataState.enter reads
 * them. After nextState, upgradeStatus -1 or -2 stops there. Otherwise the elapsed time is logged
 * and SendDataState is entered. A failed sequence check goes to logMessage, and every other reply
 * is reported as a command error.
 */
package app.upgrade.reconnect;

import android.content.Context;

import app.ble2.BleConstants;
import app.ble2.BlePacketBuilder;
import app.fileio.Logger;

import com.ixvonia.audio.R;

import firmware.UpgradeFileMapper;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Reflection;
import firmware.upgrade.UpgradeContext;
import app.util.ByteUtil;

/**
 * 进入升级模式状态
 * 装置进入升级模式指令
 * 识别为装置进入升级模式应答后直接进入固件更新资料状态
 */
public final class EnterUpgradeModeState extends UpgradeState {
    public final String tag = EnterUpgradeModeState.class.getSimpleName();

    /**
     * Shows the enterUpgradeState text with code 100012.
     */
    @Override
    public void start2() {
        if (getUpgradeContext().upgradeCallback != null) {
            getUpgradeContext().upgradeCallback.updateUi(100012, getContext().getString(R.string.enterUpgradeState));
        }
    }

    /**
     * 进入状态
     *
     * @param context   context
     * @param upgradeContext upgradeContext
     */
    @Override
    public void enter(Context context, UpgradeContext upgradeContext) {
        super.enter(context, upgradeContext);
        BlePacketBuilder packetBuilder = getUpgradeContext().upgradeFileMapper.getPacketBuilder();
        //0xC0, 0xE3, 0x00, 0x01, OP_CODE_SN
        byte[] command = {(byte) 0xC0, (byte) 0xE3, 0x00, 0x01, packetBuilder.nextOpCodeSn()};
        // Kept by sequence number so checkSnAndRemove can match the reply to this command.
        BlePacketBuilder.sentSnPackets.put(packetBuilder.opCodeSn, command);
        Logger.log(8, BleConstants.TAG, "attachEnterUpdateMode opCodeSn " + (packetBuilder.opCodeSn & 0xff));
        sendDataWithHeaderAndFooter(command);
        Logger.log(12, tag, "");
    }

    @Override
    public void onData(byte[] data) {
        UpgradeFileMapper fileMapper = getUpgradeContext().upgradeFileMapper;
        BlePacketBuilder packetBuilder = fileMapper.getPacketBuilder();
        // Compares only the first three bytes: 0, -29 (0xE3 as a signed byte) and 0. code starts
        // at -100, which a mismatch keeps.
        boolean headerMatches = Arrays.equals(ByteUtil.copyRange(0, 3, data), new byte[]{0, -29, 0});
        int code = -100;
        if (!headerMatches) {
            Logger.log(8, BleConstants.TAG, "设备是否进入了升级模式响应命令校验不合格");
        } else if (!BlePacketBuilder.checkSnAndRemove(5, data)) {
            code = 200;
        } else {
            // Byte 6 is the mode status. Value 1 clears modeStatus and leaves code at -100, so
            // that reply is reported as a command error.
            byte modeStatus = data[6];
            if (modeStatus == 1) {
                packetBuilder.modeStatus = null;
            } else {
                packetBuilder.modeStatus = modeStatus;
                // Bytes 7 to 10 go to defaultPayload and bytes 11 to 12 go to checkBytes; both
                // arrays already exist in the builder and are overwritten in place.
                System.arraycopy(data, 7, packetBuilder.defaultPayload, 0, 4);
                byte[] checkBytes = packetBuilder.checkBytes;
                System.arraycopy(data, 11, checkBytes, 0, 2);
                // two bytes, big-endian
                int firstDataLength = 0;
                for (int x = 0; x < 2; x++) {
                    // Example: checkBytes {0x01, 0x20}. At x=0, 0x01 is shifted by 8, giving 256;
                    // at x=1, 0x20 is OR-ed in, giving 288. The & 0xff turns a byte -1 into 255
                    // before shifting. The value is only logged.
                    firstDataLength = (int) ((checkBytes[x] & 0xffL) << (1 - x << 3) | firstDataLength);
                }
                Logger.debug(BleConstants.TAG, "firstDataLength=" + firstDataLength);
                Byte flag;
                // The flag is optional. A reply shorter than 14 bytes leaves optionFlag null,
                // which the result below turns into 0 and SendDataState treats as not 1.
                if (data.length >= 14) {
                    byte[] flagBytes = {0};
                    System.arraycopy(data, 13, flagBytes, 0, 1);
                    flag = flagBytes[0];
                } else {
                    flag = null;
                }
                packetBuilder.optionFlag = flag;
                code = 101;
            }
        }
        Object[] result;
        switch (code) {
            case 101:
                Byte optionFlag = fileMapper.getPacketBuilder().optionFlag;
                // Holds the code, modeStatus as int, payload, check bytes, and the flag or 0; only
                // result[0] is read below.
                result = new Object[]{
                        code,
                        (int) fileMapper.getPacketBuilder().modeStatus.byteValue(),
                        fileMapper.getPacketBuilder().defaultPayload,
                        fileMapper.getPacketBuilder().checkBytes,
                        optionFlag != null ? optionFlag.byteValue() : (byte) 0
                };
                break;
            case 200:
                result = new Object[]{code};
                break;
            default:
                result = null;
        }
        if (result != null && Objects.equals(result[0], 101)) {
            // nextState runs before upgradeStatus is read, so its outcome decides the branch.
            super.nextState();
            int upgradeStatus = UpgradeState.upgradeStatus;
            if (upgradeStatus == -2) {
                Logger.log(12, tag, "");
            } else if (upgradeStatus == -1) {
                Logger.log(12, tag, tag + "");
                if (getUpgradeContext().upgradeCallback != null) {
                    getUpgradeContext().upgradeCallback.updateUi(-100001, null);
                }
            } else {
                // 否则，添加时间戳并进入发送数据状态
                timeLog.add(getContext().getString(R.string.askUpgradeStateTime) + " " + (System.currentTimeMillis() - startTime) / 1000f);
                if (getUpgradeContext().upgradeCallback != null) {
                    getUpgradeContext().upgradeCallback.updateUi(100016, new List[]{timeLog});
                }
                // otaState is replaced before enter runs on the new state, which builds and sends
                // the first data packet.
                getUpgradeContext().otaState = new SendDataState();
                getUpgradeContext().otaState.enter(getContext(), getUpgradeContext());
            }
            return;
        }
        if (result != null && Objects.equals(result[0], 200)) {
            // 200 comes only from a failed sequence check and is passed to logMessage with this
            // class.
            logMessage(Reflection.getOrCreateKotlinClass(EnterUpgradeModeState.class));
        } else {
            // A header mismatch and mode status 1 both end here as 200000 with the commandError
            // text.
            if (getUpgradeContext().upgradeCallback != null) {
                String failureMessage = tag + " " + getContext().getString(R.string.commandError);
                getUpgradeContext().upgradeCallback.updateUi(200000, failureMessage);
            }
        }
    }

}
