// Stand-in for the device-manager SDK (com.galvozo.devicemanager, not served by any registry): only the members the app uses.
package com.galvozo.devicemanager;

import com.galvozo.devicemanager.cmd.Notification;
import com.galvozo.devicemanager.cmd.Request;
import com.galvozo.devicemanager.cmd.Response;
import com.galvozo.devicemanager.cmd.payloadhandler.PayloadHandler;
import com.galvozo.devicemanager.models.ABDevice;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/** The {@link DeviceCommManager} over an {@link ABDevice}'s byte channel. */
public class DefaultDeviceCommManager extends DeviceCommManager {
    public ABDevice commDelegate;
    public int maxPacketSize = 20;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public DefaultDeviceCommManager() {
        super();
    }

    public synchronized void reset() {
        queue.clear();
        f = null;
        for (Runnable r : h.values()) {
            i.removeCallbacks(r);
        }
        h.clear();
        g.clear();
        pending.reset();
    }

    public void setCommDelegate(ABDevice delegate) {
        this.commDelegate = delegate;
    }

    public void setMaxPacketSize(int size) {
        this.maxPacketSize = size;
    }

    public void setDeviceResponseErrorHandler(DeviceResponseErrorHandler handler) {
        this.d = handler;
    }

    public void registerPayloadHandler(byte command, Class<? extends PayloadHandler> cls) {
        j.put(command, cls);
    }

    public void registerDeviceInfoCallback(byte type, Class<? extends PayloadHandler> cls, DeviceInfoCallback callback) {
        deviceInfoCallbacks.put(type, new Object[] {cls, callback});
    }

    public void sendRequest(Request request) {
        sendRequest(request, null);
    }

    public synchronized void sendRequest(Request request, RequestCallback callback) {
        g.put(request, callback);
        Runnable timeout = () -> {
            RequestCallback cb;
            synchronized (DefaultDeviceCommManager.this) {
                h.remove(request);
                cb = g.remove(request);
            }
            if (cb != null) {
                cb.onTimeout(request);
            }
        };
        h.put(request, timeout);
        i.postDelayed(timeout, REQUEST_TIMEOUT);
        queue.add(request);
        a();
    }

    @Override
    protected void sendFrame(int type, int seq, byte command, byte[] payload) {
        ABDevice device = commDelegate;
        if (device == null) {
            return;
        }
        byte[] frame = new byte[4 + payload.length];
        frame[0] = (byte) type;
        frame[1] = (byte) seq;
        frame[2] = command;
        frame[3] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        device.sendRequestData(frame);
    }

    /** Bytes from the device: complete frames become response / notification / error messages. */
    public synchronized void handleData(byte[] data) {
        pending.write(data, 0, data.length);
        byte[] buf = pending.toByteArray();
        int p = 0;
        while (buf.length - p >= 4) {
            int len = buf[p + 3] & 0xFF;
            if (buf.length - p < 4 + len) {
                break;
            }
            int type = buf[p] & 0xFF;
            int seq = buf[p + 1] & 0xFF;
            byte command = buf[p + 2];
            byte[] payload = Arrays.copyOfRange(buf, p + 4, p + 4 + len);
            if (type == TYPE_RESPONSE) {
                i.obtainMessage(0, new Response(seq, command, payload)).sendToTarget();
            } else if (type == TYPE_NOTIFICATION) {
                i.obtainMessage(1, new Notification(command, payload)).sendToTarget();
            } else {
                i.obtainMessage(2, command & 0xFF, 0).sendToTarget();
            }
            p += 4 + len;
        }
        pending.reset();
        pending.write(buf, p, buf.length - p);
    }
}
