/*
 * Packs many unrelated one-shot jobs into a single Runnable: the constructor stores a task number
 * and a target object, and run() switches on the number, casts the target to the type that case
 * expects and acts on it. Some cases create further d_2 instances: task 8 posts task 9 to show the
 * keyboard after focusing, and the worker task 17 registers task 18 so its constraint-watch job is
 * cancelled when the work's future completes. A number with no case of its own falls to the
 * default, which scrolls a SignInputSelectActivity.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.lifecycle.f0_2;
import androidx.work.WorkerParameters;
import androidx.work.impl.model.WorkSpec;
import work.ConstraintTrackingWorker;

import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.d0_2;
import com.airbnb.lottie.LottieListener;
import com.galvozo.devicemanager.DefaultDeviceCommManager;
import com.galvozo.fota.OtaManager;
import com.google.android.material.textfield.TextInputLayout;
import com.ixvonia.audio.data.DeviceInfo;
import com.ixvonia.audio.database.AppDatabase;
import com.ixvonia.audio.database.entity.DeviceInfoEntity;
import com.ixvonia.audio.ui.DeviceAddActivity;
import com.ixvonia.audio.ui.DeviceListActivity;
import com.ixvonia.audio.ui.DeviceWifiActivity;
import com.ixvonia.audio.ui.DeviceWifiConfigActivity;
import com.ixvonia.audio.ui.SignInputSelectActivity;
import com.jieli.bluetooth.bean.data.SendDataInfo;
import com.jieli.bluetooth.impl.rcsp.task.CreateFileTask;
import com.jieli.bluetooth.tool.DataHandler;

import codec.BleCodec;
import actions.PendingAction;
import app.fileio.Logger;
import app.ui.devices.SignInputBinding;
import app.bluetooth.SppDevice;
import kotlin.jvm.internal.Intrinsics;
import upgrade.UpgradeHelper;
import connection.ConnectionWatchdog;
import constraints.ConstraintWatch;
import delegation.DelegationTag;
import app.device.BleManagerHolder;
import app.device.BleChannel;
import app.device.DeviceConnectionCallback;
import app.device.DeviceDataDelegate;
import app.device.DeviceManager;
import kotlinx.coroutines.Job;
import eventtypes.ConnectionEvent;
import events.EventSink;
import androidx.core.provider.FontsContractCompat.FontInfo;
import fonts.ConfirmationCallback;
import futures.CancelledState;
import manager.WorkManagerHandle;
import app.product.DeviceInfo2;
import recreation.RecreateCallbacks;
import recreation.RecreateHelper;
import runnables.PairRunnable;
import app.transport.ConnectionId;
import app.transport.ConnectionState;
import app.transport.TransportError;
import androidx.emoji2.text.MetadataRepo;
import store.ObjectHolder;
import androidx.core.util.Pair;
import store.Repository;
import store.SpecStore;
import app.upgrade.reconnect.SyncStatusState;
import app.upgrade.reconnect.SyncTimer;
import app.dispatch2.TaggedDispatcher;
import tracing.TraceHelper;
import transport.TransportClient;
import androidx.core.provider.FontsContractCompat;
import firmware.upgrade.UpgradeContext;
import work.WorkerCreator;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Runs one of several small tasks, picked by {@link #a}, on the object held in {@link #b}.
 */
public final class d_2 implements Runnable {

    /**
     * Selects the branch in run(); values 0 to 28 have their own case, and any other value runs
     * the default branch.
     */
    public final int a;
    /**
     * Cast in run() to the type the chosen task expects; a target of the wrong type fails there
     * with ClassCastException.
     */
    public final Object b;

    public d_2(int taskId, Object target) {
        this.a = taskId;
        this.b = target;
    }

