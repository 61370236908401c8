// Stand-in for the Galvozo FOTA SDK (com.galvozo.fota, not served by any registry): only the members the app's code uses.
package com.galvozo.fota.abota;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

/**
 * Firmware upgrade of an AB-chip device over a byte link (SPP). Outgoing frames go to the
 * SendCallback; the link's reader hands received bytes to handleData, and nextRun after each
 * finished write.
 *
 * Protocol of this stand-in; frames are AB, cmd, length (2 bytes, big-endian), payload, and a check
 * byte (the low byte of the sum of all bytes before it). App to device: INFO 01; START 02 (file
 * size and CRC32, 4 bytes each); DATA 03 (offset, 4 bytes, then the bytes); END 04. The device
 * answers with cmd | 0x80: INFO 81 (version 4 bytes, channel 1 = right, TWS 1 = yes, TWS linked
 * 1 = yes); START 82, DATA 83 and END 84 with a 2-byte result (0 = go on; otherwise the reason:
 * 1 same firmware, 2 key mismatch, 11 CRC error, 4097 refused, 4100 TWS lost). 5 s without an
 * answer fails with 4099; no firmware data fails with 4101.
 *
 * Status events: 0 ready, 1 start, 2 progress (arg = percent), 5 finished, 7 failed (arg = reason).
 */
public class ABOta {
    public static final int STATUS_READY = 0;
    public static final int STATUS_START = 1;
    public static final int STATUS_PROGRESS = 2;
    public static final int STATUS_FINISH = 5;
    public static final int STATUS_FAIL = 7;
    public static final int REASON_TIMEOUT = 4099;
    public static final int REASON_DATA_READER = 4101;
    public static final int BLOCK_SIZE = 256;
    public static final long TIMEOUT_MS = 5000L;

    /** Receives the events of the upgrade. */
    public interface EventListener {
        void onStatusChanged(int status, int arg);

        void onReceiveVersion(int version);

        void onReceiveChannel(boolean right);

        void onReceiveTwsInfo(boolean tws, boolean twsConnected);
    }

    /** Writes a frame to the device. */
    public interface SendCallback {
        void sendData(byte[] data);
    }

