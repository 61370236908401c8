/*
 * Asks the device for the fixed file-identification header and tail that the upgrade needs, then
 * moves on to AskCanUpgradeState. enter builds a five-byte command that ends in a fresh sequence
 * number, records it in BlePacketBuilder.sentSnPackets and sends it framed. The reply comes back
 * later through onData. onData copies the reply's bytes into the packet builder's fixedHeader and
 * fixedTail. Then, depending on the shared upgradeStatus, it stops, reports an error code or
 * enters the next state.
 */
package app.upgrade.reconnect;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixvonia.audio.R;

import app.ble2.BleConstants;
import app.ble2.BlePacketBuilder;
import app.fileio.Logger;
import app.util.ByteUtil;
import firmware.upgrade.UpgradeContext;
import kotlin.jvm.internal.Reflection;
import firmware.UpgradeFileMapper;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/*
获取文件首地址
* */
public final class FileOffsetState extends UpgradeState {
    public final String tag = FileOffsetState.class.getSimpleName();

    @Override
    public final void enter(@NonNull Context context, @NonNull UpgradeContext upgradeContext) {
        super.enter(context, upgradeContext);

        BlePacketBuilder packetBuilder = this.getUpgradeContext().upgradeFileMapper.getPacketBuilder();
        // The array initializer runs nextOpCodeSn before the put below reads opCodeSn, so the
        // stored packet is keyed by the sequence byte it carries.
        byte[] data = {-64, -31, 0, 1, packetBuilder.nextOpCodeSn()};
        BlePacketBuilder.sentSnPackets.put(packetBuilder.opCodeSn, data);
        // Masking with 0xff prints the sequence byte unsigned, so a byte of -1 logs as 255.
        Logger.log(8, BleConstants.TAG, "attachDeviceUpdateFileInfoOffset opCodeSn " + (packetBuilder.opCodeSn & 0xff));
        sendDataWithHeaderAndFooter(data);
        Logger.log(12, tag, "读取设备所需升级固件文件识别信息的地址");
    }

    @Override
    public final void start2() {
        if (getUpgradeContext().upgradeCallback != null) {
            getUpgradeContext().upgradeCallback.updateUi(100012, getContext().getString(R.string.attachUpgradeData));
        }
    }


    @Override
    public final void onData(byte[] data) {
        UpgradeFileMapper fileMapper = this.getUpgradeContext().upgradeFileMapper;
        BlePacketBuilder packetBuilder = fileMapper.getPacketBuilder();
        int code;
        // copyOfRange pads a short array with zeros instead of throwing, so the length test is
        // what rejects short frames. A frame is parsed only at exactly 12 bytes: four fixed
        // leading bytes, the sequence check at index 5, header bytes at 6–9 and tail bytes at
        // 10–11.
        if (Arrays.equals(Arrays.copyOfRange(data, 0, 4), new byte[]{0, -31, 0, 8}) && data.length == 12) {
            // A false sequence check gives code 200, which only logs below, and no bytes are
            // copied.
            if (!BlePacketBuilder.checkSnAndRemove(5, data)) {
                code = 200;
            } else {
                System.arraycopy(data, 6, packetBuilder.fixedHeader, 0, 4);
                System.arraycopy(data, 10, packetBuilder.fixedTail, 0, 2);
                code = 101;
            }
        } else {
            // Any other frame gives -100, which maps to a null result and the command-error report
            // at the end.
            code = -100;
        }
        Object[] result;
        if (code != 101) {
            result = code != 200 ? null : new Object[]{200};
        } else {
            result = new Object[]{101, ByteUtil.toLong(fileMapper.getPacketBuilder().fixedHeader), ByteUtil.toInt(fileMapper.getPacketBuilder().fixedTail)};
        }
        if (result != null && Objects.equals(result[0], 101)) {
            // nextState logs and re-runs start2, so its UI text goes out before the status branch
            // below.
            super.nextState();
            if (upgradeStatus == -2) {
                Logger.log(12, tag, "" );
            } else if (upgradeStatus == -1) {
                Logger.log(12, tag, tag + "");
                if (getUpgradeContext().upgradeCallback != null) {
                    getUpgradeContext().upgradeCallback.updateUi(-100001, null);
                }
            } else {
                // Seconds spent in this state, e.g. 2500 ms since enter is logged as 2.5.
                timeLog.add(getContext().getString(R.string.readFileOffsetTime) + " " + ((float) (System.currentTimeMillis() - stateStartTime) / 1000));
                if (getUpgradeContext().upgradeCallback != null) {
                    getUpgradeContext().upgradeCallback.updateUi(100016, new List[]{(List) timeLog});
                }

                // The next state is stored in the context before its enter runs, and enter
                // registers it with the handler, so later replies reach AskCanUpgradeState instead
                // of this state.
                getUpgradeContext().otaState = new AskCanUpgradeState();
                UpgradeState upgradeOTAState = getUpgradeContext().otaState;

                upgradeOTAState.enter(getContext(), getUpgradeContext());
            }
        } else if (result != null && Objects.equals(result[0], 200)) {

            this.logMessage(Reflection.getOrCreateKotlinClass(FileOffsetState.class));
        } else {
            if (getUpgradeContext().upgradeCallback != null) {
                getUpgradeContext().upgradeCallback.updateUi(200000, tag + " " + getContext().getString(R.string.commandError));
            }
        }
    }


}
