/*
 * Polls the device for its synchronization status after the upgrade and moves to RebootState once
 * the device reports status 0. enter schedules a SyncTimer on the main thread, and each of its
 * ticks sends the status query. Each reply comes back through onData, which keeps the parsed
 * result in the result field. Success cancels the timer, so no further queries or timeout report
 * follow. A reply with a non-zero status changes nothing, so polling continues until the timer
 * runs out.
 */
package app.upgrade.reconnect;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ixvonia.audio.R;

import app.ble2.BlePacketBuilder;
import app.fileio.Logger;
import firmware.upgrade.UpgradeContext;
import kotlin.jvm.internal.Reflection;
import firmware.UpgradeFileMapper;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/*
查询设备同步状态，同步成功后进入重启状态
* */
public final class SyncStatusState extends UpgradeState {
    /**
     * Assigned later by a posted task, so it can still be null when a reply arrives, which is why
     * cancel is guarded.
     */
    public CountDownTimer timer;


    public Object[] result;
    public final String tag = SyncStatusState.class.getSimpleName();


    @Override
    public final void start2() {
        if (getUpgradeContext().upgradeCallback != null) {
            getUpgradeContext().upgradeCallback.updateUi(100012, getContext().getString(R.string.sysUpgradeStatus));

        }
    }

    @Override
    public final void enter(@NonNull Context context, @NonNull UpgradeContext upgradeContext) {
        super.enter(context, upgradeContext);
        // 在主线程启动同步状态查询计时器
        new Handler(Looper.getMainLooper()).post(() -> {
            timer = new SyncTimer(this);
            timer.start();
        });
    }


    @Override
    public final void onData(byte[] data) {
        UpgradeFileMapper fileMapper = getUpgradeContext().upgradeFileMapper;
        BlePacketBuilder packetBuilder = fileMapper.getPacketBuilder();
        boolean headerMatches = Arrays.equals(Arrays.copyOfRange(data, 0, 4), new byte[]{0, -24, 0, 3});
        int code = -100;
        // Accepts only a 7-byte reply. The sequence check reads index 5 and the status byte sits
        // at index 6.
        if (headerMatches && data.length == 7) {
            if (!BlePacketBuilder.checkSnAndRemove(5, data)) {
                code = 200;
            } else {
                byte status = data[6];
                packetBuilder.syncStatus = status;
                // Any non-zero status leaves code at -100, so the result is null and the timer
                // keeps polling.
                if (status == 0) {
                    code = 101;
                }
            }
        }
        Object[] result;
        if (code != 101) {
            result = code != 200 ? null : new Object[]{200};
        } else {
            result = new Object[2];
            result[0] = 101;
            Byte syncStatus = fileMapper.getPacketBuilder().syncStatus;
            result[1] = (int) syncStatus.byteValue();
        }
        this.result = result;
        // nextState runs on every reply, matching or not, so start2 republishes the status-query
        // text each time.
        super.nextState();

        if (this.result != null && Objects.equals(this.result[0], 101) && Objects.equals(this.result[1], 0)) {
            Logger.log(12, tag, "同步成功 --> 取消查询同步状态命令");

            timeLog.add(this.getContext().getString(R.string.completeSynchronization) + (float) (System.currentTimeMillis() - stateStartTime) / 1000);
            if (getUpgradeContext().upgradeCallback != null) {
                getUpgradeContext().upgradeCallback.updateUi(100016, new List[]{(List) timeLog});
            }

            timeLog.add(this.getContext().getString(R.string.completeUpgradeConfirmStatus) + (float) (System.currentTimeMillis() - stateStartTime) / 1000);
            if (getUpgradeContext().upgradeCallback != null) {
                getUpgradeContext().upgradeCallback.updateUi(100016, new List[]{(List) timeLog});
            }

            // Cancelling stops further ticks and keeps onFinish from reporting a timeout after
            // success.
            if (this.timer != null) {
                this.timer.cancel();
            }

            getUpgradeContext().otaState = new RebootState();
            UpgradeState upgradeOTAState = getUpgradeContext().otaState;

            upgradeOTAState.enter(getContext(), getUpgradeContext());

        } else if (this.result != null && Objects.equals(this.result[0], 200)) {
            this.logMessage(Reflection.getOrCreateKotlinClass(SyncStatusState.class));
        }
    }


}