    private EventListener eventListener;
    private SendCallback sendCallback;
    private byte[] otaData;
    private int offset;
    private boolean running;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "ABOta-timeout");
        thread.setDaemon(true);
        return thread;
    });
    private ScheduledFuture<?> timeout;

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    public void setSendCallback(SendCallback callback) {
        this.sendCallback = callback;
    }

    public synchronized void setOtaData(byte[] data) {
        this.otaData = data;
    }

    /** The link is up: asks the device who it is. */
    public synchronized void prepareToUpdate() {
        send(0x01, new byte[0]);
    }

    public synchronized void startOTA() {
        if (otaData == null || otaData.length == 0) {
            status(STATUS_FAIL, REASON_DATA_READER);
            return;
        }
        running = true;
        offset = 0;
        CRC32 crc = new CRC32();
        crc.update(otaData);
        byte[] payload = new byte[8];
        putInt(payload, 0, otaData.length);
        putInt(payload, 4, (int) crc.getValue());
        send(0x02, payload);
        armTimeout();
    }

    public synchronized boolean isUpdating() {
        return running;
    }

    /** A write finished. Frames are answered by the device, so the next one waits for the answer. */
    public synchronized void nextRun() {
    }

    /** Bytes from the device; they may hold part of a frame or several frames. */
    public synchronized void handleData(byte[] data) {
        if (data == null) {
            return;
        }
        received.write(data, 0, data.length);
        byte[] buffer = received.toByteArray();
        int start = 0;
        while (start < buffer.length) {
            if ((buffer[start] & 0xFF) != 0xAB) {
                start++;
                continue;
            }
            if (buffer.length - start < 5) {
                break;
            }
            int length = ((buffer[start + 2] & 0xFF) << 8) | (buffer[start + 3] & 0xFF);
            int end = start + 4 + length;
            if (buffer.length <= end) {
                break;
            }
            int sum = 0;
            for (int i = start; i < end; i++) {
                sum += buffer[i] & 0xFF;
            }
            if ((byte) sum != buffer[end]) {
                start++;
                continue;
            }
            byte[] payload = new byte[length];
            System.arraycopy(buffer, start + 4, payload, 0, length);
            handle(buffer[start + 1] & 0xFF, payload);
            start = end + 1;
        }
        received.reset();
        received.write(buffer, start, buffer.length - start);
    }

    private void handle(int cmd, byte[] payload) {
        switch (cmd) {
            case 0x81:
                if (payload.length >= 7 && eventListener != null) {
                    eventListener.onReceiveVersion(getInt(payload, 0));
                    eventListener.onReceiveChannel(payload[4] == 1);
                    eventListener.onReceiveTwsInfo(payload[5] == 1, payload[6] == 1);
                }
                status(STATUS_READY, 0);
                break;
            case 0x82:
                if (!running) {
                    return;
                }
                if (result(payload) != 0) {
                    fail(result(payload));
                    return;
                }
                status(STATUS_START, 0);
                sendBlock();
                break;
            case 0x83:
                if (!running) {
                    return;
                }
                if (result(payload) != 0) {
                    fail(result(payload));
                    return;
                }
                if (payload.length >= 6) {
                    offset = getInt(payload, 2);
                }
                status(STATUS_PROGRESS, (int) (offset * 100L / otaData.length));
                if (offset >= otaData.length) {
                    send(0x04, new byte[0]);
                    armTimeout();
                } else {
                    sendBlock();
                }
                break;
            case 0x84:
                if (!running) {
                    return;
                }
                if (result(payload) != 0) {
                    fail(result(payload));
                    return;
                }
                stop();
                status(STATUS_FINISH, 0);
                break;
            default:
                break;
        }
    }

    private void sendBlock() {
        int size = Math.min(BLOCK_SIZE, otaData.length - offset);
        byte[] payload = new byte[4 + size];
        putInt(payload, 0, offset);
        System.arraycopy(otaData, offset, payload, 4, size);
        send(0x03, payload);
        armTimeout();
    }

    private void fail(int reason) {
        stop();
        status(STATUS_FAIL, reason);
    }

    private void stop() {
        running = false;
        if (timeout != null) {
            timeout.cancel(false);
            timeout = null;
        }
    }

    private void armTimeout() {
        if (timeout != null) {
            timeout.cancel(false);
        }
        timeout = timer.schedule(() -> {
            synchronized (ABOta.this) {
                if (running) {
                    fail(REASON_TIMEOUT);
                }
            }
        }, TIMEOUT_MS, TimeUnit.MILLISECONDS);
    }

    private void status(int status, int arg) {
        if (eventListener != null) {
            eventListener.onStatusChanged(status, arg);
        }
    }

    private void send(int cmd, byte[] payload) {
        byte[] frame = new byte[5 + payload.length];
        frame[0] = (byte) 0xAB;
        frame[1] = (byte) cmd;
        frame[2] = (byte) (payload.length >> 8);
        frame[3] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[frame.length - 1] = (byte) sum;
        if (sendCallback != null) {
            sendCallback.sendData(frame);
        }
    }

    private static int result(byte[] payload) {
        return payload.length >= 2 ? ((payload[0] & 0xFF) << 8) | (payload[1] & 0xFF) : -1;
    }

    private static void putInt(byte[] target, int at, int value) {
        target[at] = (byte) (value >> 24);
        target[at + 1] = (byte) (value >> 16);
        target[at + 2] = (byte) (value >> 8);
        target[at + 3] = (byte) value;
    }

    private static int getInt(byte[] source, int at) {
        return ((source[at] & 0xFF) << 24) | ((source[at + 1] & 0xFF) << 16) | ((source[at + 2] & 0xFF) << 8) | (source[at + 3] & 0xFF);
    }
}
