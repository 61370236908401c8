package app.upgrade;

import android.util.Log;

import androidx.appcompat.app.f_2;

import java.util.concurrent.ConcurrentLinkedQueue;

import app.bridge.BridgeState;
import app.bridge.UpgradeSession;
import app.chunk.ChunkSettings;
import app.player.PlayerController;
import app.state.PlaylistState;
import app.ui.listeners.ParserCallbackAdapter;
import app.ui.listeners.TargetHolder;
import app.upgrade.model.UpgradeStep;
import app.upload.UploadRequest;

/**
 * The GAIA upgrade client of the upgrade helper (PlayerController's upgrade role; the name is the
 * callers'): the session flags, the chunk size, the negotiated session, the listener that reports
 * to the helper and the scheduler it runs delayed steps on. Messages go out through the helper's
 * upload queue.
 */
public final class RetrofitBuilder {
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
    }

    /** Same as sendPacket (the name DelayedCheckRunnable uses). */
    public void dispatch(f_2 message, Object callback) {
        sendPacket(message, callback);
    }

    /** The device answered message; kept for the step that waits on it. */
    public void onMessage(f_2 message) {
        lastMessage = message;
        if (flags.debugEnabled.get()) {
            Log.d("UpgradeManager", "received " + message + " in step " + step);
        }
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
