// Stand-in for the device-manager SDK (com.galvozo.devicemanager, not served by any registry): only the members the app uses.
package com.galvozo.devicemanager;

import android.os.Handler;
import android.os.Looper;
import app.media.core.MessageRouter;
import com.galvozo.devicemanager.cmd.Request;
import com.galvozo.devicemanager.cmd.payloadhandler.PayloadHandler;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request/response exchange with a device over a byte channel. Frames: {@code type(1) seq(1) command(1) len(1)
 * payload}, type 1 request, 2 response, 3 notification; frames above the packet size are not split here (the
 * payloads used fit). Responses, notifications and errors are handled on {@link #i}'s thread through the app's
 * message router (what 0 response, 1 notification, 2 error).
 */
public abstract class DeviceCommManager {
    public static final int TYPE_REQUEST = 1;
    public static final int TYPE_RESPONSE = 2;
    public static final int TYPE_NOTIFICATION = 3;
    public static final long REQUEST_TIMEOUT = 5000L;

    /** The result of a request. */
    public interface RequestCallback {
        void onComplete(Request request, Object result);

        void onTimeout(Request request);
    }

    /** A device error code. */
    public interface DeviceResponseErrorHandler {
        void onError(int code);
    }

    /** A device-info item ({@code type}) and its parsed value. */
    public interface DeviceInfoCallback {
        void onDeviceInfo(byte type, Object value);
    }

    public DeviceResponseErrorHandler d;
    /** The request being sent. */
    public Request f;
    /** Requests waiting for their response -> callback. */
    public final LinkedHashMap<Request, RequestCallback> g = new LinkedHashMap<>();
    /** Request -> its timeout task. */
    public final Map<Request, Runnable> h = new HashMap<>();
    public final Handler i;
    /** Command -> payload handler class. */
    public final Map<Byte, Class<? extends PayloadHandler>> j = new HashMap<>();
    /** Requests not yet sent. */
    public final ArrayDeque<Request> queue = new ArrayDeque<>();
    /** Device-info type -> (handler class, callback). */
    public final Map<Byte, Object[]> deviceInfoCallbacks = new HashMap<>();
    public final Map<Byte, byte[]> notifications = new HashMap<>();

    protected DeviceCommManager() {
        this.i = new Handler(Looper.getMainLooper(), new MessageRouter(2, this));
    }

    /** Sends the next queued request. */
    public synchronized void a() {
        if (f != null) {
            return;
        }
        Request next = queue.poll();
        if (next == null) {
            return;
        }
        f = next;
        sendFrame(TYPE_REQUEST, next.seq, next.command, next.payload);
        f = null;
        a();
    }

    protected abstract void sendFrame(int type, int seq, byte command, byte[] payload);

    /** A device-info response: {@code type(1) len(1) value} items. */
    public void processDeviceInfoData(byte[] payload) {
        int p = 0;
        while (p + 2 <= payload.length) {
            byte type = payload[p];
            int len = payload[p + 1] & 0xFF;
            if (p + 2 + len > payload.length) {
                break;
            }
            byte[] value = Arrays.copyOfRange(payload, p + 2, p + 2 + len);
            deliverDeviceInfo(type, value);
            p += 2 + len;
        }
    }

    private void deliverDeviceInfo(byte type, byte[] value) {
        Object[] entry = deviceInfoCallbacks.get(type);
        if (entry == null) {
            entry = deviceInfoCallbacks.get((byte) -1);
        }
        if (entry == null) {
            return;
        }
        try {
            Class<?> cls = (Class<?>) entry[0];
            Object result = ((PayloadHandler) cls.getDeclaredConstructor(byte[].class).newInstance(value)).call();
            ((DeviceInfoCallback) entry[1]).onDeviceInfo(type, result);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void processNotification(byte command, byte[] payload) {
        notifications.put(command, payload);
    }

    /** A device-info notification: same layout as {@link #processDeviceInfoData}. */
    public void processNotificationData(byte[] payload) {
        processDeviceInfoData(payload);
    }
}
