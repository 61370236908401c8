/*
 * Routes dialog, LiveData and Retrofit callbacks to one of several targets, with the integer kind
 * fixed at construction choosing each method's branch. The two-argument constructor pairs any kind
 * with any target. The no-argument constructor builds kind 7 around an asynchronous main-looper
 * Handler, and the TextView constructor builds kind 8 around a TextViewHelper. onConfirm either
 * resets a KeySettingActivity's key bindings or starts an upgrade step on an OtaActivity.
 * onResponse and onFailure complete a CompletableFuture, resume a Continuation, or open the user
 * manual from a WifiModeFragment.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bumptech.glide.d_2;
import com.ixvonia.audio.R;
import com.ixvonia.audio.data.response.ManualResponse;
import com.ixvonia.audio.ui.KeySettingActivity;
import com.ixvonia.audio.ui.OtaActivity;
import com.ixvonia.audio.ui.WebActivity;
import com.ixvonia.audio.ui.WhiteNoiseActivity;

import app.bridge.DispatchTask;
import app.compat.TextViewHelper;
import app.devicemode.WifiModeFragment;
import app.dialog.DialogCallback;
import app.fileio.Logger;
import app.util.ConfirmationUtils;
import app.ui.devices.OtaBinding;
import app.ui.devices.WhiteNoiseBinding;
import protocol.ChannelSelect;
import protocol.KeyAction;
import protocol.KeyFunction;

import java.lang.reflect.InvocationTargetException;
import kotlin.coroutines.Continuation;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import java.util.concurrent.CompletableFuture;

/**
 * 动作回调
 */
public final class ActionCallback implements DialogCallback, Observer<Object>, Callback {

    /**
     * Decides the behaviour of every callback and fixes the type of target: 0 is a
     * KeySettingActivity, 3 a CompletableFuture, 4 a Continuation, 7 a Handler and 8 a TextViewHelper.
     * Other values take each method's default branch.
     */
    public final int kind;
    /**
     * Untyped receiver of every callback. Each method casts it to the type its branch expects, so
     * a kind that does not match the target fails only when that branch runs.
     */
    public final Object target;

    /**
     * Stores kind and target as given, without checking that they agree.
     */
    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds kind 7 with a Handler on the main looper whose messages are asynchronous, so
     * synchronization barriers in the looper's queue do not hold them back.
     */
    public ActionCallback() {
        this.kind = 7;
        Looper mainLooper = Looper.getMainLooper();
        Handler handler;
        // Asynchronous main-thread handler; below API 28 the hidden constructor is used via reflection
        if (Build.VERSION.SDK_INT >= 28) {
            handler = Handler.createAsync(mainLooper);
        } else {
            try {
                // TRUE as the last argument requests asynchronous messages, and null means the
                // Handler has no Callback.
                handler = Handler.class
                        .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                        .newInstance(mainLooper, null, Boolean.TRUE);
            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                // If the constructor cannot be found or invoked, an ordinary synchronous
                // main-looper Handler is used, so construction still succeeds.
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                handler = new Handler(mainLooper);
            } catch (InvocationTargetException e) {
                // An exception thrown inside the constructor itself is rethrown as-is when
                // unchecked and wrapped in a RuntimeException otherwise, so callers never see
                // InvocationTargetException.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            }
        }
        this.target = handler;
    }

    /**
     * Fixes kind to 8 and wraps the TextView in a TextViewHelper.
     */
    public ActionCallback(TextView target) {
        this.kind = 8;
        this.target = new TextViewHelper(target);
    }

    private void onErrorCallback(Call call, Throwable e) {
    }

    private void onStartCallback() {
    }

    private void onStopCallback() {
    }

    /**
     * Every kind ignores cancellation.
     */
    @Override
    public void onCancel() {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            default:
                break;
        }
    }

