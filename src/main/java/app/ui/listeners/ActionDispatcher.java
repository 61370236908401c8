/*
 * A multi-purpose listener whose int type and Object target decide what runs. As a Retrofit
 * Callback it sends type 4 responses to the manual handler and all other types to the music-list
 * handler. As a LiveData Observer it loads a cover image. The remaining methods cast target to a
 * task Dispatcher, a PlayerController or a PhotoViewAttacher. Each method casts target to one
 * fixed type, so it only works on an instance built with a matching target; a mismatch throws
 * ClassCastException. The upgrade methods share atomic flags in the playlist and bridge state
 * reached through controller.pipeline.builder, so attachListener, handleStateAction, stopUpgrade
 * and onBytesReceived read and reset the same state.
 */
package app.ui.listeners;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.util.Preconditions;
import com.ixvonia.audio.R;
import com.ixvonia.audio.data.response.HfmMusicData;
import com.ixvonia.audio.data.response.HfmMusicResponse;
import com.ixvonia.audio.data.response.ManualResponse;
import com.ixvonia.audio.ui.WebActivity;
import com.ixvonia.audio.ui.WhiteNoiseActivity;
import com.ixvonia.audio.ui.base.BaseActivity;
import com.ixvonia.audio.viewmodel.WhiteNoiseViewModel;

import java.util.concurrent.ConcurrentHashMap;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import app.bridge.BridgeState;
import app.callback.ResultCallback;
import app.control.DispatchController;
import app.core.ContinuityLifecycle;
import app.upgrade.RetrofitBuilder;
import app.devicemode.UsbAudioModeFragment;
import app.dispatch2.TaggedDispatcher;
import events.EventBus;
import app.events.PayloadEvent;
import app.ota.Dispatcher;
import app.upgrade.PlaybackState;
import app.upgrade.StateEvent;
import app.player.PlayerController;
import app.state.PlaylistState;
import app.task.ScheduledTask;
import app.ui.devices.WhiteNoiseBinding;
import app.upgrade.MessageParseException;
import app.upgrade.UpgradeException;
import app.upgrade.UpgradeHelper;
import app.util.ActivityUtils;
import app.util.ConfirmationUtils;
import util.ScreenUtils;
import com.luck.picture.lib.photoview.PhotoViewAttacher;
import util.ClientInfoBuilder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.fileio.Logger;

public final class ActionDispatcher implements Observer, Callback {

    /**
     * Chooses the branch in onResponse and onFailure: 4 is the manual-download response and every
     * other value is the music list. In the third constructor, 6 builds a PlayerController.
     */
    public final int type;
    /**
     * Every method casts this field, so its runtime type must match the method being called.
     */
    public final Object target;
    /** Runs tasks on the main thread (the no-argument task box only; EventDispatcher posts through it). */
    public Object mainExecutor;

