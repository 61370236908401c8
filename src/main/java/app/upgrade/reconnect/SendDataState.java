package app.upgrade.reconnect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ble2.BlePacketBuilder;
import app.fileio.Logger;

import bluetooth.UpgradeHelper;

import bytes.ByteUtil;

import callback.DismissCallback;

import com.ixvonia.audio.R;

import common.ResultPair;

import firmware.UpgradeFileMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Reflection;
import spp.SppReadThread;
import firmware.upgrade.UpgradeContext;
import util.ByteArrays;
import util.ListHolder;

/**
 * 固件资料发送
 */
public final class SendDataState extends UpgradeState {
    public final String tag = SendDataState.class.getSimpleName();
    public Handler handler;
    public List<byte[]> currentDataList;
    public int dataIndex;
    public final ArrayList<byte[]> responseList = new ArrayList<>();
    public androidx.fragment.app.h_2 currentSender;
    public SppReadThread sendThread;


    public SendDataState() {
        if (UpgradeState.getUpgradeDone()) {
            UpgradeHelper.INSTANCE.setCallback(new DismissCallback(27, this));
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

        UpgradeHelper.INSTANCE.setCallback(null);  // 将 UpgradeHelper 的 callback 置为 null
    }

    @Override
    public void notifyStatus() {
        if (getUpgradeContext().getUpgradeCallback() != null) {
            StringBuilder builder = new StringBuilder().append(getContext().getString(R.string.dataInTransit)).append(' ');
            UpgradeFileMapper fileMapper = getUpgradeContext().getUpgradeFileMapper();
            int headerValue = ByteUtil.toInt(fileMapper.getPacketBuilder().getLastHeader());
            long payloadValue = ByteUtil.toLong(fileMapper.getPacketBuilder().getLastPayload());
            // progress in percent
            getUpgradeContext().getUpgradeCallback().updateUi(100012, builder.append(payloadValue != 0L || headerValue != 0 ? (int) ((float) payloadValue / fileMapper.getTotalLength() * 100) : 100).append('%').toString());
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
        handler = new Handler(Looper.getMainLooper());

        if (UpgradeState.getUpgradeDone()) {
            if (getUpgradeContext().getBatteryLevel() == null || getUpgradeContext().getBatteryLevel() != 2) {
                UpgradeFileMapper mFileMapper = getUpgradeContext().getUpgradeFileMapper();
                byte[] combine = mFileMapper.combine(mFileMapper.getPacketBuilder().getDefaultPayload(), mFileMapper.getPacketBuilder().getCheckBytes());
                List<byte[]> sendPackets = mFileMapper.getPacketBuilder().buildSendPackets(combine, mFileMapper.getPacketBuilder().getOptionFlag() != null && mFileMapper.getPacketBuilder().getOptionFlag() == 1);
                setUpdateData(sendPackets, false);
            } else {
                UpgradeFileMapper mFileMapper = getUpgradeContext().getUpgradeFileMapper();
                byte[] combine = mFileMapper.combine(mFileMapper.getPacketBuilder().getDefaultPayload(), mFileMapper.getPacketBuilder().getCheckBytes());
                List<byte[]> sendPackets = mFileMapper.getPacketBuilder().buildFirmwarePackets(combine, mFileMapper.getPacketBuilder().getOptionFlag() != null && mFileMapper.getPacketBuilder().getOptionFlag() == 1);
                setUpdateData(sendPackets, true);
            }
        }
        Logger.logWarning(12, tag, "");
    }

    @Override
    public void nextState() {
        super.nextState();
        int upgradeStatus = UpgradeState.getUpgradeStatus();
        if (upgradeStatus == -2) {
            Logger.log(12, tag, "");
        } else if (upgradeStatus == -1) {
            Logger.log(12, tag, "");
            if (getUpgradeContext().getUpgradeCallback() != null) {
                getUpgradeContext().getUpgradeCallback().updateUi(-100001, null);
            }
        } else {
            timeLog.add(getContext().getString(R.string.finish_send_data_time) + (System.currentTimeMillis() - getStartTime()) / 1000f);
            if (getUpgradeContext().getUpgradeCallback() != null) {
                getUpgradeContext().getUpgradeCallback().updateUi(100016, new List[]{timeLog});
            }
            UpgradeHelper.INSTANCE.setCallback(null);
            getUpgradeContext().setCurrentState(new RefreshFirmwareStatusState());
            getUpgradeContext().getCurrentState().enter(getContext(), getUpgradeContext());
        }
    }


    @Override
    public void onData(byte[] data) {
        Logger.logDebug(tag, "sentDataFramesHashMap " + BlePacketBuilder.getSentSnPackets());
        Logger.logDebug(tag, "opCodeSnCountHashMap " + BlePacketBuilder.getPendingPackets());
        Logger.logDebug(tag, "sendDataWholeFramesHashMap " + BlePacketBuilder.getSentPackets());

        Logger.logDebug(tag, "responseList " + responseList.size());
        responseList.add(data);
        // 如果响应列表中大于1个元素，则不处理
        if (responseList.size() > 1) {
            return;
        }
        processResponse(data);
    }

    /**
     * 记录错误日志
     *
     * @param errorCode 错误码
     * @param errorMessage 错误消息
     */
    public void logError(String errorCode, String errorMessage) {
        Logger.log(12, tag, errorCode + " " + errorMessage);
        if (getUpgradeContext().getUpgradeCallback() != null) {
            String msg = "Error:" + errorMessage;
            getUpgradeContext().getUpgradeCallback().updateUi(200000, msg);
        }
    }


    public void processResponse(byte[] data) {
        try {
            // lets the checked InterruptedException be caught below
            if (false) {
                throw (InterruptedException) null;
            }
            Object[] result = getUpgradeContext().parseUpgradeResponse(data);

            if (result != null && Objects.equals(result[0], 101)
                    && Objects.equals(result[1], 0)) {

                if (UpgradeState.getUpgradeDone()) {
                    prepareAndSend();
                }

            } else if (result != null && Objects.equals(result[0], 200)) {
                logMessage(Reflection.getOrCreateKotlinClass(SendDataState.class));

            } else {
                boolean upgradeDone = UpgradeState.getUpgradeDone();
                Object second = result != null ? ByteArrays.getElement(1, result) : null;
                Object third = result != null ? ByteArrays.getElement(2, result) : null;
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
        ResultPair<List<byte[]>, Integer> sendPair;
        if (getUpgradeContext().getBatteryLevel() == null || getUpgradeContext().getBatteryLevel() != 2) {
            int sequenceIndex = 0;
            UpgradeFileMapper mFileMapper = getUpgradeContext().getUpgradeFileMapper();
            byte[] lastBlock = mFileMapper.getPacketBuilder().getLastBlock();
            for (int x = 0; x < 2; x++) {
                sequenceIndex |= (lastBlock[x] & 0xFF) << (8 * (1 - x));
            }
            if (  Arrays.equals(mFileMapper.getPacketBuilder().getLastPayload(), new byte[]{0, 0, 0, 0}) &&
                  Arrays.equals(mFileMapper.getPacketBuilder().getLastHeader(), new byte[]{0, 0}))
            {
                sendPair = new ResultPair<List<byte[]>, Integer>(ListHolder.EMPTY, sequenceIndex);
            } else {
                // 组合剩余数据包
                byte[] remainingData = mFileMapper.combine(mFileMapper.getPacketBuilder().getLastPayload(), mFileMapper.getPacketBuilder().getLastHeader());
                List<byte[]> sendPackets = mFileMapper.getPacketBuilder().buildSendPackets(remainingData, mFileMapper.getPacketBuilder().getOptionFlag() != null && mFileMapper.getPacketBuilder().getOptionFlag() == 1);
                sendPair = new ResultPair<>(sendPackets, sequenceIndex);
            }
        } else {

            UpgradeFileMapper mFileMapper = getUpgradeContext().getUpgradeFileMapper();
            int sequenceIndex = 0;
            byte[] lastBlock = mFileMapper.getPacketBuilder().getLastBlock();
            for (int x = 0; x < 2; x++) {
                sequenceIndex |= (lastBlock[x] & 0xFF) << (8 * (1 - x));
            }
            if (Arrays.equals(mFileMapper.getPacketBuilder().getLastPayload(), new byte[]{0, 0, 0, 0}) &&
                    Arrays.equals(mFileMapper.getPacketBuilder().getLastHeader(), new byte[]{0, 0})) {
                sendPair = new ResultPair<List<byte[]>, Integer>(ListHolder.EMPTY, sequenceIndex);
            } else {
                // 组合剩余数据包
                byte[] remainingData = mFileMapper.combine(mFileMapper.getPacketBuilder().getLastPayload(), mFileMapper.getPacketBuilder().getLastHeader());
                // 构建发送数据包
                List<byte[]> sendPackets = mFileMapper.getPacketBuilder().buildFirmwarePackets(remainingData, mFileMapper.getPacketBuilder().getOptionFlag() != null && mFileMapper.getPacketBuilder().getOptionFlag() == 1);
                sendPair = new ResultPair<>(sendPackets, sequenceIndex);
            }
        }

        List<byte[]> firmwarePackets = sendPair.getItems();
        // 如果固件包列表为空，则启动发送线程
        if (firmwarePackets.isEmpty()) {
            // 初始化 SppReadThread 并启动它
            sendThread = new SppReadThread(this, sendPair);
            sendThread.start();
        } else {
            if (getUpgradeContext().getBatteryLevel() == null || getUpgradeContext().getBatteryLevel() != 2) {
                currentSender = new androidx.fragment.app.h_2(this, firmwarePackets, false);
            } else {
                currentSender = new androidx.fragment.app.h_2(this, firmwarePackets, true);
            }
            if (handler != null) {
                // 如果 handler 不为空，则发送延迟消息
                handler.postDelayed(currentSender, sendPair.getDelay());
            }
        }
        notifyStatus();
    }

    /**
     * 设置更新数据
     *
     * @param updateData 更新数据
     * @param framed     是否需要包头包尾
     */
    public void setUpdateData(List<byte[]> updateData, boolean framed) {
        dataIndex = 0;
        currentDataList = updateData;
        if (framed) {
            sendDataWithHeaderAndFooter(updateData.get(dataIndex));
        } else {
            sendDataBlock(updateData.get(dataIndex));
        }
    }

}
