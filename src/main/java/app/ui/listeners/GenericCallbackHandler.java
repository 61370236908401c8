/*
 * Bundles callbacks for several screens and services into one class; the kind field, together with
 * owner, decides how each callback behaves. Dialog, observer and text-input callbacks cast owner
 * to the screen that created them, such as the device list, the Wi-Fi setup screen, the device
 * screen or the USB audio fragment. The Retrofit callbacks cast owner to a coroutine continuation
 * and resume it. Other constructors make owner a map, a thread-local, a key or an editing helper.
 * Each callback assumes owner has the type it casts to, so a mismatched kind and owner ends in a
 * ClassCastException.
 */
package app.ui.listeners;

import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.ixvonia.audio.R;
import com.ixvonia.audio.ui.DeviceActivity;
import com.ixvonia.audio.ui.DeviceListActivity;
import com.ixvonia.audio.ui.DeviceWifiNewActivity;
import com.ixvonia.audio.ui.OtaActivity;
import com.ixvonia.audio.ui.WhiteNoiseActivity;

import app.device.BleChannel;
import app.device.BleManagerHolder;
import app.device.DeviceManager;
import app.device.DeviceManagerHolder;
import app.devicemode.UsbAudioModeFragment;
import app.dialog.DialogCallback;
import app.dialog.TextInputCallback;
import app.ui.devices.ActivityDeviceWifiBinding;
import app.checksum.Checksum;
import protocol.BatteryInfo2;
import app.util.ByteUtil;
import util.ScreenUtils;
import java.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

// Callback shared by several screens; kind selects the behaviour.
public final class GenericCallbackHandler implements TextInputCallback, DialogCallback, androidx.lifecycle.Observer, retrofit2.Callback, w3.d_2 {
    /**
     * Set once by a constructor: 8 for the key form, 11 for the EditText form, and otherwise the
     * caller's value.
     */
    public final int kind;
    /**
     * Not final, because a(int) may replace a null owner with a newly created object; its type
     * depends on kind and on which constructor ran.
     */
    public Object owner;

    public GenericCallbackHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override public void onCancel() {
        // Kind 1, whose confirm opens location settings, ignores cancel. Every other kind treats
        // owner as the Wi-Fi setup screen, clears its firstLaunch flag and hides the tip while
        // keeping its layout space.
        if (kind == 1) { return; }
        DeviceWifiNewActivity activity = (DeviceWifiNewActivity) owner;
        activity.firstLaunch = false;
        ((ActivityDeviceWifiBinding) activity.binding).tipView.setVisibility(View.INVISIBLE);
    }

    @Override public void onConfirm() {
        if (kind == 1) {
            DeviceListActivity listActivity = (DeviceListActivity) owner;
            // Opens the system location settings page; nothing here checks what the user does
            // there.
            Intent locationSettingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            listActivity.startActivity(locationSettingsIntent);
        } else {
            DeviceWifiNewActivity activity = (DeviceWifiNewActivity) owner;
            Intent intent = new Intent(activity, OtaActivity.class);
            int i = OtaActivity.DEFAULT_CODE;
            // This is the same "firmware_version" extra that the firmware upgrade screen sends to
            // OtaActivity.
            intent.putExtra("firmware_version", activity.firmwareVersion);
            activity.startActivity(intent);
        }
    }

    @Override public void onChanged(Object obj) {
        // kind is not consulted here; owner must be the white-noise screen, whose helper takes the
        // new list as its items.
        List list = (List) obj;
        ((WhiteNoiseActivity) owner).helper.items = list;
    }

    @Override public void onTextInput(String name) {
        if (kind == 0) {
            DeviceActivity deviceActivity = (DeviceActivity) owner;
            BatteryInfo2 batteryInfo = deviceActivity.batteryInfo;
            // Both battery levels must be present and non-zero; a missing battery report, or
            // either side at 0, stops the rename with the single-ear tip.
            if (!(batteryInfo != null && batteryInfo.leftBattery != 0 && batteryInfo.rightBattery != 0)) {
                ScreenUtils.showToast(deviceActivity, deviceActivity.getString(R.string.single_ear_tip));
                return;
            }
            if (ByteUtil.isBlank(name)) {
                ScreenUtils.showToast(deviceActivity, deviceActivity.getString(R.string.input_name_tip));
                return;
            }
            // A name over 16 characters is refused before it reaches the device, as renameDevice refuses to save it.
            if (name.length() > 16) {
                ScreenUtils.showToast(deviceActivity, deviceActivity.getString(R.string.edit_device_name_failed));
                return;
            }
            deviceActivity.viewModel.deviceListener.getClass();
            BleChannel channel = BleManagerHolder.bleManager;
            // Packet: header, big-endian name length, UTF-8 name, then checksum
            byte[] header = {-2, 10, 0};
            // The length field counts UTF-8 bytes, not characters. "Bud" gives 3 bytes and length
            // bytes {0, 3}, while 16 characters of three bytes each give 48 and {0, 48}.
            byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
            int length = bytes.length;
            byte[] packet = com.bumptech.glide.d_2.C(com.bumptech.glide.d_2.C(header,
                    new byte[]{(byte) (length >> 8), (byte) length}), bytes);
            // The checksum is computed over the full packet so far, header, length and name
            // included, using packet.length as its count.
            channel.send(com.bumptech.glide.d_2.C(packet, Checksum.checksum(packet.length, packet)));
            Log.d("DeviceModelImpl", "setDeviceName: " + name);
            HashMap devices = DeviceManager.pendingDevices;
            // The packet has already gone out before the local rename; the toast reports only
            // whether renameDevice accepted the name for the current address.
            if (DeviceManager.renameDevice(DeviceManagerHolder.deviceManager.currentMac, name)) {
                ScreenUtils.showToast(deviceActivity, deviceActivity.getString(R.string.edit_device_name_success));
            } else {
                ScreenUtils.showToast(deviceActivity, deviceActivity.getString(R.string.edit_device_name_failed));
            }
        } else {
            // Any kind other than 0 treats owner as the USB audio fragment and drops blank or
            // over-16-character names without a message.
            if (ByteUtil.isBlank(name)) return;
            if (name.length() > 16) return;
            UsbAudioModeFragment fragment = (UsbAudioModeFragment) owner;
            fragment.viewModel.setName(name);
        }
    }

