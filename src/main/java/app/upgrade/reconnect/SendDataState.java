/*
 * Sends the firmware data and advances on the device's acknowledgements. When upgradeDone is set,
 * enter builds packets from the payload and check bytes stored by EnterUpgradeModeState and sends
 * the first one. Battery level 2 selects buildFirmwareUpdatePackets with framing; any other level
 * uses buildUpdateDataPackets. Each reply passes through onData into responseList and
 * processResponse; an accepted one calls prepareAndSend. prepareAndSend either schedules a
 * SendPacketsTask for the remaining data or, when none is left, starts an SppReadThread. nextState
 * moves on to RefreshFirmwareStatusState, and reset drops the handler, sender and thread.
 */
package app.upgrade.reconnect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ble2.BlePacketBuilder;
import app.fileio.Logger;

import upgrade.UpgradeHelper;

import app.util.ByteUtil;

import callback.DismissCallback;

import com.ixvonia.audio.R;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import firmware.UpgradeFileMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Reflection;
import spp.SppReadThread;
import firmware.upgrade.UpgradeContext;

/**
 * 固件资料发送
 */
public final class SendDataState extends UpgradeState {
    public final String tag = SendDataState.class.getSimpleName();
    /**
     * A main-looper handler created in enter and nulled by reset; prepareAndSend posts the sender
     * only while it is set.
     */
    public Handler handler;
    /**
     * The list given to setUpdateData; UpgradeTask resends the entry at dataIndex when that index
     * is in range.
     */
    public List<byte[]> currentDataList;
    public int dataIndex;
    /**
     * Replies waiting to be processed; a size above one tells onData that an earlier call is
     * already working through the queue.
     */
    public final ArrayList<byte[]> responseList = new ArrayList<>();
    public androidx.fragment.app.SendPacketsTask currentSender;
    /**
     * Started by prepareAndSend when no packets remain; reset and UpgradeTask interrupt it.
     */
    public SppReadThread sendThread;


    public SendDataState() {
        // The dismiss callback is registered only if upgradeDone is already set at construction;
        // reset and nextState clear it again.
        if (UpgradeState.upgradeDone) {
            UpgradeHelper.dismissCallback = new DismissCallback(27, this);
        }
    }


    @Override
    public void reset() {
        super.reset();  // 调用父类的 reset 方法
        handler = null;  // 将 handler 置为 null
        currentSender = null;  // 将 currentSender 置为 null

        if (sendThread != null) {  // 如果 sendThread 不为 null
            sendThread.interrupt();  // 中断 sendThread
        }
        sendThread = null;  // 将 sendThread 置为 null

        UpgradeHelper.dismissCallback = null;  // 将 UpgradeHelper 的 callback 置为 null
    }

    @Override
    public void start2() {
        if (getUpgradeContext().upgradeCallback != null) {
            StringBuilder builder = new StringBuilder().append(getContext().getString(R.string.dataInTransit)).append(' ');
            UpgradeFileMapper fileMapper = getUpgradeContext().upgradeFileMapper;
            int headerValue = ByteUtil.toInt(fileMapper.getPacketBuilder().lastHeader);
            // Progress is lastPayload divided by getTotalLength, times 100, truncated: 30000 of
            // 120000 gives 25%. When lastHeader and lastPayload are both zero it shows 100%.
            long payloadValue = ByteUtil.toLong(fileMapper.getPacketBuilder().lastPayload);
            // progress in percent
            getUpgradeContext().upgradeCallback.updateUi(100012, builder.append(payloadValue != 0L || headerValue != 0 ? (int) ((float) payloadValue / fileMapper.getTotalLength() * 100) : 100).append('%').toString());
        }
    }


    /**
     * onEnter 方法，在状态机进入此状态时调用
     *
     * @param context     上下文
     * @param upgradeContext 程序状态机对象
     */
    @Override
    public void enter(Context context, UpgradeContext upgradeContext) {
        super.enter(context, upgradeContext);
        // Created before any packet is built, so prepareAndSend can post on the main thread.
        handler = new Handler(Looper.getMainLooper());

        if (UpgradeState.upgradeDone) {
            // A null battery level is treated like any level other than 2.
            if (getUpgradeContext().getBatteryLevel() == null || getUpgradeContext().getBatteryLevel() != 2) {
                UpgradeFileMapper mFileMapper = getUpgradeContext().upgradeFileMapper;
                byte[] combine = mFileMapper.combine(mFileMapper.getPacketBuilder().defaultPayload, mFileMapper.getPacketBuilder().checkBytes);
                // The last argument is true only when optionFlag is exactly 1; a null flag gives
                // false.
                List<byte[]> sendPackets = mFileMapper.getPacketBuilder().buildUpdateDataPackets(combine, mFileMapper.getPacketBuilder().optionFlag != null && mFileMapper.getPacketBuilder().optionFlag == 1);
                setUpdateData(sendPackets, false);
            } else {
                UpgradeFileMapper mFileMapper = getUpgradeContext().upgradeFileMapper;
                byte[] combine = mFileMapper.combine(mFileMapper.getPacketBuilder().defaultPayload, mFileMapper.getPacketBuilder().checkBytes);
                List<byte[]> sendPackets = mFileMapper.getPacketBuilder().buildFirmwareUpdatePackets(combine, mFileMapper.getPacketBuilder().optionFlag != null && mFileMapper.getPacketBuilder().optionFlag == 1);
                // Battery level 2 marks the list as framed, so setUpdateData wraps its first
                // packet unless the packet already has a header.
                setUpdateData(sendPackets, true);
            }
        }
        Logger.log(12, tag, "");
    }

