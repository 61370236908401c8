package app.upgrade;

import android.util.Log;

import androidx.appcompat.app.f_2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.bluetooth.events.DelayedCheckRunnable;
import app.bridge.BridgeState;
import app.bridge.UpgradeSession;
import app.callback.MultiCallbackHandler;
import app.chunk.ChunkSettings;
import app.player.PlayerController;
import app.state.PlaylistState;
import app.ui.listeners.ParserCallbackAdapter;
import app.ui.listeners.TargetHolder;
import app.upgrade.model.UpgradeOption;
import app.upgrade.model.UpgradeStep;
import app.upload.UploadRequest;
import command.UpgradeCommand;
import events.EventBus;

/**
 * The GAIA upgrade client of the upgrade helper (PlayerController's upgrade role; the name is the
 * callers'): the session flags, the chunk size, the negotiated session, the listener that reports
 * to the helper and the scheduler it runs delayed steps on. Messages go out through the helper's
 * upload queue.
 *
 * The upgrade runs the VM upgrade protocol (opcodes as androidx.appcompat.app.f_2 carries them):
 * SYNC_REQ with the file's identifier, SYNC_CFM with where the device stands (resume point), START_REQ,
 * START_CFM, then by resume point: the data (START_DATA_REQ, DATA_BYTES_REQ answered with DATA chunks,
 * the last one flagged), the validation (IS_VALIDATION_DONE_REQ until TRANSFER_COMPLETE_IND), the
 * transfer-complete confirmation (the device reboots), after the reboot the in-progress confirmation,
 * COMMIT_REQ and its confirmation, COMPLETE_IND. The confirmations go to the app through the helper's
 * event bus (StateEvent type 3) and come back as app.bluetooth2.UpgradeTask replies.
 */
public final class RetrofitBuilder {
    public static final int START_REQ = 0x01;
    public static final int START_CFM = 0x02;
    public static final int DATA_BYTES_REQ = 0x03;
    public static final int DATA = 0x04;
    public static final int ABORT_REQ = 0x07;
    public static final int ABORT_CFM = 0x08;
    public static final int TRANSFER_COMPLETE_IND = 0x0B;
    public static final int TRANSFER_COMPLETE_RES = 0x0C;
    public static final int IN_PROGRESS_RES = 0x0E;
    public static final int COMMIT_REQ = 0x0F;
    public static final int COMMIT_CFM = 0x10;
    public static final int ERROR_WARN_IND = 0x11;
    public static final int COMPLETE_IND = 0x12;
    public static final int SYNC_REQ = 0x13;
    public static final int SYNC_CFM = 0x14;
    public static final int START_DATA_REQ = 0x15;
    public static final int IS_VALIDATION_DONE_REQ = 0x16;
    public static final int IS_VALIDATION_DONE_CFM = 0x17;
    public static final int ERROR_WARN_RES = 0x1F;

    /** Where the device stands (SYNC_CFM): data transfer, validation, transfer complete, rebooted, commit. */
    public static final int RESUME_START = 0;
    public static final int RESUME_VALIDATE = 1;
    public static final int RESUME_TRANSFER_COMPLETE = 2;
    public static final int RESUME_IN_PROGRESS = 3;
    public static final int RESUME_COMMIT = 4;

    /** Confirmations as app.ota.OtaUpgradeListener and UpgradeTask number them. */
    public static final int CONFIRM_BATTERY_LOW = 1;
    public static final int CONFIRM_COMMIT = 2;
    public static final int CONFIRM_IN_PROGRESS = 3;
    public static final int CONFIRM_TRANSFER_COMPLETE = 4;
    /** The same confirmations as UpgradeManager.getAvailableOptions numbers them. */
    private static final int OPTIONS_TRANSFER_COMPLETE = 1;
    private static final int OPTIONS_COMMIT = 2;
    private static final int OPTIONS_IN_PROGRESS = 3;
    private static final int OPTIONS_BATTERY_LOW = 5;
    /** The device's error code for a battery too low to upgrade. */
    public static final int ERROR_BATTERY_LOW = 0x21;

    public final PlaylistState flags = new PlaylistState();
    /** The same flags, under the name ActionDispatcher, UpgradeTask and DelayedCheckRunnable read. */
    public final PlaylistState state = flags;
    public final ChunkSettings chunkSettings = new ChunkSettings();
    /** What the device negotiated (app.bridge.UpgradeSession). */
    public final Object session = new UpgradeSession();
    /** Whether a listener is attached (app.bridge.BridgeState). */
    public final Object bridgeState = new BridgeState();
    /** The upgrade helper that owns this client (a TargetHolder of the PlayerController). */
    public Object target;
    /** Reports the upgrade's steps (a ParserCallbackAdapter of kind 9). */
    public final Object listener;
    /** Runs delayed steps (a MultiCallbackHandler of kind 22). */
    public final Object scheduler;
    public volatile UpgradeStep step = UpgradeStep.INITIAL;
    /** The last status reported (notifyStatus) and the code the session ended with (finishWithCode). */
    public volatile int status;
    public volatile int endCode;
    /** The last upgrade message received from the device. */
    public volatile f_2 lastMessage;
    /** The file being upgraded to, and where the device said it stands. */
    private volatile byte[] file;
    private volatile int resumePoint;