    /**
     * Stores both values as given and leaves mainExecutor null. The caller must pass a target
     * whose type fits the methods it will use.
     */
    public ActionDispatcher(final int type, final Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Fixes type 5 and builds a Dispatcher(11) target plus a main-thread executor. post, schedule2
     * and cancelTask read this Dispatcher's resource, inner and scheduler fields.
     */
    public ActionDispatcher() {
        this.type = 5;
        target = new Dispatcher(11);
        mainExecutor = new app.executor.MainExecutor();
    }

    /**
     * Type 6 wraps the dispatcher in a PlayerController, which the upgrade methods require. Any
     * other type yields a DispatchController, and those methods would then fail their cast.
     */
    public ActionDispatcher(final TaggedDispatcher dispatcher, final int type) {
        this.type = type;
        switch (type) {
            case 6:
                target = new PlayerController(dispatcher);
                return;
            default:
                target = new DispatchController(dispatcher);
        }
    }

    /**
     * With type 4 the body must be a ManualResponse and the target a UsbAudioModeFragment. Any
     * other type expects an HfmMusicResponse body and a WhiteNoiseViewModel target.
     */
    @Override
    public final void onResponse(Call call, Response prefs) {
        switch (type) {
            case 4:
                handleManualResponse(call, prefs);
                return;
            default:
                handleResponseB(call, prefs);
        }
    }

    /**
     * Failures are split by the same type test as onResponse.
     */
    @Override
    public final void onFailure(Call call, Throwable t) {
        switch (type) {
            case 4:
                handleErrorA(call, t);
                return;
            default:
                handleErrorB(call, t);
        }
    }

    /**
     * Only HTTP-success responses are used. The list is published both to the LiveData for
     * observers and to the plain musicList field.
     */
    private void handleResponseB(Call call, Response prefs) {
        if (prefs.raw().isSuccessful()) {
            HfmMusicResponse body = (HfmMusicResponse) prefs.body();
            Logger.log("HfmMusic:", body.toString());
            final List<HfmMusicData> data = body.getResources();
            final WhiteNoiseViewModel viewModel = (WhiteNoiseViewModel) target;
            viewModel.songListLiveData.setValue(data);
            viewModel.musicList = data;
            // An existing selection survives a refresh. For example, reloading while song 3 is
            // current does not jump back to song 0. An empty list also leaves the selection unset.
            if (viewModel.currentSongLiveData.getValue() == null && !data.isEmpty()) {
                final HfmMusicData next = data.get(0);
                viewModel.setCurrentMusic(next);
            }
        }
    }

    private void handleErrorA(Call call, Throwable t) {
    }

    private void handleErrorB(Call call, Throwable t) {
    }

    /**
     * The task runs on a worker thread of the pool stored in the Dispatcher's resource field, not
     * on the caller's thread.
     */
    public final void post(final Runnable task) {
        ((ThreadPoolExecutor) ((Dispatcher) target).resource).execute(task);
    }

    /**
     * Only the id-map entry and the task's active flag change; the entry queued in the scheduler
     * is left in place. An unknown or already-cancelled id removes nothing and is ignored.
     */
    public final void cancelTask(final long taskId) {
        final ScheduledTask task = (ScheduledTask) ((ConcurrentHashMap) ((Dispatcher) ((Dispatcher) target).inner).resource)
                .remove(Long.valueOf(taskId));
        if (task != null) {
            task.active.set(false);
        }
    }

    /**
     * Ids come from a shared AtomicLong, so each call gets a fresh id: a counter at 41 gives 42.
     * The task is put in the map before it is scheduled, so cancelTask can find it even when delay
     * is 0.
     */
    public final long schedule2(final Runnable task, final long delay) {
        final Dispatcher inner = (Dispatcher) ((Dispatcher) target).inner;
        final long taskId = ((AtomicLong) ((ContinuityLifecycle) inner.inner).builder).incrementAndGet();
        final ScheduledTask scheduled = new ScheduledTask(inner, task, taskId);
        ((ConcurrentHashMap) inner.resource).put(taskId, scheduled);
        ((ScheduledExecutorService) inner.scheduler).schedule(scheduled, delay, TimeUnit.MILLISECONDS);
        return taskId;
    }

    /**
     * Only result code 300 opens the manual. A null body or any other code does nothing.
     */
    private void handleManualResponse(
            final Call call,
            final Response response) {
        final Object obj = response.body();
        if (obj == null) {
            return;
        }
        final ManualResponse data = (ManualResponse) obj;
        Logger.log("Manual:", data.toString());
        final int code = data.getCode();
        if (code == 300) {
            final String downloadUrl = data.getDownload_url();
            final UsbAudioModeFragment fragment = (UsbAudioModeFragment) target;
            final FragmentActivity requireActivity = fragment.requireActivity();
            final Intent intent = new Intent(requireActivity, WebActivity.class);
            final String title = fragment.getString(R.string.user_manual);
            intent.putExtra("title", title);
            // Builds a local asset viewer URL with the download link as a query value.
            final StringBuilder sb = new StringBuilder();
            sb.append("file:///android_asset/");
            sb.append("index.html?file=");
            // Uri.encode escapes characters such as '/', ':', '?', '&' and space ("a b" becomes
            // "a%20b"), so the whole link stays a single file parameter.
            final String encode = Uri.encode(downloadUrl);
            sb.append(encode);
            final String viewerUrl = sb.toString();
            final String format = ConfirmationUtils.join("viewerUrl:", viewerUrl);
            Logger.log(fragment.deviceName, format);
            intent.putExtra("url", viewerUrl);
            fragment.startActivity(intent);
        }
    }

    /**
     * Receives the newly current song and has Glide load its cover URL into binding.cover with a
     * cross-fade. The request manager comes from the activity, so the load follows that activity's
     * lifecycle.
     */
    @Override
    public final void onChanged(final Object value) {
        final HfmMusicData data = (HfmMusicData) value;

        final WhiteNoiseBinding binding = ((WhiteNoiseActivity) target).binding;

        final BaseActivity activity = (WhiteNoiseActivity) this.target;
        // Throws with this message if target is null, before Glide.get would use it.
        Preconditions.checkNotNull(activity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        final Glide glide = Glide.get(activity);

        final RequestManager with = glide.getRequestManagerRetriever().get(activity);
        final String cover = data.getCover();

        final RequestManager glideRequests = with;

        final RequestBuilder thumbnail = glideRequests.load(cover);

        final DrawableTransitionOptions paramsBox = DrawableTransitionOptions.withCrossFade();

        thumbnail.transition(paramsBox).into(binding.cover);
    }

    /**
     * Stores the helper on the controller and resets the state to INITIALISATION when the
     * controller is ready. Only the call that wins the bridge flag's false-to-true swap can
     * resume, and only while playing is set. It then resumes the helper of the controller held in
     * retrofitBuilder.target. A repeat call while the flag is already true therefore never resumes
     * twice.
     */
    public final void attachListener(final UpgradeHelper listener) {
        final PlayerController controller = (PlayerController) target;
        controller.upgradeHelper = listener;
        if (controller.isReady()) {
            controller.setState(PlaybackState.INITIALISATION);
        }
        final ContinuityLifecycle continuityLifecycle = (ContinuityLifecycle) controller.pipeline;
        final RetrofitBuilder retrofitBuilder = (RetrofitBuilder) continuityLifecycle.builder;
        final PlaylistState readyState = (PlaylistState) retrofitBuilder.state;
        // Read before the flag swap; it decides whether the winning call resumes.
        final boolean abortUpgrade = ((AtomicBoolean) readyState.playing).get();
        final BridgeState bridgeState = (BridgeState) retrofitBuilder.bridgeState;
        final AtomicBoolean readout = (AtomicBoolean) bridgeState.flag;
        final boolean truth = true;
        if (readout.compareAndSet(false, truth)) {
            if (abortUpgrade) {
                final TargetHolder target = (TargetHolder) retrofitBuilder.target;
                final PlayerController controller1 = (PlayerController) target.target;
                final UpgradeHelper upgradeHelper = (UpgradeHelper) controller1.upgradeHelper;
                if (upgradeHelper != null) {
                    upgradeHelper.resume();
                }
            }
        }
    }

    public final void applyZoom(final float scale, final float pivotX, final float pivotY, final float imageX, final float imageY) {
        final PhotoViewAttacher zt = (PhotoViewAttacher) target;
        if (zt.getScale() < zt.getMaximumScale() || scale < 1.0f) {
            final android.graphics.Matrix matrix = new android.graphics.Matrix();
            zt.getSuppMatrix(matrix);
            matrix.postScale(scale, scale, pivotX, pivotY);
            matrix.postTranslate(imageX, imageY);
            zt.setDisplayMatrix(matrix);
        }
    }

    /**
     * Does nothing unless the controller is ready. Code 0 cancels uploads, clears the playlist
     * flags and index, sets END, posts a PayloadEvent(3) carrying the wrapped callback and
     * dispatches a StateEvent. Code 1 only aborts. Code 2 clears the bridge flag. Any other
     * resolved code only reaches the abort below, so each call that passes the ready check aborts
     * exactly once.
     */
    public final void handleStateAction(final int stateCode, final ResultCallback action) {
        PlayerController controller = (PlayerController) target;
        if (!controller.isReady()) {
            return;
        }
        int resolved = ClientInfoBuilder.resolveState(stateCode);
        final PlaybackState stopState = PlaybackState.END;
        ContinuityLifecycle continuity = (ContinuityLifecycle) controller.pipeline;
        if (resolved == 0) {
            controller.cancelUploads();
            RetrofitBuilder retrofit = (RetrofitBuilder) continuity.builder;
            PlaylistState playlistState = (PlaylistState) retrofit.state;
            // The compareAndSet uses the value just read, so it sets false unless another thread
            // changed the flag in between.
            boolean playing = ((AtomicBoolean) playlistState.playing).get();
            ((AtomicBoolean) playlistState.playing).compareAndSet(playing, false);
            ((AtomicBoolean) playlistState.paused).set(false);
            ((AtomicBoolean) playlistState.looping).set(false);
            ((AtomicInteger) playlistState.index).set(0);
            ((AtomicBoolean) playlistState.shuffle).set(false);
            ((AtomicBoolean) playlistState.repeat).set(false);
            controller.setState(stopState);
            final androidx.appcompat.widget.c0_2 callback = new androidx.appcompat.widget.c0_2(action);
            EventBus eventBus = (EventBus) controller.registry;
            eventBus.post(new PayloadEvent(3, callback));
            // Carries the same END state, with progress 100.0.
            StateEvent event = new StateEvent(4, stopState, 100.0, 0, null, 0);
            eventBus.dispatch(event);
        } else {
            if (resolved == 1) {
                controller.abortUpgrade(new androidx.appcompat.widget.c0_2(action));
            }
            if (resolved == 2) {
                RetrofitBuilder retrofit = (RetrofitBuilder) continuity.builder;
                BridgeState bridge = (BridgeState) retrofit.bridgeState;
                ((AtomicBoolean) bridge.flag).compareAndSet(true, false);
            }
        }
        // The abort runs once for every resolved code; code 1 has already run it above.
        if (resolved != 1) {
            controller.abortUpgrade(new androidx.appcompat.widget.c0_2(action));
        }
    }

    /**
     * Clears the bridge flag; if it was already false, it stays false. If paused was set, it is
     * cleared and status 4 is reported. Uploads are cancelled last, whether or not anything was
     * paused.
     */
    public final void stopUpgrade() {
        final PlayerController controller = (PlayerController) target;
        final ContinuityLifecycle continuityLifecycle = (ContinuityLifecycle) controller.pipeline;
        final RetrofitBuilder retrofitBuilder = (RetrofitBuilder) continuityLifecycle.builder;
        final BridgeState bridgeState = (BridgeState) retrofitBuilder.bridgeState;
        final AtomicBoolean readout = (AtomicBoolean) bridgeState.flag;
        readout.compareAndSet(true, false);
        final PlaylistState readyState = (PlaylistState) retrofitBuilder.state;
        final boolean onHold = ((AtomicBoolean) readyState.paused).get();
        if (onHold) {
            ((AtomicBoolean) readyState.paused).set(false);
            retrofitBuilder.notifyStatus(4);
        }
        controller.cancelUploads();
    }

    /**
     * Bytes are parsed into a message and forwarded to onMessage while playing is set, or when the
     * opcode is 8. Any other message is logged as a warning with its opcode label and dropped. A
     * MessageParseException is wrapped in an UpgradeException and passed to onError, so it never
     * leaves this method.
     */
    public final void onBytesReceived(final byte[] data) {
        final PlayerController controller = (PlayerController) target;
        final ContinuityLifecycle continuityLifecycle = (ContinuityLifecycle) controller.pipeline;
        final RetrofitBuilder retrofitBuilder = (RetrofitBuilder) continuityLifecycle.builder;
        final PlaylistState readyState = (PlaylistState) retrofitBuilder.state;
        try {
            final androidx.appcompat.app.f_2 message = new androidx.appcompat.app.f_2(data);
            final int opcode = message.b;
            final boolean ready = ((AtomicBoolean) readyState.playing).get();
            // opcode 8 is still handled after the upgrade has stopped
            final boolean completing = opcode == 8;
            if (ready || completing) {
                final AtomicBoolean readout = (AtomicBoolean) readyState.shuffle;
                final boolean messaging = readout.get();
                final Pair<String, androidx.appcompat.app.f_2> message1 = new Pair<>("message", message);
                ScreenUtils.debugLog(messaging, "received", message1);
                retrofitBuilder.onMessage(message);
                return;
            }
            final String motionStateLabel = ActivityUtils.opcodeLabel(opcode);
            Log.w("UpgradeManager", "Received upgrade message while application is not upgrading anymore, opcode received: " + motionStateLabel);
        } catch (final MessageParseException error) {
            final UpgradeException exception = new UpgradeException(error);
            retrofitBuilder.onError(exception);
        }
    }
}