    /**
     * After the base nextState, upgradeStatus -1 or -2 stops here. Otherwise the send time is
     * logged, the dismiss callback is cleared and RefreshFirmwareStatusState is entered.
     */
    @Override
    public void nextState() {
        super.nextState();
        int upgradeStatus = UpgradeState.upgradeStatus;
        if (upgradeStatus == -2) {
            Logger.log(12, tag, "");
        } else if (upgradeStatus == -1) {
            Logger.log(12, tag, "");
            if (getUpgradeContext().upgradeCallback != null) {
                getUpgradeContext().upgradeCallback.updateUi(-100001, null);
            }
        } else {
            timeLog.add(getContext().getString(R.string.finish_send_data_time) + (System.currentTimeMillis() - startTime) / 1000f);
            if (getUpgradeContext().upgradeCallback != null) {
                getUpgradeContext().upgradeCallback.updateUi(100016, new List[]{timeLog});
            }
            UpgradeHelper.dismissCallback = null;
            getUpgradeContext().otaState = new RefreshFirmwareStatusState();
            getUpgradeContext().otaState.enter(getContext(), getUpgradeContext());
        }
    }


    @Override
    public void onData(byte[] data) {
        Logger.debug(tag, "sentDataFramesHashMap " + BlePacketBuilder.sentSnPackets);
        Logger.debug(tag, "opCodeSnCountHashMap " + BlePacketBuilder.pendingPackets);
        Logger.debug(tag, "sendDataWholeFramesHashMap " + BlePacketBuilder.sentPackets);

        Logger.debug(tag, "responseList " + responseList.size());
        // Queued before the size check, so a call arriving while an earlier one is still inside
        // processResponse leaves its reply for that call's loop.
        responseList.add(data);
        // 如果响应列表中大于1个元素，则不处理
        if (responseList.size() > 1) {
            return;
        }
        processResponse(data);
        // The answer is handled; answers that came in meanwhile are handled in turn, so every
        // acknowledgement of the device moves the transfer on.
        responseList.remove(0);
        while (!responseList.isEmpty()) {
            processResponse(responseList.get(0));
            responseList.remove(0);
        }
    }

    /**
     * 记录错误日志
     *
     * @param errorCode 错误码
     * @param errorMessage 错误消息
     */
    public void logError(String errorCode, String errorMessage) {
        // Every error is logged and reported as 200000, with the message prefixed by "Error:".
        Logger.log(12, tag, errorCode + " " + errorMessage);
        if (getUpgradeContext().upgradeCallback != null) {
            String msg = "Error:" + errorMessage;
            getUpgradeContext().upgradeCallback.updateUi(200000, msg);
        }
    }


    public void processResponse(byte[] data) {
        try {
            // lets the checked InterruptedException be caught below
            if (false) {
                throw (InterruptedException) null;
            }
            // An accepted reply has 101 at index 0 and 0 at index 1; 200 marks a failed sequence
            // check.
            Object[] result = getUpgradeContext().parseUpgradeResponse(data);

            if (result != null && Objects.equals(result[0], 101)
                    && Objects.equals(result[1], 0)) {

                // An accepted reply sends more data only when upgradeDone is set; otherwise it is
                // dropped without a send.
                if (UpgradeState.upgradeDone) {
                    prepareAndSend();
                }

            } else if (result != null && Objects.equals(result[0], 200)) {
                logMessage(Reflection.getOrCreateKotlinClass(SendDataState.class));

            } else {
                boolean upgradeDone = UpgradeState.upgradeDone;
                Object second = result != null ? ByteUtil.getElement(1, result) : null;
                Object third = result != null ? ByteUtil.getElement(2, result) : null;
                // Null parts print as "null": result 4 and "busy" give "4busy", and a null result
                // gives "nullnull".
                String detail = (second != null ? second.toString() : null) + (third != null ? third.toString() : null);
                if (upgradeDone) {
                    logError("handleReceiveDeblockingResponseSync", detail);
                } else {
                    logError("handleReceiveDeblockingResponse", detail);
                }

            }
        } catch (InterruptedException e) {
            Logger.log(12, tag, "");
        }
    }

