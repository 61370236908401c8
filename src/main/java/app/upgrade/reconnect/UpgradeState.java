/*
 * Base class for the upgrade states. Each subclass sends a command in enter and parses the
 * device's reply in onData. It hands over control by storing the next state in the upgrade context
 * and calling that state's enter. enter must run first: it records the state start time, binds the
 * objects that getContext and getUpgradeContext require, and registers the state with the upgrade
 * handler. Timing, status and message fields are static, so they carry over from one state
 * instance to the next until reset. Both send methods refuse to send, and report code -100002,
 * while UpgradeHelper.status is -1.
 */
package app.upgrade.reconnect;

import android.content.Context;

import androidx.annotation.NonNull;

import app.dispatch2.OtaSession;
import app.fileio.Logger;
import firmware.upgrade.UpgradeContext;
import kotlin.UninitializedPropertyAccessException;
import kotlin.reflect.KClass;
import upgrade.UpgradeHelper;

import java.util.ArrayList;
import java.util.Arrays;

/*
状态基类
* */
public abstract class UpgradeState {
    /**
     * Shared start of the whole upgrade, used by RebootState for the total time. reset leaves it
     * unchanged.
     */
    public static long startTime;
    public static int upgradeStatus;
    public static String[] stateMessages = {null, null};
    public static String[] progressMessages = {null, null, null};

    public static boolean pending;

    public static boolean upgradeDone = false;
    /**
     * Uses the base class name, so messages logged from these methods carry the same tag in every
     * subclass.
     */
    public final String logTag = UpgradeState.class.getSimpleName();
    public static final ArrayList<String> timeLog = new ArrayList<>();
    public Context context;
    public UpgradeContext upgradeContext;
    public final OtaSession otaListener = new OtaSession(29, this);
    public long stateStartTime;

    public UpgradeState() {
    }

    public abstract void start2();


    public void enter(@NonNull Context context, @NonNull UpgradeContext upgradeContext) {
        stateStartTime = System.currentTimeMillis();
        this.upgradeContext = upgradeContext;
        this.context = context;
        getUpgradeContext().getHandleUpgrade().setOtaState(this);

    }

    public abstract void onData(byte[] data);

    /**
     * Subclasses call this after a good reply. It runs start2, which in some states publishes UI
     * text.
     */
    public void nextState() {
        Logger.log(12, logTag, "nextState upgradeStatus " + (upgradeStatus + ""));
        start2();

    }

    public final void sendDataBlock(byte[] data) {
        if (UpgradeHelper.status == -1) {
            Logger.log(12, logTag, "UpgradeOTAState STATUS_DIS_CONNECTED");
            if (getUpgradeContext().upgradeCallback != null) {
                getUpgradeContext().upgradeCallback.updateUi(-100002, "连接断开,升级失败");
            }
            return;
        }
        Logger.log(12, logTag, "sendDataBlock size " + data.length + " data : " + Logger.toHex(data, false));

        this.getUpgradeContext().getHandleUpgrade().sendData(data);
    }

    public final void sendDataWithHeaderAndFooter(byte[] data) {
        int offset = 3;
        if (UpgradeHelper.status == -1) {
            Logger.log(12, logTag, "UpgradeOTAState STATUS_DIS_CONNECTED");
            if (getUpgradeContext().upgradeCallback != null) {
                getUpgradeContext().upgradeCallback.updateUi(-100002, "连接断开,升级失败");
            }
            return;
        }
        Logger.log(12, logTag, "sendDataWithHeaderAndFooter size " + data.length + " data : " + Logger.toHex(data, false));
        this.getUpgradeContext().upgradeFileMapper.getPacketBuilder();
        // 前 3 个字节为包头，后面依次拼接数据和包尾
        byte[] header = {112, 7, 110};
        byte[][] parts = {data, {51}};
        // Starts from the 3 header bytes, so a 5-byte command plus the 1-byte tail gives a 9-byte
        // packet.
        int size = 3;
        for (int index = 0; index < 2; index++) {
            byte[] part = parts[index];
            if (part != null) {
                size += part.length;
            }
        }
        // copyOf keeps the header at positions 0–2 and zero-fills the rest, which the loop below
        // overwrites from offset 3.
        byte[] packet = Arrays.copyOf(header, size);
        for (int index = 0; index < 2; index++) {
            byte[] part = parts[index];
            if (part != null) {
                System.arraycopy(part, 0, packet, offset, part.length);
                offset += part.length;
            }
        }
        Logger.log(12, logTag, "sendData size " + packet.length + " data : " + Logger.toHex(packet, false));
        this.getUpgradeContext().getHandleUpgrade().sendData(packet);
    }

    public final void logMessage(@NonNull KClass<?> named) {
        Logger.log(12, logTag, named.getSimpleName() + "");
    }

    /**
     * The message arrays are replaced, not cleared, so any holder of an earlier array keeps its
     * old contents. timeLog, by contrast, is the same list emptied in place.
     */
    public void reset() {
        upgradeStatus = -1;
        progressMessages = new String[]{null, null, null};
        pending = false;
        stateMessages = new String[]{null, null};
        timeLog.clear();

    }

    /**
     * Throws UninitializedPropertyAccessException until enter has set the context.
     * getUpgradeContext below behaves the same way for the upgrade context.
     */
    @NonNull
    public final Context getContext() {
        Context tmp = context;
        if (tmp == null) {
            throw new UninitializedPropertyAccessException("context");
        }
        return (Context) tmp;
    }

    @NonNull
    public final UpgradeContext getUpgradeContext() {
        UpgradeContext tmp = upgradeContext;
        if (tmp == null) {
            throw new UninitializedPropertyAccessException("upgradecontext");
        }
        return (UpgradeContext) tmp;
    }
}