    public RetrofitBuilder(Object listener, Object scheduler) {
        this.listener = listener;
        this.scheduler = scheduler;
        if (listener instanceof ParserCallbackAdapter) {
            this.target = new TargetHolder(((ParserCallbackAdapter) listener).target);
        }
    }

    /** Ends the session: nothing is under way, waiting or confirmed any more, and the file position is back at 0. */
    public void close() {
        flags.running.set(false);
        flags.ready.set(false);
        flags.paused.set(false);
        flags.confirmed.set(false);
        flags.index.set(0);
        ((UpgradeSession) session).reset();
    }

    /** Queues message for the device on the helper's upload queue; callback travels with it as the send options. */
    public void sendPacket(f_2 message, Object callback) {
        PlayerController controller = controller();
        if (controller == null) {
            Log.w("UpgradeManager", "[sendPacket] no upgrade helper for " + message);
            return;
        }
        ((ConcurrentLinkedQueue) controller.timerManager).add(new UploadRequest(message.toBytes(), callback));
        controller.processUploadQueue();
        // The device reboots once it has the answer to "transfer complete" (unless it is an abort): the
        // link's loss is then the reboot. A loss heard first (the helper already reconnecting) stays so.
        if (message.b == TRANSFER_COMPLETE_RES && (message.c.length == 0 || message.c[0] != UpgradeOption.ABORT.value)) {
            step = UpgradeStep.COMMIT;
            if (controller.state == PlaybackState.UPLOAD) {
                controller.setState(PlaybackState.VALIDATION);
            }
        }
    }

    /** Takes file as the upgrade's file: the session is open and upgrading, from the file's start. */
    public synchronized void start(byte[] file) {
        this.file = file;
        close();
        flags.aborted.set(false);
        flags.running.set(true);
        flags.ready.set(true);
        step = UpgradeStep.INITIAL;
        endCode = 0;
    }

    /** The upgrade channel is open: asks where the device stands with this file (SYNC_REQ with its identifier). */
    public void startSync() {
        byte[] data = file;
        if (data == null || !flags.ready.get()) {
            return;
        }
        sendPacket(new f_2(SYNC_REQ, fileIdentifier(data)), null);
    }

    /** The file's identifier: the last four bytes of its MD5. */
    public static byte[] fileIdentifier(byte[] data) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(data);
            return new byte[] {md5[12], md5[13], md5[14], md5[15]};
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Same as sendPacket (the name DelayedCheckRunnable uses). */
    public void dispatch(f_2 message, Object callback) {
        sendPacket(message, callback);
    }

    /** The device answered message: the upgrade goes on from it. */
    public synchronized void onMessage(f_2 message) {
        lastMessage = message;
        if (flags.debugEnabled.get()) {
            Log.d("UpgradeManager", "received " + message + " in step " + step);
        }
        byte[] c = message.c;
        switch (message.b) {
            case SYNC_CFM:
                resumePoint = c.length > 0 ? c[0] : RESUME_START;
                int version = c.length > 5 ? c[5] & 0xFF : 3;
                UpgradeSession negotiated = (UpgradeSession) session;
                negotiated.protocolVersion.set(version);
                negotiated.extended.set(version >= 4);
                negotiated.active.set(true);
                sendPacket(new f_2(START_REQ), null);
                break;
            case START_CFM:
                if (c.length > 0 && c[0] != 0) {
                    // The device is busy: the start request goes again a little later.
                    ((MultiCallbackHandler) scheduler).schedule(new DelayedCheckRunnable(this, 0), 500L);
                    break;
                }
                onStarted();
                break;
            case DATA_BYTES_REQ:
                sendData(readInt(c, 0, 4), readInt(c, 4, 4));
                break;
            case IS_VALIDATION_DONE_CFM:
                ((MultiCallbackHandler) scheduler).schedule(new DelayedCheckRunnable(this, 1), Math.max(readInt(c, 0, 2), 10));
                break;
            case TRANSFER_COMPLETE_IND:
                step = UpgradeStep.VALIDATION;
                ask(CONFIRM_TRANSFER_COMPLETE, OPTIONS_TRANSFER_COMPLETE);
                break;
            case COMMIT_REQ:
                step = UpgradeStep.COMMIT;
                ask(CONFIRM_COMMIT, OPTIONS_COMMIT);
                break;
            case COMPLETE_IND:
                complete();
                break;
            case ERROR_WARN_IND:
                int code = readInt(c, 0, 2);
                sendPacket(new f_2(ERROR_WARN_RES, new byte[] {(byte) (code >> 8), (byte) code}), null);
                if (code == ERROR_BATTERY_LOW) {
                    flags.paused.set(true);
                    ask(CONFIRM_BATTERY_LOW, OPTIONS_BATTERY_LOW);
                } else if (listener instanceof ParserCallbackAdapter) {
                    ((ParserCallbackAdapter) listener).postCommand(new UpgradeCommand(code));
                }
                break;
            case ABORT_CFM:
                close();
                break;
            default:
                Log.w("UpgradeManager", "[onMessage] unexpected " + message);
        }
    }

