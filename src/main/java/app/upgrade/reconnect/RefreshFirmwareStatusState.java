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
import util.ByteArrays;

public final class RefreshFirmwareStatusState extends UpgradeState {
    public final String tag = RefreshFirmwareStatusState.class.getSimpleName();

    @Override
    public void notifyStatus() {
        if (getUpgradeContext().getUpgradeCallback() != null) {
            getUpgradeContext().getUpgradeCallback().updateUi(100012, "");
        }
    }

    @Override
    public void enter(Context context, UpgradeContext upgradeContext) {
        super.enter(context, upgradeContext);
        BlePacketBuilder packetBuilder = getUpgradeContext().getUpgradeFileMapper().getPacketBuilder();
        byte[] command = {(byte) 0xC0, (byte) 0xE6, 0x00, 0x01, packetBuilder.nextOpCodeSn()};
        BlePacketBuilder.getSentSnPackets().put(packetBuilder.getOpCodeSn(), command);
        Logger.logDebug(BleConstants.TAG, "attachDeviceRefreshFirmwareStatus opCodeSn " + (packetBuilder.getOpCodeSn() & 0xff));
        sendDataWithHeaderAndFooter(command);
        Logger.log(12, tag, "发送完成后状态确认");
    }

    @Override
    public void onData(byte[] data) {
        UpgradeFileMapper fileMapper = getUpgradeContext().getUpgradeFileMapper();
        BlePacketBuilder packetBuilder = fileMapper.getPacketBuilder();
        int code;
        if (Arrays.equals(ByteArrays.copyRange(0, 4, data), new byte[]{}) && data.length == 7) {
            if (!BlePacketBuilder.checkPacket(5, data)) {
                code = 200;
            } else {
                byte[] status = {0};
                System.arraycopy(data, 6, status, 0, 1);
                packetBuilder.setFirmwareStatus(status[0]);
                code = 101;
            }
        } else {
            code = -100;
        }
        Object[] result;
        switch (code) {
            case 101:
                HashMap errorList = fileMapper.getUpgradeErrorList();
                String errorText = (String) errorList.get((int) fileMapper.getPacketBuilder().getFirmwareStatus().byteValue());
                if (errorText == null) {
                    errorText = fileMapper.getContext().getString(R.string.unKnown);
                }
                result = new Object[]{code, (int) fileMapper.getPacketBuilder().getFirmwareStatus().byteValue(), errorText};
                break;
            case 200:
                result = new Object[]{code};
                break;
            default:
                result = null;
        }
        if (result != null && Objects.equals(result[0], 101) && Objects.equals(result[1], 0)) {
            Logger.log(12, tag, "询问发送升级数据完成之后状态--状态正常");
            super.nextState();
            int upgradeStatus = UpgradeState.getUpgradeStatus();
            if (upgradeStatus == -2) {
                Logger.log(12, tag, "");
            } else if (upgradeStatus == -1) {
                Logger.log(12, tag, "");
                if (getUpgradeContext().getUpgradeCallback() != null) {
                    getUpgradeContext().getUpgradeCallback().updateUi(-100001, null);
                }
            } else if (UpgradeState.isPending() && UpgradeState.getCachedBleDevices()[1] == null && !UpgradeState.getUpgradeDone()) {
                getUpgradeContext().setCurrentState(new ChangeDeviceState());
                getUpgradeContext().getCurrentState().enter(getContext(), getUpgradeContext());
            } else if (UpgradeState.getUpgradeDone()) {
                getUpgradeContext().setCurrentState(new SyncStatusState());
                getUpgradeContext().getCurrentState().enter(getContext(), getUpgradeContext());
            } else {
                getUpgradeContext().setCurrentState(new RebootState());
                getUpgradeContext().getCurrentState().enter(getContext(), getUpgradeContext());
            }
        } else if (result != null && Objects.equals(result[0], 200)) {
            logMessage(Reflection.getOrCreateKotlinClass(RefreshFirmwareStatusState.class));
        } else {
            if (getUpgradeContext().getUpgradeCallback() != null) {
                Object errorObj = result != null ? ByteArrays.getElement(2, result) : null;
                String errorMessage;
                if (errorObj != null) {
                    errorMessage = errorObj.toString();
                } else {
                    errorMessage = getContext().getString(R.string.finishUpgradeDeviceUnknown);
                }
                getUpgradeContext().getUpgradeCallback().updateUi(200000, errorMessage);
            }
        }
    }
}
