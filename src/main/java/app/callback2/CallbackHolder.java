/*
 * One adapter object holds an untyped target and implements many unrelated callback interfaces.
 * Each method casts that target to the type it needs, such as a keyframe list, an InputStream, an
 * Activity, a Dispatcher or a receiver, and forwards the call. Only the methods that match the
 * held object's type can be used; any other throws ClassCastException. The stream methods share an
 * InputStream target: readUnsignedShort is built on readByte, and the readers throw
 * EndOfStreamException when the stream ends.
 */
package app.callback2;

import app.picker.PickerCallback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Window;

import androidx.appcompat.app.d0_2;
import androidx.appcompat.widget.b1_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.galvozo.utils.FileUtils;
import com.ixvonia.audio.ui.DeviceFindActivity;
import com.luck.picture.lib.entity.LocalMedia;

import app.preview.PhotoSelectPresenter;

import app.preview.PreviewFragment;

import app.preview.Stoppable;

import app.bridge.BluetoothHelper;

import app.bridge.OtaCallback;

import app.dialog.DialogCallback;

import app.ota.Dispatcher;

import app.ota.OtaModelImpl2;

import app.transport.TransportError;

import app.transport.ConnectionState;

import app.ui.callbacks.EventCallback;

import app.ui.callbacks.StateCallback;


import app.loader.Loader;

import app.format.LabelFormatter;

import app.bluetooth.BluetoothUuids;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import app.menu.MenuCallback;
import app.menu.MenuModel;

import app.stream.ByteReader;
import app.stream.EndOfStreamException;

import app.photo.PhotoPresenterImpl;

import app.log.LogListener;
import app.fileio.Logger;

import app.rfcomm.RfcommClient;

import app.upgrade.FileCallback;

import app.profile.InstallCallback;

import com.airbnb.lottie.model.animatable.AnimatableValue;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;

import com.airbnb.lottie.value.Keyframe;

import app.names.NameTable;

import app.source.SourceHandle;

import app.attach.CallbackTarget;

import protocol.RingState;

/**
 * 通用适配器类
 * <p>
 * 持有一个目标对象，并以它实现多个回调接口
 */
