/*
 * Sends the five-byte switch command 0xC0, 0xE7, 0x00, 0x01 plus a fresh sequence number, records
 * it in BlePacketBuilder.sentSnPackets and builds a ReconnectTask, then checks the device's reply
 * in onData. A 7-byte reply starting 0, -25, 0, 3 whose sequence check passes and whose status
 * byte is 0 advances the state. Unless upgradeStatus is then -1 or -2, the link is dropped and the
 * reconnect task is posted ten seconds later. disconnectTask is set in enter and posted from
 * onData, so enter has to run first.
 */
package app.upgrade.reconnect;

import android.content.Context;
import android.os.Handler;

import app.ble2.BleConstants;
import app.ble2.BlePacketBuilder;
import app.fileio.Logger;

import java.util.Arrays;

import kotlin.jvm.internal.Ref;
import firmware.upgrade.UpgradeContext;
import app.util.ByteUtil;

/**
 * 切换设备状态
 */
public final class ChangeDeviceState extends UpgradeState {

    public final String tag = ChangeDeviceState.class.getSimpleName();

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs this state.
     */
    public final Handler handler = new Handler();
    /**
     * Built in enter and posted with a ten-second delay after an accepted reply; the watcher
     * removes it from the handler.
     */
    public ReconnectTask disconnectTask;
    /**
     * Read only in the log line of enter.
     */
    public int switchCount;
    /** Ends the reconnect attempts of this switch (ReconnectTask gives up after three). */
    public final Watcher watcher = new Watcher();

    public final class Watcher {
        /**
         * Removes a still-pending disconnectTask so the delayed reconnect does not run; before
         * enter has built the task it does nothing.
         */
        public void stop() {
            if (disconnectTask != null) {
                handler.removeCallbacks(disconnectTask);
            }
        }
    }


    /**
     * Reports code 100012 with empty text when a callback is set.
     */
    @Override
    public void start2() {
        if (getUpgradeContext().upgradeCallback != null) {
            getUpgradeContext().upgradeCallback.updateUi(100012, "");
        }
    }

    /**
     * 重写onEnter方法
     */
    @Override
    public void enter(Context context, UpgradeContext upgradeContext) {
        super.enter(context, upgradeContext);
        // Fresh IntRef handed only to the ReconnectTask built at the end of this method.
        Ref.IntRef latch = new Ref.IntRef();
        Logger.log(12, tag, "进入到切换状态" + switchCount);
        BlePacketBuilder packetBuilder = getUpgradeContext().upgradeFileMapper.getPacketBuilder();
        // Arrays.copyOf to length 5 leaves the five bytes unchanged; the table key on the next
        // line is read from opCodeSn after nextOpCodeSn has run.
        byte[] command = Arrays.copyOf(new byte[]{(byte) 0xC0, (byte) 0xE7, 0x00, 0x01, packetBuilder.nextOpCodeSn()}, 5);
        // Stored under its sequence number so the reply can be matched through checkSnAndRemove.
        BlePacketBuilder.sentSnPackets.put(packetBuilder.opCodeSn, command);
        Logger.debug(BleConstants.TAG, "attachChangeDevice opCodeSn " + (packetBuilder.opCodeSn & 0xff));
        sendDataWithHeaderAndFooter(command);
        // The task is only built here; onData posts it after an accepted reply.
        disconnectTask = new ReconnectTask(this, latch, context, 0);

    }

    @Override
    public void onData(byte[] data) {
        int parsechangeDeviceOrUpdateStateResponseresult;
        // -25 is 0xE7 as a signed byte, the opcode that was sent; a wrong header or any length
        // other than 7 gives -100.
        if (Arrays.equals(ByteUtil.copyRange(0, 4, data), new byte[]{0, -25, 0, 3}) && data.length == 7) {
            // A failed sequence check gives 200, which falls to the error branch.
            if (!BlePacketBuilder.checkSnAndRemove(5, data)) {
                parsechangeDeviceOrUpdateStateResponseresult = 200;
            } else {
                byte[] status = {0};
                System.arraycopy(data, 6, status, 0, 1);
                parsechangeDeviceOrUpdateStateResponseresult = status[0];
                // status 0 is the accepted switch
                if (parsechangeDeviceOrUpdateStateResponseresult == 0) {
                    // Mapped to 101, the value that advances; a device status such as 3 stays 3
                    // and is reported as an error.
                    parsechangeDeviceOrUpdateStateResponseresult = 101;
                }
            }
        } else {
            parsechangeDeviceOrUpdateStateResponseresult = -100;
        }
        if (parsechangeDeviceOrUpdateStateResponseresult == 101) {
            Logger.log(12, tag, "收到切换回执");
            // upgradeStatus is read after nextState has run; -2 only logs, and -1 reports -100001.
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
                if (getUpgradeContext().upgradeCallback != null) {
                    getUpgradeContext().upgradeCallback.updateUi(100017, "");
                }

                // Reports 100017, stops the resend check and drops the link before the reconnect
                // task is scheduled.
                getUpgradeContext().getUpgradeHelper().disconnect();
                // 停止重新发送检查
                getUpgradeContext().stopReSendCheck();
                getUpgradeContext().getUpgradeHelper().disconnect();
                Logger.log(12, tag, "主动断开蓝牙");
                // The reconnect runs ten seconds after the disconnect unless Watcher.stop removes
                // it first.
                handler.postDelayed(disconnectTask, 10000L);
            }
            // Cleared after every accepted reply, whichever status branch ran.
            UpgradeState.pending = false;
        } else {
            // -100, 200 and a device status such as 3 all end here and are reported as 200000.
            Logger.log(12, getUpgradeContext().upgradeFileMapper.TAG, "" + parsechangeDeviceOrUpdateStateResponseresult);
            Logger.log(12, tag, "收到切换回执异常");
            if (getUpgradeContext().upgradeCallback != null) {
                getUpgradeContext().upgradeCallback.updateUi(200000, "");
            }
        }
    }

}