    /**
     * Delivers a finished Lottie result. It returns at once when no result is stored yet. A
     * non-null value goes to every listener in the target's field a. Otherwise the result's
     * exception goes to the listeners in field b, or is only logged as a warning when that list is
     * empty.
     */
    private final void a() {
        d0_2 task = (d0_2) this.b;
        LottieResult result = task.d;
        if (result == null) {
            return;
        }
        Object value = result.getValue();
        if (value != null) {
            synchronized (task) {
                // Iterates over a copy, so a listener that changes the listener list from inside
                // onResult cannot disturb this loop.
                Iterator iterator = new ArrayList(task.a).iterator();
                while (iterator.hasNext()) {
                    ((LottieListener) iterator.next()).onResult(value);
                }
            }
            return;
        }
        Throwable error = result.getException();
        synchronized (task) {
            ArrayList listeners = new ArrayList(task.b);
            if (listeners.isEmpty()) {
                com.airbnb.lottie.utils.Logger.warning("Lottie encountered an error but no failure listener was added:", error);
                return;
            }
            Iterator failureIterator = listeners.iterator();
            while (failureIterator.hasNext()) {
                ((LottieListener) failureIterator.next()).onResult(error);
            }
        }
    }

    /**
     * Starts the worker wrapped by a ConstraintTrackingWorker. It reads a class name from the
     * input data, creates that worker, finds its WorkSpec and starts a constraint-watch job. It
     * then calls startWork only if the constraints hold right now. Every other path settles the
     * worker's future with retry or failure, so the future is completed on each branch except the
     * one where the delegate started.
     */
    private final void b() {
        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.b;
        Intrinsics.checkNotNullParameter(worker, "this$0");
        // Stops if the outcome future was already cancelled, so no delegate is created for work
        // that has been stopped.
        if (worker.h.isCancelled()) {
            return;
        }
        // A missing or non-String entry under this key gives a null name, which, like an empty
        // name, goes to the final else branch that logs an error and sets failure.
        Object argument = worker.b.b.a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
        String className = argument instanceof String ? (String) argument : null;
        androidx.work.Logger logger = androidx.work.Logger.get();
        Intrinsics.checkNotNullExpressionValue(logger, "get()");
        if (className != null && className.length() != 0) {
            WorkerCreator creator = worker.b.e;
            Context context = worker.a_5;
            WorkerParameters workerParameters = worker.e;
            creator.getClass();
            // The created delegate is stored in worker.i, which the start step below reads back. A
            // null result means no worker of that name could be made, and the work fails.
            androidx.work.ListenableWorker delegate = WorkerCreator.create(context, className, workerParameters);
            worker.i = delegate;
            if (delegate == null) {
                logger.debug(DelegationTag.tag, "No worker to delegate to.");
                androidx.work.impl.utils.futures.SettableFuture future = worker.h;
                Intrinsics.checkNotNullExpressionValue(future, "future");
                future.set(androidx.work.ListenableWorker.Result.failure());
                return;
            }
            // The WorkSpec is looked up in the WorkManager database by the string form of the work
            // id. Without one there are no constraints to check, so the result is failure.
            WorkManagerHandle workManager = WorkManagerHandle.getInstance(worker.a_5);
            SpecStore specStore = workManager.database.specStore();
            String uuid = worker.b.a.toString();
            Intrinsics.checkNotNullExpressionValue(uuid, "id.toString()");
            WorkSpec workSpec = specStore.find(uuid);
            if (workSpec == null) {
                androidx.work.impl.utils.futures.SettableFuture future = worker.h;
                Intrinsics.checkNotNullExpressionValue(future, "future");
                String tag = DelegationTag.tag;
                future.set(androidx.work.ListenableWorker.Result.failure());
                return;
            }
            Repository trackers = workManager.trackers;
            Intrinsics.checkNotNullExpressionValue(trackers, "workManagerImpl.trackers");
            TaggedDispatcher workConstraintsTracker = new TaggedDispatcher(trackers);
            kotlinx.coroutines.CoroutineDispatcher dispatcher = (kotlinx.coroutines.CoroutineDispatcher) workManager.taskExecutor.dispatcher;
            Intrinsics.checkNotNullExpressionValue(dispatcher, "workManagerImpl.workTask…r.taskCoroutineDispatcher");
            // Starts a job that tracks the constraints of workSpec on WorkManager's task
            // dispatcher and reports to the worker.
            Job constraintJob = ConstraintWatch.start(workConstraintsTracker, workSpec, dispatcher, worker);
            // Task 18 cancels that job as soon as the future completes for any reason. Because of
            // directExecutor, it runs on the thread that completes the future, so tracking does
            // not outlive the work.
            worker.h.addListener(new d_2(18, constraintJob), com.google.common.util.concurrent.MoreExecutors.directExecutor());
            // Checked once, at this moment. If the constraints are unmet, the delegate is never
            // started and retry is returned, so the work is scheduled again later.
            if (workConstraintsTracker.areConstraintsMet(workSpec)) {
                logger.debug(DelegationTag.tag, "Constraints met for delegate ".concat(className));
                try {
                    androidx.work.ListenableWorker startedDelegate = worker.i;
                    Intrinsics.checkNotNull(startedDelegate);
                    com.google.common.util.concurrent.ListenableFuture startResult = startedDelegate.startWork();
                    Intrinsics.checkNotNullExpressionValue(startResult, "delegate!!.startWork()");
                    // The listener receives the worker and the delegate's future, and runs on the
                    // executor worker.b.c once that future completes.
                    startResult.addListener(new androidx.appcompat.app.n_2(worker, 23, startResult), worker.b.c);
                    return;
                } catch (Throwable throwable) {
                    String tag = DelegationTag.tag;
                    String message = "Delegated worker " + className + " threw exception in startWork.";
                    if (Log.isLoggable(tag, Log.DEBUG)) {
                        Log.d(tag, message, throwable);
                    }
                    // Decided under the lock worker.f: when worker.g is true the thrown start is
                    // answered with retry, matching the log text about unmet constraints,
                    // otherwise with failure.
                    synchronized (worker.f) {
                        if (worker.g) {
                            logger.debug(tag, "Constraints were unmet, Retrying.");
                            androidx.work.impl.utils.futures.SettableFuture future = worker.h;
                            Intrinsics.checkNotNullExpressionValue(future, "future");
                            future.set(androidx.work.ListenableWorker.Result.retry());
                        } else {
                            androidx.work.impl.utils.futures.SettableFuture future = worker.h;
                            Intrinsics.checkNotNullExpressionValue(future, "future");
                            future.set(androidx.work.ListenableWorker.Result.failure());
                        }
                    }
                }
            } else {
                logger.debug(DelegationTag.tag, "Constraints not met for delegate " + className + ". Requesting retry.");
                androidx.work.impl.utils.futures.SettableFuture future = worker.h;
                Intrinsics.checkNotNullExpressionValue(future, "future");
                future.set(androidx.work.ListenableWorker.Result.retry());
            }
        } else {
            logger.error(DelegationTag.tag, "No worker to delegate to.");
            androidx.work.impl.utils.futures.SettableFuture future = worker.h;
            Intrinsics.checkNotNullExpressionValue(future, "future");
            future.set(androidx.work.ListenableWorker.Result.failure());
            return;
        }
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ((ComponentActivity) this.b).invalidateOptionsMenu();
                return;
            case 1:
                // Runs the stored Runnable at most once per storing: the field is cleared only
                // after run() returns, so a later run of this task finds null and does nothing.
                l_2 runnableHolder = (l_2) this.b;
                Runnable runnable = runnableHolder.b;
                if (runnable != null) {
                    runnable.run();
                    runnableHolder.b = null;
                    return;
                }
                return;
            case 2:
                m_2.b((m_2) this.b);
                return;
            case 3:
                // Loads emoji font metadata. It fetches the font, builds a Typeface and
                // memory-maps the font file, then creates a MetadataRepo from both. The repo goes
                // to H of the LoadCallback in loader.h, and any throwable goes to its G. Both the
                // success and failure paths end with loader.b().
                androidx.emoji2.text.s_2 loader = (androidx.emoji2.text.s_2) this.b;
                // Nothing is loaded when loader.h is null, read under the loader.d lock that also
                // guards the callback calls below.
                synchronized (loader.d) {
                    if (loader.h != null) {
                    } else {
                        return;
                    }
                }
                try {
                    FontInfo font = loader.c();
                    int resultCode = font.getResultCode();
                    if (resultCode == 2) {
                        synchronized (loader.d) {
                        }
                    }
                    // Only result code 0, the library's OK code, proceeds. Any other code, 2
                    // included, becomes a RuntimeException and reaches the outer catch, which
                    // reports it through G.
                    if (resultCode == 0) {
                        MetadataRepo repository;
                        try {
                            int traceTag = TraceHelper.traceTag;
                            // Each beginSection gets exactly one endSection on every path. On
                            // success the inner section ends first, then the outer one. A throw
                            // from create ends the inner one in its catch and the outer one in the
                            // outer catch, and a throw before the inner begin ends only the outer
                            // one.
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            ConfirmationCallback provider = loader.c;
                            Context context = loader.a;
                            provider.getClass();
                            Typeface typeface = FontsContractCompat.buildTypeface(context, null, new FontInfo[]{font});
                            MappedByteBuffer buffer = (MappedByteBuffer) androidx.core.graphics.TypefaceCompatUtil.mmap(loader.a, null, font.getUri());
                            // A null mapping or a null typeface aborts the load as an error.
                            if (buffer == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                repository = MetadataRepo.create(typeface, buffer);
                            } catch (Throwable createError) {
                                int createTag = TraceHelper.traceTag;
                                Trace.endSection();
                                throw createError;
                            }
                            Trace.endSection();
                        } catch (Throwable buildError) {
                            int endTag = TraceHelper.traceTag;
                            Trace.endSection();
                            throw buildError;
                        }
                        Trace.endSection();
                        // The callback is read again under the lock and skipped if null at this
                        // point, so a repo is only handed to a callback present now.
                        synchronized (loader.d) {
                            androidx.emoji2.text.s_2.LoadCallback callback = loader.h;
                            if (callback != null) {
                                callback.H(repository);
                            }
                        }
                        loader.b();
                        return;
                    } else {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                } catch (Throwable failure) {
                    synchronized (loader.d) {
                        androidx.emoji2.text.s_2.LoadCallback failureCallback = loader.h;
                        if (failureCallback != null) {
                            failureCallback.G(failure);
                        }
                    }
                    loader.b();
                    return;
                }
            case 4:
                // Drives process lifecycle events from counters. When processOwner.b is 0, c is
                // set and ON_PAUSE is sent. Then, if a is also 0 and c is set, ON_STOP is sent and
                // d is set. Example: a=0, b=0 sends ON_PAUSE then ON_STOP. With a=1, b=0 only
                // ON_PAUSE is sent. With b=1 and c already true from an earlier run, a=0 still
                // sends ON_STOP.
                f0_2 processOwner = (f0_2) this.b;
                Intrinsics.checkNotNullParameter(processOwner, "this$0");
                androidx.lifecycle.LifecycleRegistry registry = processOwner.f;
                if (processOwner.b == 0) {
                    processOwner.c = true;
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
                }
                if (processOwner.a == 0 && processOwner.c) {
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
                    processOwner.d = true;
                    return;
                }
                return;
            case 5:
                // Recreates the activity; on API 26 and 27 this goes through the hidden relaunch method.
                Activity activity = (Activity) this.b;
                // A finishing activity is left alone, so no recreate is attempted.
                if (activity.isFinishing()) {
                    return;
                }
                // API 28 and above use the public recreate() directly.
                if (Build.VERSION.SDK_INT >= 28) {
                    Class threadClass = RecreateHelper.threadClass;
                    activity.recreate();
                    return;
                }
                Class helperClass = RecreateHelper.threadClass;
                int legacyRelaunch;
                // legacyRelaunch is 1 only on API 26 and 27. For those levels the reflective path
                // needs the relaunch method, and on all levels it needs at least one of the two
                // hooks. Otherwise control drops to the plain recreate() at the end.
                if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
                    legacyRelaunch = 1;
                } else {
                    legacyRelaunch = 0;
                }
                if ((legacyRelaunch == 0 || RecreateHelper.relaunchMethod != null) && (RecreateHelper.primaryHook != null || RecreateHelper.fallbackHook != null)) {
                    try {
                        Object token = RecreateHelper.tokenField.get(activity);
                        if (token != null) {
                            Object activityThread = RecreateHelper.threadField.get(activity);
                            if (activityThread != null) {
                                Application application = activity.getApplication();
                                RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                // The callbacks are registered on the application before the
                                // restart. A PairRunnable with code 1 and the token is then posted
                                // to the main handler. Each branch posts one with code 2, the
                                // application and the callbacks from a finally block, so that post
                                // happens even when the restart call throws.
                                application.registerActivityLifecycleCallbacks(callbacks);
                                Handler handler = RecreateHelper.mainHandler;
                                handler.post(new PairRunnable(1, callbacks, token, false));
                                int relaunch;
                                if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
                                    relaunch = 1;
                                } else {
                                    relaunch = 0;
                                }
                                if (relaunch != 0) {
                                    try {
                                        RecreateHelper.relaunchMethod.invoke(activityThread, new Object[]{token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE});
                                        return;
                                    } finally {
                                        handler.post(new PairRunnable(2, application, callbacks, false));
                                    }
                                } else {
                                    try {
                                        activity.recreate();
                                        return;
                                    } finally {
                                        handler.post(new PairRunnable(2, application, callbacks, false));
                                    }
                                }
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
                // Also reached after a null token or thread object, or after any throwable from
                // the reflective path. In that last case recreate() is attempted once more here,
                // even if the restart call itself was what threw.
                activity.recreate();
                return;
            case 6:
                a();
                return;
            case 7:
                ((OtaManager) this.b).getClass();
                return;
            case 8:
                EditText editText = (EditText) this.b;
                editText.requestFocus();
                // Showing the keyboard is posted as task 9, so it runs in a later pass of the
                // view's message queue, after this focus request.
                editText.post(new d_2(9, editText));
                return;
            case 9:
                View view = (View) this.b;
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                androidx.core.content.ContextCompat.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
                return;
            case 10:
                ((com.google.android.material.textfield.c_2) this.b).t(true);
                return;
            case 11:
                com.google.android.material.textfield.i dropdown = (com.google.android.material.textfield.i) this.b;
                boolean isPopupShowing = dropdown.h.isPopupShowing();
                dropdown.t(isPopupShowing);
                dropdown.m = isPopupShowing;
                return;
            case 12:
                ((TextInputLayout) this.b).getEditText().requestLayout();
                return;
            case 13:
                ((com.google.android.material.timepicker.e_2) this.b).m();
                return;
            case 14:
                ((CreateFileTask) this.b).e();
                return;
            case 15:
                DataHandler.b((SendDataInfo) this.b);
                return;
            case 16:
                ((PendingAction) this.b).perform();
                return;
            case 17:
                b();
                return;
            case 18:
                ((Job) this.b).cancel((java.util.concurrent.CancellationException) null);
                return;
            case 19:
                // A CarouselLayoutManager; material 1.4.0 has none, so its LayoutManager base is used.
                androidx.recyclerview.widget.RecyclerView.LayoutManager carouselLayoutManager = (androidx.recyclerview.widget.RecyclerView.LayoutManager) this.b;
                carouselLayoutManager.requestLayout();
                return;
            case 20:
                SppDevice pendingDevice = (SppDevice) this.b;
                // Clears the pending timeout task, then sends the oldest queued packet. A null
                // from pollFirst means the queue is empty, and nothing is sent.
                pendingDevice.sendTimeoutTask = null;
                byte[] pendingBytes = (byte[]) pendingDevice.pendingData.pollFirst();
                if (pendingBytes != null) {
                    pendingDevice.send(pendingBytes);
                    return;
                }
                return;
            case 21:
                ConnectionWatchdog watchdog = (ConnectionWatchdog) this.b;
                // The client is held weakly, so once it has been collected this task does nothing.
                // Otherwise the client is marked DISCONNECTED. A ConnectionEvent with
                // CONNECTION_FAILED for the connection id in its binding is then posted to the
                // sink held in that binding, and the client is cleaned up.
                TransportClient client = (TransportClient) ((WeakReference) watchdog.clientRef).get();
                if (client != null) {
                    client.updateState(ConnectionState.DISCONNECTED);
                    TransportError transportError = TransportError.CONNECTION_FAILED;
                    Pair binding = client.binding;
                    EventSink eventSink = (EventSink) ((ObjectHolder) binding.second).content;
                    ConnectionId connectionId = (ConnectionId) binding.first;
                    eventSink.getClass();
                    eventSink.post(new ConnectionEvent(connectionId, 1, transportError));
                    client.cleanUp();
                    return;
                }
                return;
            case 22:
                UpgradeContext upgradeContext = (UpgradeContext) this.b;
                Intrinsics.checkNotNullParameter(upgradeContext, "this$0");
                // Joins a 3-byte header with each non-null part, in order, into one packet, and
                // writes it through the upgrade helper.
                Logger.debug(upgradeContext.tag, "inquireVersionInfoRunnable");
                upgradeContext.payload().data = upgradeContext.pendingData;
                UpgradeHelper upgradeHelper = upgradeContext.getUpgradeHelper();
                byte[] header = {112, 7, 110};
                byte[][] parts = {{-64, 2, 0, 5, 0, -1, -1, -1, -1}, {51}};
                // The length starts at the header size and grows by each non-null part: 3 + 9 + 1
                // = 13 bytes.
                int length = 3;
                for (int index = 0; index < 2; index++) {
                    byte[] part = parts[index];
                    if (part != null) {
                        length += part.length;
                    }
                }
                // copyOf pads the header with zeros to 13 bytes. The loop below then fills indexes
                // 3 to 11 with the first part and index 12 with the second.
                byte[] packet = Arrays.copyOf(header, length);
                Intrinsics.checkNotNullExpressionValue(packet, "copyOf(this, newSize)");
                int offset = 3;
                for (int index = 0; index < 2; index++) {
                    byte[] part = parts[index];
                    if (part != null) {
                        System.arraycopy(part, 0, packet, offset, part.length);
                        offset += part.length;
                    }
                }
                upgradeHelper.write(packet);
                return;
            case 23:
                // Builds a new database instance with the 1-to-2 migration on each run, inserts
                // the device and closes it. Room refuses database access on the main thread unless
                // that is allowed explicitly, so this task must run elsewhere.
                androidx.room.RoomDatabase.Builder<AppDatabase> builder = androidx.room.Room.databaseBuilder(com.bumptech.glide.e_2.a, AppDatabase.class, "app_database");
                builder.addMigrations(AppDatabase.MIGRATION_1_2);
                AppDatabase appDatabase = (AppDatabase) builder.build();
                appDatabase.deviceInfoDao().addDevice(new DeviceInfoEntity((DeviceInfo) this.b));
                appDatabase.close();
                return;
            case 24:
                DeviceManager deviceManager = (DeviceManager) this.b;
                deviceManager.getClass();
                // The stored device list is read with a fresh database instance that is closed
                // before the loop. The loop therefore works only on the returned list, and the
                // same main-thread rule applies.
                androidx.room.RoomDatabase.Builder<AppDatabase> listBuilder = androidx.room.Room.databaseBuilder(com.bumptech.glide.e_2.a, AppDatabase.class, "app_database");
                listBuilder.addMigrations(AppDatabase.MIGRATION_1_2);
                AppDatabase listDatabase = (AppDatabase) listBuilder.build();
                List<DeviceInfoEntity> deviceInfoList = listDatabase.deviceInfoDao().getDeviceInfoList();
                listDatabase.close();
                // Only entries whose product id DeviceInfo2.find knows are filled with product
                // name and images and then registered. Entries with unknown ids are skipped
                // entirely.
                for (DeviceInfoEntity deviceInfoEntity : deviceInfoList) {
                    DeviceInfo deviceInfo = new DeviceInfo(deviceInfoEntity);
                    DeviceInfo2 product = DeviceInfo2.find(deviceInfo.getProductId());
                    if (product != null) {
                        deviceInfo.setProductName(product.productName());
                        deviceInfo.setImageResId(product.imageResId());
                        deviceInfo.setIconResId(product.iconResId());
                        deviceInfo.setDeviceName(deviceInfo.getDeviceName());
                        com.bumptech.glide.c_2.r(deviceInfo.getMac());
                        // For link type 2, when the MAC resolves to a BluetoothDevice, an
                        // SppDevice and a DefaultDeviceCommManager are taken from the static maps
                        // by address or newly created. Reused ones are released or reset first,
                        // then both are stored back under that address.
                        if (product.linkType() == 2) {
                            BluetoothDevice device = com.bumptech.glide.c_2.l(deviceInfo.getMac());
                            if (device != null) {
                                HashMap sppDeviceMap = DeviceManager.sppDevices;
                                SppDevice sppDevice = (SppDevice) sppDeviceMap.get(device.getAddress());
                                if (sppDevice == null) {
                                    sppDevice = new SppDevice(device);
                                } else {
                                    sppDevice.release();
                                }
                                HashMap commManagerMap = DeviceManager.commManagers;
                                DefaultDeviceCommManager commManager = (DefaultDeviceCommManager) commManagerMap.get(device.getAddress());
                                if (commManager == null) {
                                    commManager = new DefaultDeviceCommManager();
                                } else {
                                    commManager.reset();
                                }
                                sppDeviceMap.put(device.getAddress(), sppDevice);
                                commManagerMap.put(device.getAddress(), commManager);
                                // Wires the pair both ways: the SPP device reports connection
                                // state and data through callbacks bound to the comm manager, and
                                // the manager sends through the SPP device in packets of at most
                                // 255.
                                sppDevice.connectionStateCallback = new DeviceConnectionCallback(deviceManager, commManager, sppDevice, device);
                                sppDevice.dataDelegate = new DeviceDataDelegate(commManager);
                                commManager.setCommDelegate(sppDevice);
                                commManager.setMaxPacketSize(255);
                            }
                        }
                        // Runs for every known product, whatever its link type, and whether or not
                        // an SPP channel was set up.
                        DeviceManager.addDevice(deviceInfo);
                    }
                }
                return;
            case 25:
                SyncStatusState syncStatusState = (SyncStatusState) this.b;
                Intrinsics.checkNotNullParameter(syncStatusState, "this$0");
                // Starts a SyncTimer for this state and keeps the value returned by start() in its
                // timer field.
                syncStatusState.timer = new SyncTimer(syncStatusState).start();
                return;
            case 26:
                DeviceListActivity deviceListActivity = (DeviceListActivity) this.b;
                int listFlag = DeviceListActivity.DEFAULT_FLAG;
                deviceListActivity.getClass();
                // Opens DeviceAddActivity from the device list screen.
                Intent intent = new Intent(deviceListActivity, DeviceAddActivity.class);
                deviceListActivity.startActivity(intent);
                return;
            case 27:
                DeviceWifiActivity deviceWifiActivity = (DeviceWifiActivity) this.b;
                int wifiFlag = DeviceWifiActivity.REQUEST_CODE;
                String logTag = deviceWifiActivity.tag;
                // Prepares the BLE connection, then sends three 5-byte commands, each passing the
                // same array as both arguments to BleCodec.send. Pauses of 200, 200 and 500 ms
                // come before them, so the thread is blocked for about 900 ms and this task
                // belongs off the main thread. An interrupted sleep is only logged, and the
                // sequence continues without the rest of that wait.
                BleManagerHolder.bleManager.prepareConnect();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    Logger.error(logTag, "thread sleep error");
                }
                BleManagerHolder.bleManager.getClass();
                BleChannel firstChannel = BleManagerHolder.bleManager;
                byte[] firstCommand = {-2, 21, 0, 0, 0};
                BleCodec.send(firstCommand, 5, firstCommand, firstChannel);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    Logger.error(logTag, "thread sleep error");
                }
                BleManagerHolder.bleManager.getClass();
                BleChannel secondChannel = BleManagerHolder.bleManager;
                byte[] secondCommand = {-2, 20, 0, 0, 0};
                BleCodec.send(secondCommand, 5, secondCommand, secondChannel);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException interrupted) {
                    Logger.error(logTag, "thread sleep error");
                }
                BleManagerHolder.bleManager.getClass();
                BleChannel thirdChannel = BleManagerHolder.bleManager;
                byte[] thirdCommand = {-2, 29, 0, 0, 0};
                BleCodec.send(thirdCommand, 5, thirdCommand, thirdChannel);
                return;
            case 28:
                TaggedDispatcher taggedDispatcher = (TaggedDispatcher) this.b;
                taggedDispatcher.getClass();
                int configFlag = DeviceWifiConfigActivity.DEFAULT_FLAG;
                ((DeviceWifiConfigActivity) taggedDispatcher.target).startStatusPolling();
                return;
            default:
                SignInputSelectActivity signInputSelectActivity = (SignInputSelectActivity) this.b;
                int selectFlag = SignInputSelectActivity.DEFAULT_FLAG;
                ((SignInputBinding) signInputSelectActivity.binding).scrollView.fullScroll(130);
                return;
        }
    }
}