    /**
     * 准备并发送数据包
     */
    public void prepareAndSend() {
        Pair<List<byte[]>, Integer> sendPair;
        if (getUpgradeContext().getBatteryLevel() == null || getUpgradeContext().getBatteryLevel() != 2) {
            int sequenceIndex = 0;
            UpgradeFileMapper mFileMapper = getUpgradeContext().upgradeFileMapper;
            byte[] lastBlock = mFileMapper.getPacketBuilder().lastBlock;
            for (int x = 0; x < 2; x++) {
                // The first two bytes of lastBlock, read big-endian, become the posting delay in
                // milliseconds: {0x01, 0xF4} gives 500.
                sequenceIndex |= (lastBlock[x] & 0xFF) << (8 * (1 - x));
            }
            // An all-zero lastPayload and lastHeader means nothing remains, so the empty list
            // sends control to the SppReadThread below.
            if (  Arrays.equals(mFileMapper.getPacketBuilder().lastPayload, new byte[]{0, 0, 0, 0}) &&
                  Arrays.equals(mFileMapper.getPacketBuilder().lastHeader, new byte[]{0, 0}))
            {
                sendPair = new Pair<List<byte[]>, Integer>(CollectionsKt.emptyList(), sequenceIndex);
            } else {
                // 组合剩余数据包
                byte[] remainingData = mFileMapper.combine(mFileMapper.getPacketBuilder().lastPayload, mFileMapper.getPacketBuilder().lastHeader);
                // The remaining data is lastPayload followed by lastHeader, built with the same
                // builder choice as in enter.
                List<byte[]> sendPackets = mFileMapper.getPacketBuilder().buildUpdateDataPackets(remainingData, mFileMapper.getPacketBuilder().optionFlag != null && mFileMapper.getPacketBuilder().optionFlag == 1);
                sendPair = new Pair<>(sendPackets, sequenceIndex);
            }
        } else {

            UpgradeFileMapper mFileMapper = getUpgradeContext().upgradeFileMapper;
            int sequenceIndex = 0;
            byte[] lastBlock = mFileMapper.getPacketBuilder().lastBlock;
            for (int x = 0; x < 2; x++) {
                sequenceIndex |= (lastBlock[x] & 0xFF) << (8 * (1 - x));
            }
            if (Arrays.equals(mFileMapper.getPacketBuilder().lastPayload, new byte[]{0, 0, 0, 0}) &&
                    Arrays.equals(mFileMapper.getPacketBuilder().lastHeader, new byte[]{0, 0})) {
                // Same emptiness test as the other branch: when nothing remains, the SppReadThread
                // takes over.
                sendPair = new Pair<List<byte[]>, Integer>(CollectionsKt.emptyList(), sequenceIndex);
            } else {
                // 组合剩余数据包
                byte[] remainingData = mFileMapper.combine(mFileMapper.getPacketBuilder().lastPayload, mFileMapper.getPacketBuilder().lastHeader);
                // 构建发送数据包
                List<byte[]> sendPackets = mFileMapper.getPacketBuilder().buildFirmwareUpdatePackets(remainingData, mFileMapper.getPacketBuilder().optionFlag != null && mFileMapper.getPacketBuilder().optionFlag == 1);
                sendPair = new Pair<>(sendPackets, sequenceIndex);
            }
        }

        List<byte[]> firmwarePackets = sendPair.getFirst();
        // 如果固件包列表为空，则启动发送线程
        if (firmwarePackets.isEmpty()) {
            // 初始化 SppReadThread 并启动它
            sendThread = new SppReadThread(this, sendPair);
            sendThread.start();
        } else {
            // A null or non-2 battery level builds the sender with false, and level 2 with true,
            // matching the packet builder chosen above.
            if (getUpgradeContext().getBatteryLevel() == null || getUpgradeContext().getBatteryLevel() != 2) {
                currentSender = new androidx.fragment.app.SendPacketsTask(this, firmwarePackets, false);
            } else {
                currentSender = new androidx.fragment.app.SendPacketsTask(this, firmwarePackets, true);
            }
            // After reset the handler is null, so the sender is built but never posted.
            if (handler != null) {
                // 如果 handler 不为空，则发送延迟消息
                handler.postDelayed(currentSender, sendPair.getSecond());
            }
        }
        // Refreshes the progress text after each scheduling step.
        start2();
    }

    /**
     * 设置更新数据
     *
     * @param updateData 更新数据
     * @param framed     是否需要包头包尾
     */
    public void setUpdateData(List<byte[]> updateData, boolean framed) {
        // Resets dataIndex to 0 so UpgradeTask resends from the first packet. An empty list makes
        // get(0) throw IndexOutOfBoundsException.
        dataIndex = 0;
        currentDataList = updateData;
        byte[] first = updateData.get(dataIndex);
        // A resend passes framed for any list; packets that already carry the 70 07 6E header go as they are.
        boolean headed = first.length > 3 && first[0] == 0x70 && first[1] == 0x07 && first[2] == 0x6E;
        if (framed && !headed) {
            sendDataWithHeaderAndFooter(updateData.get(dataIndex));
        } else {
            sendDataBlock(updateData.get(dataIndex));
        }
    }

}
