/*
 * Drives the status polling of a SyncStatusState. On every one-second tick of an eight-second
 * window, it builds the sync-status query with a new sequence number, registers it in
 * sentSnPackets and sends it through the owner's framing. If no successful reply cancels the timer
 * before the window ends, onFinish reports code 200000. It then publishes the progress messages
 * with the first entry set to an empty string.
 */
package app.upgrade.reconnect;

import android.os.CountDownTimer;

import app.ble2.BleConstants;
import app.ble2.BlePacketBuilder;
import app.bridge.ConfigHolder;
import app.fileio.Logger;

/*
 * 每秒查询一次设备同步状态，8 秒后超时
 * */
public final class SyncTimer extends CountDownTimer {
    public final SyncStatusState owner;

    public SyncTimer(SyncStatusState owner) {
        // 8000 ms in total, with a tick every 1000 ms.
        super(8000L, 1000L);
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        SyncStatusState state = this.owner;
        String tag = state.tag;
        Logger.log(12, tag, "");
        ConfigHolder callback = state.getUpgradeContext().upgradeCallback;
        if (callback != null) {
            callback.updateUi(200000, "");
        }

        // Changes the shared static array in place, then republishes it.
        UpgradeState.progressMessages[0] = "";
        callback = state.getUpgradeContext().upgradeCallback;
        if (callback != null) {
            callback.updateUi(100015, UpgradeState.progressMessages);
        }

    }

    @Override
    public final void onTick(long millisUntilFinished) {
        SyncStatusState state = this.owner;
        String tag = state.tag;
        Logger.debug(tag, "Time remaining: " + millisUntilFinished + "");
        tag = state.tag;
        Logger.log(12, tag, "升级完成后，查询设备同步状态1");
        BlePacketBuilder packetBuilder = state.getUpgradeContext().upgradeFileMapper.getPacketBuilder();
        byte[] data = {-64, -24, 0, 1, packetBuilder.nextOpCodeSn()};
        BlePacketBuilder.sentSnPackets.put(packetBuilder.opCodeSn, data);
        Logger.log(BleConstants.TAG, "attachDeviceSyncFirmwareStatus opCodeSn " + (packetBuilder.opCodeSn & 0xff));
        state.sendDataWithHeaderAndFooter(data);
    }
}
