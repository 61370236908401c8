/*
 * Watches frames that were sent but are still outstanding, using three maps shared statically
 * through BlePacketBuilder. sentSnPackets holds frame bytes by sequence number, sentPackets lists
 * keys handled by replaying a data list, and pendingPackets counts the seconds each frame has
 * waited. The OtaSession constructor builds a watcher whose loop advances those counts once a
 * second. An overdue frame is either sent again through OtaSession.sendFrame or replayed through
 * SendDataState, and onResendExceeded is called once a frame keeps coming back. The loop ends only
 * through interrupt(), caught either at its top-of-loop check or during its sleep.
 */
package firmware.upgrade;

import static app.ble2.BlePacketBuilder.pendingPackets;
import static app.ble2.BlePacketBuilder.sentPackets;
import static app.ble2.BlePacketBuilder.sentSnPackets;

import com.tencent.bugly.proguard.w;

import app.upgrade.reconnect.SendDataState;
import callback.DismissCallback;

import app.util.ByteUtil;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dispatch2.OtaSession;

import app.fileio.Logger;
import upgrade.UpgradeHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs in one of two modes chosen by kind. Kind 0 polls the shared sent-frame maps once a second
 * and resends frames that stay unacknowledged too long. Any other kind passes its fields once to
 * w.a.
 */
public final class ReSendCheckThread extends Thread {

    /**
     * Set to 0 by the OtaSession constructor and 1 by the w constructor; run() switches on it.
     */
    public final int kind;
    public Object payload;
    public String tag;
    /**
     * Number of one-second ticks a frame may wait. The count must exceed 10, so a frame is resent
     * on its 11th poll. The w constructor sets 4 instead, which run() tests before its mode-1
     * call.
     */
    public final int resendThreshold;
    /**
     * In mode 0 this is a HashMap from sequence number to how often that frame was resent; in mode
     * 1 it holds the w passed in.
     */
    public final Object resendCounts;
    /**
     * Resend count at which onResendExceeded starts firing in mode 0.
     */
    public int maxSameResend;

    public ReSendCheckThread(OtaSession owner) {
        super();
        this.kind = 0;
        this.payload = owner;

        String tag = ReSendCheckThread.class.getSimpleName();
        this.tag = tag;
        this.resendThreshold = 10;
        this.maxSameResend = 3;
        // pendingPackets is static, so building a watcher drops the wait counts of every frame and
        // restarts all timeouts from zero.
        pendingPackets.clear();
        this.resendCounts = new HashMap<Integer, Long>();
    }