    @Override
    public void onConfirm() {
        switch (kind) {
            // Kind 0 rewrites all eight key assignments. Both sides get play/pause on click,
            // previous song on double click and next song on triple hit, while long press maps to
            // ANC switching on the left and to the voice assistant on the right.
            case 0:
                KeySettingActivity activity = (KeySettingActivity) target;
                activity.soundModeViewModel.setSoundMode(ChannelSelect.LEFT, KeyAction.CLICK, KeyFunction.PLAY_OR_PAUSE);
                activity.soundModeViewModel.setSoundMode(ChannelSelect.LEFT, KeyAction.DOUBLE_CLICK, KeyFunction.PREVIOUS_SONG);
                activity.soundModeViewModel.setSoundMode(ChannelSelect.LEFT, KeyAction.TRIPLE_HIT, KeyFunction.NEXT_SONG);
                activity.soundModeViewModel.setSoundMode(ChannelSelect.LEFT, KeyAction.LONG_PRESS, KeyFunction.ANC_SWITCH);
                activity.soundModeViewModel.setSoundMode(ChannelSelect.RIGHT, KeyAction.CLICK, KeyFunction.PLAY_OR_PAUSE);
                activity.soundModeViewModel.setSoundMode(ChannelSelect.RIGHT, KeyAction.DOUBLE_CLICK, KeyFunction.PREVIOUS_SONG);
                activity.soundModeViewModel.setSoundMode(ChannelSelect.RIGHT, KeyAction.TRIPLE_HIT, KeyFunction.NEXT_SONG);
                activity.soundModeViewModel.setSoundMode(ChannelSelect.RIGHT, KeyAction.LONG_PRESS, KeyFunction.VOICE_ASSISTANT);
                break;

            // Any other kind treats target as an OtaActivity. It shows the tip dialog with an
            // empty message unless it is already added, then posts DispatchTask 17 on the upgrade
            // view model's worker with a GenericCallbackHandler of kind 3 for this activity.
            default:
                OtaActivity trigger = (OtaActivity) target;
                if (!trigger.tipDialog.isAdded()) {
                    trigger.tipDialog.message = "";
                    trigger.tipDialog.show(trigger.getSupportFragmentManager(), trigger.tag);
                }

                GenericCallbackHandler callback = new GenericCallbackHandler(3, trigger);
                DispatchTask task = new DispatchTask(trigger.upgradeViewModel, 17, callback);
                trigger.upgradeViewModel.worker.post(task);
                ((OtaBinding) trigger.binding).upgradeButton.setEnabled(false);
                ((OtaBinding) trigger.binding).statusText.setSelected(false);
                break;
        }
    }

    @Override
    public void onResponse(Call call, Response result) {
        switch (kind) {
            // Kind 3 completes the future with the body on a 2xx reply. Any other status completes
            // it exceptionally with an HttpException that carries the whole response, so the
            // status code stays readable.
            case 3:
                boolean isOk = result.isSuccessful();
                CompletableFuture<Object> future = (CompletableFuture<Object>) target;
                if (isOk) {
                    future.complete(result.body());
                } else {
                    future.completeExceptionally(new retrofit2.HttpException(result));
                }
                break;

            // Kind 4 resumes the continuation with the Response object itself, not its body.
            case 4:
                ((Continuation) target).resumeWith(result);
                break;
            default:
                // Other kinds treat the body as a ManualResponse for a WifiModeFragment target. A
                // null body (an unsuccessful reply) is dropped, and only code 300 opens the viewer.
                ManualResponse body = (ManualResponse) result.body();
                if (body == null) {
                    break;
                }
                Logger.debug("Manual:", body.toString());
                if (body.getCode() == 300) {
                    String url = body.getDownload_url();
                    WifiModeFragment wifiMode = (WifiModeFragment) target;
                    Intent intent = new Intent(wifiMode.requireActivity(), WebActivity.class);
                    intent.putExtra("title", wifiMode.getString(R.string.user_manual));
                    String viewerUrl = "file:///android_asset/index.html?file=" + Uri.encode(url);
                    String logMessage = ConfirmationUtils.join("viewerUrl:", viewerUrl);
                    Logger.debug(wifiMode.tag, logMessage);
                    intent.putExtra("url", viewerUrl);
                    wifiMode.startActivity(intent);
                }
        }
    }

    @Override
    public void onFailure(Call call, Throwable e) {
        switch (kind) {
            // Kinds 0 to 2 and any kind without its own case drop the failure silently.
            case 0:
            case 1:
            case 2:
            default:
                break;

            // Kind 3 passes the transport failure through the future unchanged.
            case 3:
                CompletableFuture<Object> future = (CompletableFuture<Object>) target;
                future.completeExceptionally(e);
                break;

            // Kind 4 wraps the throwable with Kotlin's createFailure, so resumeWith receives a
            // failed Result and the suspended caller sees the exception thrown.
            case 4:
                Object error = kotlin.ResultKt.createFailure(e);
                ((Continuation) target).resumeWith(error);
        }
    }

    /**
     * Whatever the kind, casts target to WhiteNoiseActivity and marks the play button selected
     * exactly when the observed Boolean is true.
     */
    @Override
    public void onChanged(Object o) {
        boolean playing = (Boolean) o;
        WhiteNoiseBinding binding = (WhiteNoiseBinding) ((WhiteNoiseActivity) target).binding;
        binding.playButton.setSelected(playing);
    }
}