    /** START_CFM: the upgrade goes on where the device stands. */
    private void onStarted() {
        switch (resumePoint) {
            case RESUME_START:
                step = UpgradeStep.UPLOAD;
                flags.index.set(0);
                sendPacket(new f_2(START_DATA_REQ), null);
                break;
            case RESUME_VALIDATE:
                step = UpgradeStep.VALIDATION;
                sendPacket(new f_2(IS_VALIDATION_DONE_REQ), null);
                break;
            case RESUME_TRANSFER_COMPLETE:
                step = UpgradeStep.VALIDATION;
                ask(CONFIRM_TRANSFER_COMPLETE, OPTIONS_TRANSFER_COMPLETE);
                break;
            case RESUME_COMMIT:
                step = UpgradeStep.COMMIT;
                ask(CONFIRM_COMMIT, OPTIONS_COMMIT);
                break;
            default:
                // Rebooted on the new image: the device waits for the in-progress answer.
                step = UpgradeStep.COMMIT;
                ask(CONFIRM_IN_PROGRESS, OPTIONS_IN_PROGRESS);
                break;
        }
    }

    /**
     * DATA_BYTES_REQ: sends count bytes of the file, skip bytes after the position reached, in chunks of the
     * chunk size; the last chunk of the file is flagged, and the validation is asked for after it.
     */
    private void sendData(int count, int skip) {
        byte[] data = file;
        if (data == null) {
            return;
        }
        int position = Math.min(data.length, flags.index.get() + Math.max(skip, 0));
        int end = (int) Math.min((long) data.length, (long) position + Math.max(count, 0));
        int chunk = Math.max(1, ((ChunkSettings) chunkSettings).getChunkSize());
        do {
            int length = Math.min(chunk, end - position);
            boolean last = position + length >= data.length;
            byte[] payload = new byte[length + 1];
            payload[0] = (byte) (last ? 1 : 0);
            System.arraycopy(data, position, payload, 1, length);
            position += length;
            flags.index.set(position);
            sendPacket(new f_2(DATA, payload), null);
            publish(StateEvent.progress(data.length == 0 ? 100.0 : position * 100.0 / data.length));
        } while (position < end);
        if (position >= data.length) {
            step = UpgradeStep.VALIDATION;
            sendPacket(new f_2(IS_VALIDATION_DONE_REQ), null);
        }
    }

    /** The device asks for a confirmation; the options are those UpgradeTask accepts for it. */
    private void ask(int confirmation, int options) {
        publish(StateEvent.confirmation(confirmation, UpgradeManager.getAvailableOptions(options, ((UpgradeSession) session).extended.get())));
    }

    /** COMPLETE_IND: the new firmware is committed; the helper reports the end and the session closes. */
    private void complete() {
        step = UpgradeStep.END;
        PlayerController controller = controller();
        if (controller != null) {
            controller.setState(PlaybackState.COMPLETE);
        }
        close();
        publish(StateEvent.end(1));
    }

    private void publish(StateEvent event) {
        PlayerController controller = controller();
        if (controller != null) {
            ((EventBus) controller.registry).dispatch(event);
        }
    }

    private static int readInt(byte[] data, int offset, int length) {
        int value = 0;
        for (int i = 0; i < length; i++) {
            value = (value << 8) | (offset + i < data.length ? data[offset + i] & 0xFF : 0);
        }
        return value;
    }

    /** A message could not be handled: the upgrade is aborted. */
    public void onError(UpgradeException error) {
        Log.w("UpgradeManager", "[onError] " + error.getMessage());
        abort();
    }

    public void notifyStatus(int status) {
        this.status = status;
        Log.i("UpgradeManager", "status " + status + " in step " + step);
    }

    /** The upgrade goes on after a pause: the start request goes out again. */
    public void resume() {
        flags.paused.set(false);
        if (flags.ready.get()) {
            sendPacket(new f_2(1), null);
        }
    }

    /** Stops the upgrade: the helper moves to ABORTING and the session ends. */
    public void abort() {
        flags.aborted.set(true);
        if (listener instanceof ParserCallbackAdapter) {
            ((ParserCallbackAdapter) listener).abort();
        }
        close();
    }

    /** Ends the session with code (3: the user declined the commit). */
    public void finishWithCode(int code) {
        endCode = code;
        step = UpgradeStep.END;
        close();
    }

    public void setStep(UpgradeStep step) {
        this.step = step;
    }

    private PlayerController controller() {
        Object holder = target;
        if (holder instanceof TargetHolder && ((TargetHolder) holder).target instanceof PlayerController) {
            return (PlayerController) ((TargetHolder) holder).target;
        }
        return null;
    }
}