    public ReSendCheckThread(w owner) {
        super();
        this.kind = 1;
        this.resendCounts = owner;
        this.resendThreshold = 4;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                OtaSession owner = (OtaSession) this.payload;
                String tag = this.tag;
                int threshold = this.resendThreshold;
                Object maxCount = this.resendCounts;
                super.run();
                do {
                    // Checked on each pass so that an interrupt arriving outside the sleep also
                    // ends the thread.
                    if (isInterrupted())
                        return;
                    ConcurrentHashMap packets = sentSnPackets;
                    boolean empty = packets.isEmpty();
                    HashMap resendMap = (HashMap) maxCount;
                    try {
                        if (!empty) {
                            Intrinsics.checkNotNullExpressionValue(tag, "TAG");
                            Logger.debug(
                                    tag,
                                    this + "   正在运行 " + owner
                            );
                            // Every frame still in sentSnPackets gains one tick per pass; a frame
                            // with no count yet starts from 0 and becomes 1.
                            for (Map.Entry entry : (Set<Map.Entry>) packets.entrySet()) {
                                int opSn = ((Number) entry.getKey()).intValue();
                                Long pending = (Long) pendingPackets.get(entry.getKey());
                                long cur = pending == null
                                        ? 0L
                                        : pending.longValue();
                                pendingPackets.put(entry.getKey(), Long.valueOf(cur + 1L));
                                Logger.log(12, tag,
                                        ByteUtil.normalize(
                                                (this + " opCodeSnCountHashMap key " + opSn
                                                        + " timeCount |" + pendingPackets.get(entry.getKey())
                                                        + "  " + pendingPackets)
                                        )
                                );
                            }
                            // Resend every frame that has waited longer than the threshold
                            for (Map.Entry p : (Set<Map.Entry>) pendingPackets.entrySet()) {
                                if (((Number) p.getValue()).longValue() > threshold) {
                                    ConcurrentHashMap dataMap = sentSnPackets;
                                    // A counted key whose frame is no longer in sentSnPackets is
                                    // skipped and keeps its count until the map is empty.
                                    if (dataMap.get(p.getKey()) != null) {
                                        ConcurrentHashMap sentFrames = sentPackets;
                                        // Keys also in sentPackets are not sent one by one. When a
                                        // dismiss callback is registered,
                                        // SendDataState.setUpdateData is called with its current
                                        // list; without one, nothing is sent, but the counters
                                        // below still advance.
                                        if (sentFrames.get(p.getKey()) != null) {
                                            // Formats the key's low byte as two hex digits, e.g.
                                            // key 200 gives c8.
                                            Object fmt = String.format(
                                                    "%02x",
                                                    Arrays.copyOf(
                                                            new Object[]{
                                                                    Integer.valueOf(((Number) p.getKey()).byteValue() & 255)
                                                            },
                                                            1
                                                    )
                                            );
                                            Logger.log(12, tag,
                                                    "1下一条是重发升级大包数据 opCodeSn " + fmt + " 十进制"
                                                            + ((Number) p.getKey()).intValue()
                                            );
                                            DismissCallback cb = UpgradeHelper.dismissCallback;
                                            if (cb != null) {
                                                SendDataState helper = (SendDataState) cb.target;
                                                String t = helper.tag;
                                                Intrinsics.checkNotNullExpressionValue(t, "access$getTAG$p(...)");
                                                Logger.info(t, "result 重发");
                                                List dataList = helper.currentDataList;
                                                if (dataList != null) {
                                                    helper.setUpdateData(dataList, true);
                                                } else {
                                                    // A null currentDataList raises
                                                    // UninitializedPropertyAccessException, which the
                                                    // catch below does not handle, so it ends the
                                                    // thread.
                                                    Intrinsics.throwUninitializedPropertyAccessException("currentDataList");
                                                    throw null;
                                                }
                                            }
                                        } else {
                                            // The key is narrowed to a byte for the opcode
                                            // sequence, e.g. 200 becomes -56, and the stored frame
                                            // bytes are sent as they are.
                                            byte opCode = ((Number) p.getKey()).byteValue();
                                            Object data = dataMap.get(p.getKey());
                                            Intrinsics.checkNotNull(data);
                                            owner.sendFrame(opCode, (byte[]) data);
                                        }
                                        // The first resend of a key records 1 without checking the
                                        // limit. Later resends check before incrementing, so
                                        // counts go 1, 2, 3; the fourth resend sees 3 >= 3 and
                                        // calls onResendExceeded, as does every resend after it.
                                        if (!resendMap.containsKey(p.getKey())) {
                                            resendMap.put(p.getKey(), Long.valueOf(1L));
                                        } else {
                                            Logger.log(8, tag,
                                                    ByteUtil.normalize(
                                                            (this + " sameOpCodeSnReSendCountHashMap key "
                                                                    + ((Number) p.getKey()).intValue()
                                                                    + " timeCount " + resendMap.get(p.getKey())
                                                                    + "  " + resendMap)
                                                    )
                                            );
                                            Object count = resendMap.get(p.getKey());
                                            Intrinsics.checkNotNull(count);
                                            if (((Number) count).longValue() >= this.maxSameResend) {
                                                owner.onResendExceeded();
                                            }

                                            Object key = p.getKey();
                                            Object count2 = resendMap.get(p.getKey());
                                            Intrinsics.checkNotNull(count2);
                                            resendMap.put(key, Long.valueOf(((Number) count2).longValue() + 1L));
                                        }

                                        // Resetting the wait to 0 makes the next resend of the
                                        // same frame wait another 11 ticks.
                                        pendingPackets.put(p.getKey(), Long.valueOf(0L));
                                    }
                                }
                            }
                        } else {
                            // With no frames outstanding, both the wait counts and the resend
                            // counts are dropped, so a reused sequence number starts fresh.
                            if (!pendingPackets.isEmpty())
                                pendingPackets.clear();
                            if (!resendMap.isEmpty())
                                resendMap.clear();
                        }
                        // The sleep sets the tick length; an interrupt here throws and ends the
                        // thread.
                        Thread.sleep(1000L);
                    } catch (InterruptedException ignored) {
                        return;
                    }
                } while (true);
            }

            default:
                // Only the w constructor sets threshold 4, so this branch runs once for mode 1 and
                // passes maxSameResend, tag and payload as they stand.
                if (this.resendThreshold == 4) {
                    int r = this.maxSameResend;
                    String t = this.tag;
                    byte[] data = (byte[]) this.payload;
                    ((w) this.resendCounts).a(r, t, data, true);
                }
        }
    }
}
