/*
 * Asks the device for its firmware status after the data transfer, using 0xC0, 0xE6, 0x00, 0x01
 * plus a sequence number, and picks the next state from the reply. Only a 7-byte reply starting 0,
 * -26, 0, 3 whose sequence check passes and whose status is 0 goes on. After nextState,
 * upgradeStatus -1 or -2 stops there. Otherwise the shared pending, stateMessages[1] and
 * upgradeDone flags choose ChangeDeviceState, SyncStatusState or RebootState. A nonzero status is
 * reported with its text from statusMessages.
 */
package app.upgrade.reconnect;

import android.content.Context;

import app.ble2.BleConstants;
import app.ble2.BlePacketBuilder;
import app.fileio.Logger;

import com.ixvonia.audio.R;

import firmware.UpgradeFileMapper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import kotlin.jvm.internal.Reflection;
import firmware.upgrade.UpgradeContext;
import app.util.ByteUtil;

public final class RefreshFirmwareStatusState extends UpgradeState {
    public final String tag = RefreshFirmwareStatusState.class.getSimpleName();

    @Override
    public void start2() {
        // Reports code 100012 with empty text when a callback is set.
        if (getUpgradeContext().upgradeCallback != null) {
            getUpgradeContext().upgradeCallback.updateUi(100012, "");
        }
    }

    @Override
    public void enter(Context context, UpgradeContext upgradeContext) {
        super.enter(context, upgradeContext);
        BlePacketBuilder packetBuilder = getUpgradeContext().upgradeFileMapper.getPacketBuilder();
        byte[] command = {(byte) 0xC0, (byte) 0xE6, 0x00, 0x01, packetBuilder.nextOpCodeSn()};
        // Kept by sequence number so checkSnAndRemove can match the reply to this command.
        BlePacketBuilder.sentSnPackets.put(packetBuilder.opCodeSn, command);
        Logger.debug(BleConstants.TAG, "attachDeviceRefreshFirmwareStatus opCodeSn " + (packetBuilder.opCodeSn & 0xff));
        sendDataWithHeaderAndFooter(command);
        Logger.log(12, tag, "发送完成后状态确认");
    }

    @Override
    public void onData(byte[] data) {
        UpgradeFileMapper fileMapper = getUpgradeContext().upgradeFileMapper;
        BlePacketBuilder packetBuilder = fileMapper.getPacketBuilder();
        int code;
        // -26 is 0xE6 as a signed byte, the opcode sent in enter; any length other than 7 gives
        // -100.
        if (Arrays.equals(ByteUtil.copyRange(0, 4, data), new byte[]{0, -26, 0, 3}) && data.length == 7) {
            if (!BlePacketBuilder.checkSnAndRemove(5, data)) {
                code = 200;
            } else {
                byte[] status = {0};
                System.arraycopy(data, 6, status, 0, 1);
                // Stored in the packet builder; the result below reads it back from there.
                packetBuilder.firmwareStatus = status[0];
                code = 101;
            }
        } else {
            code = -100;
        }
        Object[] result;
        switch (code) {
            case 101:
                HashMap errorList = fileMapper.statusMessages;
                // The status is looked up under a boxed int key; a status with no entry, such as 5
                // if unmapped, gets the unKnown string.
                String errorText = (String) errorList.get((int) fileMapper.getPacketBuilder().firmwareStatus.byteValue());
                if (errorText == null) {
                    errorText = fileMapper.context.getString(R.string.unKnown);
                }
                result = new Object[]{code, (int) fileMapper.getPacketBuilder().firmwareStatus.byteValue(), errorText};
                break;
            case 200:
                result = new Object[]{code};
                break;
            default:
                result = null;
        }
        // result[1] is the status as an Integer, so only a zero status byte leads on to the next
        // state.
        if (result != null && Objects.equals(result[0], 101) && Objects.equals(result[1], 0)) {
            Logger.log(12, tag, "询问发送升级数据完成之后状态--状态正常");
            super.nextState();
            int upgradeStatus = UpgradeState.upgradeStatus;
            if (upgradeStatus == -2) {
                Logger.log(12, tag, "");
            } else if (upgradeStatus == -1) {
                Logger.log(12, tag, "");
                if (getUpgradeContext().upgradeCallback != null) {
                    getUpgradeContext().upgradeCallback.updateUi(-100001, null);
                }
            } else if (UpgradeState.pending && UpgradeState.stateMessages[1] == null && !UpgradeState.upgradeDone) {
                getUpgradeContext().otaState = new ChangeDeviceState();
                getUpgradeContext().otaState.enter(getContext(), getUpgradeContext());
            } else if (UpgradeState.upgradeDone) {
                getUpgradeContext().otaState = new SyncStatusState();
                getUpgradeContext().otaState.enter(getContext(), getUpgradeContext());
            } else {
                getUpgradeContext().otaState = new RebootState();
                getUpgradeContext().otaState.enter(getContext(), getUpgradeContext());
            }
        } else if (result != null && Objects.equals(result[0], 200)) {
            // 200 comes only from a failed sequence check.
            logMessage(Reflection.getOrCreateKotlinClass(RefreshFirmwareStatusState.class));
        } else {
            if (getUpgradeContext().upgradeCallback != null) {
                // For a nonzero status, index 2 holds the mapped text. For -100 the result is null
                // and the finishUpgradeDeviceUnknown text is shown instead.
                Object errorObj = result != null ? ByteUtil.getElement(2, result) : null;
                String errorMessage;
                if (errorObj != null) {
                    errorMessage = errorObj.toString();
                } else {
                    errorMessage = getContext().getString(R.string.finishUpgradeDeviceUnknown);
                }
                getUpgradeContext().upgradeCallback.updateUi(200000, errorMessage);
            }
        }
    }
}