    /**
     * Code 5 returns the fixed w3.b_2.a. Any other code returns the w3.a_2 kept in owner, creating
     * it on the first call so later calls share one instance.
     */
    @Override public w3.c_2 a(int i) { if (i == 5) { return w3.b_2.a; } if ((w3.a_2) owner == null) { owner = new w3.a_2(); } return (w3.a_2) owner; }

    /**
     * Each outcome resumes the owner through resumeWith exactly once: with the body, or with a wrapped
     * exception.
     */
    @Override public void onResponse(retrofit2.Call call, retrofit2.Response resp) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        // Success follows OkHttp's isSuccessful on the raw response, meaning a status from 200 to
        // 299; any other status resumes with an HttpException carrying the response.
        boolean successful = resp.raw().isSuccessful();
        kotlinx.coroutines.CancellableContinuation continuation = (kotlinx.coroutines.CancellableContinuation) owner;
        if (successful) {
            Object body = resp.body();
            // A successful response with no body becomes a failure whose message names the
            // declaring class and the method, both taken from the request's Invocation tag.
            if (body == null) {
                okhttp3.Request request = call.request();
                request.getClass();
                Object tag = request.tag(retrofit2.Invocation.class);
                // If the request carries no Invocation tag, this throws instead of resuming the owner.
                if (tag == null) {
                    kotlin.KotlinNullPointerException nullPointer = new kotlin.KotlinNullPointerException();
                    throw nullPointer;
                }
                Method method = ((retrofit2.Invocation) tag).method();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(method, "method");
                Class declaringClass = method.getDeclaringClass();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(declaringClass, "method.declaringClass");
                String message = "Response from " + declaringClass.getName() + "." + method.getName()
                        + " was null but response body type was declared as non-null";
                continuation.resumeWith(kotlin.ResultKt.createFailure(new kotlin.KotlinNullPointerException(message)));
            } else {
                continuation.resumeWith(body);
            }
        } else {
            continuation.resumeWith(kotlin.ResultKt.createFailure(new retrofit2.HttpException(resp)));
        }
    }

    /**
     * A transport failure resumes the continuation with the throwable wrapped as a failure result,
     * so the suspended caller receives it as a thrown exception.
     */
    @Override public void onFailure(retrofit2.Call call, Throwable t) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call"); ((kotlinx.coroutines.CancellableContinuation) owner).resumeWith(kotlin.ResultKt.createFailure(t)); }

    // xd.a_2.b holds the registered log handlers. A handler has no log method of its own, so each is only checked
    // to be non-null.
    public static void dispatchDebug(Object ... args) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(args, "args"); for (GenericCallbackHandler handler : xd.a_2.b) { handler.getClass(); } }

    /**
     * Same loop as dispatchDebug; the error, info and warning forms differ only in name.
     */
    public static void dispatchError(Object ... args) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(args, "args"); for (GenericCallbackHandler handler : xd.a_2.b) { handler.getClass(); } }

    public static void dispatchInfo(Object ... args) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(args, "args"); for (GenericCallbackHandler handler : xd.a_2.b) { handler.getClass(); } }

    public static void dispatchWarning(Object ... args) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(args, "args"); for (GenericCallbackHandler handler : xd.a_2.b) { handler.getClass(); } }

    private final void releaseResources() {}

    /**
     * Kind 7 leaves owner null, kind 10 gives each thread its own slot through a ThreadLocal, and
     * any other kind starts with an empty ConcurrentHashMap.
     */
    public GenericCallbackHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                return;
            case 10:
                this.owner = new ThreadLocal<>();
                return;
            default:
                this.owner = new ConcurrentHashMap<>();
                return;
        }
    }

    /**
     * Fixes kind at 8 and keeps only the key as owner.
     */
    public GenericCallbackHandler(UUID key, int behaviorFlags, byte[] data) { this.kind = 8; this.owner = key; }

    /**
     * Kind 11 wraps an EditText: a watcher is registered on it, and a shared editable factory is
     * created at most once. The creation uses a check, a lock and a second check, so concurrent
     * first calls build only one factory.
     */
    public GenericCallbackHandler(EditText beautyEditText) {
        this.kind = 11;
        g2.b_2 helper = new g2.b_2();
        helper.a = beautyEditText;
        z0.i watcher = new z0.i(beautyEditText);
        helper.b = watcher;
        beautyEditText.addTextChangedListener(watcher);
        if (z0.a_2.b == null) {
            Object lock;
            lock = z0.a_2.a;
            synchronized (lock) {
                if (z0.a_2.b == null) {
                    z0.a_2 factory = new z0.a_2();
                    try {
                        // If the class cannot be loaded, the error is ignored and z0.a_2.c stays
                        // unset, but the factory is still published.
                        z0.a_2.c = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, z0.a_2.class.getClassLoader());
                    } catch (Throwable unused) {}
                    z0.a_2.b = factory;
                }
            }
        }
        // Every wrapped EditText shares this single factory instance.
        beautyEditText.setEditableFactory(z0.a_2.b);
        this.owner = helper;
    }
}