public class CallbackHolder implements PickerCallback, MenuCallback, b1_2, StateCallback, EventCallback,
        androidx.activity.result.ActivityResultCallback, LabelFormatter, FileCallback, InstallCallback, ByteReader, AnimatableValue,
        LogListener, DialogCallback {
    /**
     * Shared instance; volatile so the double-checked locking in getInstance never hands out a
     * reference to a partly built object.
     */
    public static volatile CallbackHolder instance;

    // 双重检查加锁的单例
    public static CallbackHolder getInstance() {
        if (instance == null) {
            synchronized (CallbackHolder.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance; passing 0 hits the default branch, so the singleton's
                // target is a LinkedList.
                if (instance == null) {
                    instance = new CallbackHolder(0);
                }
            }
        }
        return instance;
    }

    public void onCallbackAttached(CallbackTarget callbackTarget) {

    }

    public void onCallbackDetached(CallbackTarget callbackTarget) {

    }

    /**
     * Needs a target that is an OtaCallback whose client is an RfcommClient; a client already
     * connected or connecting returns at once without a new attempt, and a null client gives
     * DEVICE_NOT_FOUND.
     */
    public TransportError connectRfcomm() {
        RfcommClient rfcommClient = (RfcommClient) ((OtaCallback) this.target).client;
        if (rfcommClient != null) {
            String str = rfcommClient.device.address;
            ConnectionState state = rfcommClient.getState();
            if (state == ConnectionState.CONNECTED) {
                Log.w("RfcommClient", "[connect] Client is already connected.");
                return TransportError.ALREADY_CONNECTED;
            } else if (state == ConnectionState.CONNECTING) {
                return TransportError.IN_PROGRESS;
            } else {
                TransportError error = rfcommClient.connect(BluetoothHelper.resolve(null), rfcommClient.uuid);
                return error;
            }
        }
        return TransportError.DEVICE_NOT_FOUND;
    }

    @Override
    public List getKeyframes() {
        // The target must be an ArrayList of keyframes, returned as is rather than copied here.
        return (ArrayList)this.target;
    }

    @Override
    public BaseKeyframeAnimation createAnimation() {
        ArrayList list = (ArrayList)this.target;
        // Only the first keyframe's isStatic chooses between a point and a path animation; an
        // empty list throws from get(0).
        if (((Keyframe) list.get(0)).isStatic()) {
            return new PointKeyframeAnimation(list);
        } else {
            return new PathKeyframeAnimation(list);
        }
    }

    @Override
    public void uploadOtaFile(File file) {
        // The Dispatcher splits the work: secondary receives errors, tertiary holds the model
        // whose abOta gets the data.
        Dispatcher dispatcher = (Dispatcher)this.target;

        byte[] upgradeData;
        try {
            // A read failure reports error code 3 and returns before any OTA data is set or
            // started.
            upgradeData = FileUtils.readFile(file.getAbsolutePath());
        } catch (IOException e) {
            ((OtaCallback)dispatcher.secondary).onError(3);
            return;
        }

        // The whole file is read into memory and handed to abOta before startOTA, so the transfer
        // starts with the data already loaded.
        Logger.log("OtaModelImpl", "upgradeData len = " + upgradeData.length);
        ((OtaModelImpl2)dispatcher.tertiary).abOta.setOtaData(upgradeData);
        ((OtaModelImpl2)dispatcher.tertiary).abOta.startOTA();
    }

    @Override
    public boolean isStatic() {
        ArrayList list = (ArrayList)this.target;
        // True only for exactly one keyframe that is itself static; an empty list returns false
        // because size is checked before get(0).
        return list.size() == 1 && ((Keyframe) list.get(0)).isStatic();
    }

    @Override
    public void stopTask() {
        Loader loader = (Loader)this.target;
        Stoppable task;
        task = loader.task;
        // With no task held by the loader, the call does nothing.
        if (task != null) {
            task.stop();
        }
    }

    @Override
    public void startActivityForResult2(Intent intent, int requestCode) {
        ((Activity)this.target).startActivityForResult(intent, requestCode);
    }

    /**
     * closeAll is ignored; the menu is simply passed to the target's q.
     */
    @Override
    public void invalidatePanel(MenuModel menu, boolean closeAll) {
        ((d0_2)this.target).q(menu);
    }

    @Override
    public boolean onMenuOpened(MenuModel menu) {
        // A missing window callback is skipped, and the method returns true either way.
        Window.Callback cb = ((d0_2)this.target).l.getCallback();
        if (cb != null) {
            cb.onMenuOpened(108, menu);
        }
        return true;
    }

    public int getVersion() {
        return 1;
    }

    @Override
    public void onCompressedDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onResult(Object result) {
        // The result must be an int array; it is forwarded with the fragment to the static
        // handler.
        int[] ints = (int[]) result;
        PreviewFragment.handleResult((PreviewFragment)this.target, ints);
    }

    @Override
    public void onInstallStateChanged(int i) {
    }

    @Override
    public void onInstallProgress(int i) {
    }

    /**
     * Cancel returns the ring controller to NORMAL, while confirm below sets RINGING.
     */
    @Override
    public void onCancel() {
        ((DeviceFindActivity)this.target).ringController.setRingState(RingState.NORMAL);
    }

    @Override
    public void onConfirm() {
        ((DeviceFindActivity)this.target).ringController.setRingState(RingState.RINGING);
    }

    @Override
    public void onActivityResult(Object result) {
        Uri uri = (Uri) result;
        PhotoPresenterImpl presenter = (PhotoSelectPresenter)this.target;
        // A null uri means nothing was picked, so the presenter exits.
        if (uri == null) {
            presenter.exit();
        } else {
            LocalMedia media = presenter.buildMedia(uri.toString());
            // On SDK 29 and newer the path is kept; below that it is replaced by the real path.
            media.setPath((android.os.Build.VERSION.SDK_INT >= 29) ? media.getPath() : media.getRealPath());
            // Only a return value of 0 from selectMedia dispatches the result; any other value
            // exits.
            boolean isExist = presenter.selectMedia(media, false) == 0;
            if (isExist) {
                presenter.dispatchResult();
            } else {
                presenter.exit();
            }
        }
    }

    @Override
    public void onProfileInstallResult(int x, Serializable object) {
        // Code 9 and any code without a branch keep the initial message.
        String str = "";
        if (x == 1) {
            str = "RESULT_INSTALL_SUCCESS";
        } else if (x == 2) {
            str = "RESULT_ALREADY_INSTALLED";
        } else if (x == 3) {
            str = "RESULT_UNSUPPORTED_ART_VERSION";
        } else if (x == 4) {
            str = "RESULT_NOT_WRITABLE";
        } else if (x == 5) {
            str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
        } else if (x == 6) {
            str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
        } else if (x == 7) {
            str = "RESULT_IO_EXCEPTION";
        } else if (x == 10) {
            str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
        } else if (x == 11) {
            str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
        } else if (x == 8) {
            str = "RESULT_PARSE_EXCEPTION";
        }
        // Codes 6, 7 and 8 are logged as errors with the object cast to Throwable, so it must be a
        // Throwable or null for them; every code is then stored as the receiver's result code.
        if (x == 6 || x == 7 || x == 8) {
            Log.e("ProfileInstaller", str, (Throwable)object);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver)this.target).setResultCode(x);
    }

    /**
     * Argument 15 gives a HashMap target; any other value gives a LinkedList.
     */
    public CallbackHolder(int x) {
        switch (x) {
            case 15: {
                target = new HashMap<>();
                break;
            }
            default: {
                target = new LinkedList<>();
                break;
            }
        }
    }

    @Override
    public void onFloatValue(int index, float value) {
    }

    public UUID getUuid() {
        return BluetoothUuids.RFCOMM_UUID;
    }

    public MediaSelectionModel getLastItem() {
        // The target is taken to be a LinkedList of MediaSelectionModel; an empty list yields a
        // fresh model that is not added to the list.
        LinkedList<MediaSelectionModel> lists = (LinkedList)this.target;
        if (lists.size() > 0) {
            return lists.getLast();
        }
        return new MediaSelectionModel();
    }

    public SourceHandle getStream() {
        return (SourceHandle) this.target;
    }

    @Override
    public short readByte() throws IOException {
        // read returns 0 to 255, or -1 at the end; -1 becomes EndOfStreamException, so callers
        // only ever see 0 to 255.
        var stream = (InputStream) this.target;
        int ch = stream.read();
        if (ch != -1) {
            return (short) ch;
        }
        throw new EndOfStreamException();
    }

    // 按大端序读取两个字节
    @Override
    public int readUnsignedShort() throws IOException {
        var high = readByte();
        var low = readByte();
        // Bytes 0x12 then 0x34 give 0x1234 = 4660; both parts are non-negative, so the result
        // stays within 0 to 65535.
        int ch = high << 8 | low;
        return ch;
    }

    @Override
    public int readFully(int n, byte[] array) throws IOException {
        var stream = (InputStream)this.target;
        int expectReadCount = 0;
        int lastRead = 0;
        // Loops because one read may deliver fewer bytes than asked, and stops early when the
        // stream ends.
        while (expectReadCount < n) {
            lastRead = stream.read(array, expectReadCount, n - expectReadCount);
            if (lastRead != -1) {
                expectReadCount += lastRead;
            } else {
                break;
            }
        }
        // The exception comes only when nothing was read and the stream ended; a partial read
        // returns the count, e.g. n = 10 with 4 bytes left returns 4, and n = 0 returns 0.
        if (expectReadCount == 0 && lastRead == -1) {
            throw new EndOfStreamException();
        }
        return expectReadCount;
    }

    @Override
    public long skip(long n) throws IOException {
        // A negative request skips nothing.
        if (n < 0) {
            return 0;
        }
        long skipped = n;
        while (skipped > 0) {
            var sp = ((InputStream)this.target).skip(skipped);
            if (sp > 0) {
                skipped -= sp;
                continue;
            }
            // skip may return 0 without the stream having ended, so one byte is read to tell a
            // stall from the end.
            if (((InputStream)this.target).read() != -1) {
                skipped--;
                continue;
            }
            break;
        }
        // The result is the number actually skipped: n = 10 with 6 bytes left leaves skipped = 4
        // and returns 6.
        n -= skipped;
        return n;
    }

    /**
     * The object every method casts; its runtime type decides which interface methods can be
     * called.
     */
    public Object target;

    /**
     * Leaves target null, so every casting method fails until target is assigned.
     */
    public CallbackHolder() {
    }

    public CallbackHolder(Object target) {
        this.target = target;
    }

    @Override
    public String lookupName(Object value) {
        // The value must be an Integer, which is unboxed by the cast and looked up in the
        // NameTable.
        return ((NameTable)target).nameOf(((int)value));
    }
}
