package app.ota;

import android.content.Intent;

import com.ixvonia.audio.data.DeviceListItem;
import com.ixvonia.audio.ui.DeviceListActivity;
import com.ixvonia.audio.ui.KeySettingActivity;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import app.permission.PermissionResultCallback;
import app.dialog.DialogCallback;
import app.dialog.ItemSelectListener;
import app.ui.listeners.ParserCallbackAdapter;
import protocol.ChannelSelect;
import protocol.KeyAction;
import protocol.KeyFunction;
import support.PermissionRequest;

/**
 * A holder with three slots (tertiary, secondary, primary) whose meaning depends on kind, plus the
 * executor and pool slots (resource, inner, scheduler).
 * 4: permission prompt of the device list: confirm requests the missing permissions (secondary)
 * for DeviceListActivity (tertiary), then connects the tapped item (primary).
 * 5: permission prompt of DeviceSettingActivity (tertiary): confirm requests the missing
 * permissions (secondary), then starts the prepared intent (primary).
 * 6: key picker of KeySettingActivity (tertiary): the picked function is set for the channel
 * (secondary) and the key action (primary).
 * 11: task box of the Qualcomm client: a worker pool (resource), a main-thread handler (primary)
 * and the scheduled tasks (inner: resource = id map, scheduler = scheduled executor).
 * The OTA models use tertiary / secondary as model / callback. acquire / releaseInstance make it
 * an object pool whose factory is primary.
 */
public final class Dispatcher implements DialogCallback, ItemSelectListener {
    public final int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object resource;
    public Object inner;
    public Object scheduler;

    public Dispatcher(Object tertiary, Object secondary, Object primary, int kind) {
        this.kind = kind;
        this.tertiary = tertiary;
        this.secondary = secondary;
        this.primary = primary;
    }

    public Dispatcher(int kind) {
        this.kind = kind;
        if (kind == 11) {
            resource = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
            primary = new ParserCallbackAdapter();
            Dispatcher tasks = new Dispatcher(12);
            tasks.resource = new ConcurrentHashMap();
            tasks.scheduler = Executors.newSingleThreadScheduledExecutor();
            // the task-id counter (ActionDispatcher.schedule2)
            tasks.inner = new app.core.ContinuityLifecycle(new java.util.concurrent.atomic.AtomicLong());
            inner = tasks;
        }
    }

    /** Object pool (primary = the factory, a Supplier). */
    public Dispatcher(int kind, Supplier factory) {
        this.kind = kind;
        this.primary = factory;
        this.resource = new ArrayDeque();
    }

    public synchronized Object acquire() {
        ArrayDeque pool = (ArrayDeque) resource;
        Object item = pool == null ? null : pool.pollFirst();
        return item != null ? item : ((Supplier) primary).get();
    }

    public synchronized void releaseInstance(Object item) {
        if (resource == null) {
            resource = new ArrayDeque();
        }
        ((ArrayDeque) resource).addFirst(item);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        switch (kind) {
            case 4: {
                final DeviceListActivity activity = (DeviceListActivity) tertiary;
                final DeviceListItem item = (DeviceListItem) primary;
                DeviceListActivity.requestPermissions(activity, (String[]) secondary, () -> activity.connectDevice(item));
                break;
            }
            case 5: {
                final androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) tertiary;
                final Intent intent = (Intent) primary;
                PermissionRequest request = new PermissionRequest(activity);
                request.setPermissions((String[]) secondary);
                request.setCallback(new PermissionResultCallback() {
                    @Override
                    public void runOnSuccess(boolean granted) {
                        if (granted) {
                            activity.startActivity(intent);
                        }
                    }

                    @Override
                    public void startDeviceSelection(java.util.ArrayList devices, boolean hasAppStorage) {
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onItemSelected(int position, String model) {
        if (kind != 6) {
            return;
        }
        KeySettingActivity activity = (KeySettingActivity) tertiary;
        KeyAction action = (KeyAction) primary;
        List functions = action == KeyAction.LONG_PRESS ? activity.longPressActions : activity.shortPressActions;
        if (functions == null || position < 0 || position >= functions.size()) {
            return;
        }
        activity.soundModeViewModel.setSoundMode((ChannelSelect) secondary, action, (KeyFunction) functions.get(position));
    }
}
