// Stand-in for the JieLi OTA SDK (jl_bt_ota, not served by any registry): only the members the app's code uses.
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.jieli.jl_bt_ota.interfaces.IActionCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

/**
 * OTA of a JieLi device. A subclass supplies the link (getConnectedDevice, sendDataToDevice) and
 * hands every received packet to onReceiveDeviceData.
 *
 * Protocol of this stand-in; frames are FE DC BA, cmd, sn, length (2 bytes, big-endian), payload,
 * EF. The app opens the upgrade with ENTER (E1: file size and CRC32, 4 bytes each) and the device
 * answers E1 with a result byte (0 = go on). The device then pulls the file: READ (E3: offset 4
 * bytes, length 2 bytes), answered by E3 with the offset and the bytes; it may report PROGRESS
 * (E5: percent), and ends with RESULT (E6: 0 = upgraded, else the error code). CANCEL (E7) stops
 * the device. 10 s without a frame from the device fails the run (ERROR_TIMEOUT).
 */
public abstract class BluetoothOTAManager {
    public static final int CMD_ENTER = 0xE1;
    public static final int CMD_READ = 0xE3;
    public static final int CMD_PROGRESS = 0xE5;
    public static final int CMD_RESULT = 0xE6;
    public static final int CMD_CANCEL = 0xE7;

    public static final int ERROR_FILE = 0x1001;
    public static final int ERROR_NOT_CONNECTED = 0x1002;
    public static final int ERROR_TIMEOUT = 0x1003;
    public static final int ERROR_REFUSED = 0x1004;
    public static final int ERROR_UPGRADE = 0x1005;
    public static final long TIMEOUT_MS = 10_000L;

    protected final Context context;
    private BluetoothOTAConfigure configure = BluetoothOTAConfigure.createDefault();
    private IUpgradeCallback callback;
    private byte[] firmware;
    private boolean running;
    private int sn;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> timeout;

    public BluetoothOTAManager(Context context) {
        this.context = context;
    }

    public abstract BluetoothDevice getConnectedDevice();

    /** Writes one packet to the device; false when it could not be written. */
    public abstract boolean sendDataToDevice(BluetoothDevice device, byte[] data);

    public void configure(BluetoothOTAConfigure configure) {
        if (configure != null) {
            this.configure = configure;
        }
    }

    public BluetoothOTAConfigure getBluetoothOption() {
        return configure;
    }

    public synchronized boolean isOTA() {
        return running;
    }

    public synchronized void startOTA(IUpgradeCallback callback) {
        this.callback = callback;
        String path = configure.getFirmwareFilePath();
        try {
            firmware = Files.readAllBytes(Paths.get(path));
        } catch (IOException | RuntimeException e) {
            fail(new BaseError(ERROR_FILE, "cannot read firmware " + path));
            return;
        }
        if (getConnectedDevice() == null) {
            fail(new BaseError(ERROR_NOT_CONNECTED, "device not connected"));
            return;
        }
        running = true;
        received.reset();
        callback.onStartOTA();
        callback.onProgress(0, 0f);
        CRC32 crc = new CRC32();
        crc.update(firmware);
        byte[] payload = new byte[8];
        putInt(payload, 0, firmware.length);
        putInt(payload, 4, (int) crc.getValue());
        send(CMD_ENTER, payload);
        armTimeout();
    }

    public synchronized void cancelOTA() {
        if (!running) {
            return;
        }
        send(CMD_CANCEL, new byte[0]);
        finish();
        if (callback != null) {
            callback.onCancelOTA();
        }
    }

    /** Takes bytes from the device; they may hold part of a frame or several frames. */
    public synchronized void onReceiveDeviceData(BluetoothDevice device, byte[] data) {
        if (!running || data == null) {
            return;
        }
        received.write(data, 0, data.length);
        byte[] buffer = received.toByteArray();
        int start = 0;
        while (true) {
            int at = indexOfHeader(buffer, start);
            if (at < 0 || buffer.length - at < 8) {
                start = at < 0 ? buffer.length : at;
                break;
            }
            int length = ((buffer[at + 5] & 0xFF) << 8) | (buffer[at + 6] & 0xFF);
            int end = at + 7 + length;
            if (buffer.length < end + 1) {
                start = at;
                break;
            }
            if ((buffer[end] & 0xFF) == 0xEF) {
                byte[] payload = new byte[length];
                System.arraycopy(buffer, at + 7, payload, 0, length);
                handle(buffer[at + 3] & 0xFF, payload);
                if (!running) {
                    received.reset();
                    return;
                }
                start = end + 1;
            } else {
                start = at + 1;
            }
        }
        received.reset();
        received.write(buffer, start, buffer.length - start);
    }

    public void release() {
        synchronized (this) {
            finish();
        }
        timer.shutdownNow();
    }

    /** Delivers the result of an action: value 0 is success with data, any other value an error. */
    public static void e(IActionCallback callback, byte[] data, int value) {
        if (callback == null) {
            return;
        }
        if (value == 0) {
            callback.onSuccess(data);
        } else {
            callback.onError(new BaseError(value, "action failed"));
        }
    }

    private void handle(int cmd, byte[] payload) {
        armTimeout();
        switch (cmd) {
            case CMD_ENTER:
                if (payload.length < 1 || payload[0] != 0) {
                    fail(new BaseError(ERROR_REFUSED, payload.length > 0 ? payload[0] & 0xFF : -1, "device refused the upgrade"));
                }
                break;
            case CMD_READ: {
                if (payload.length < 6) {
                    fail(new BaseError(ERROR_UPGRADE, "bad read request"));
                    return;
                }
                int offset = getInt(payload, 0);
                int length = ((payload[4] & 0xFF) << 8) | (payload[5] & 0xFF);
                if (offset < 0 || offset > firmware.length) {
                    fail(new BaseError(ERROR_UPGRADE, "read outside the file at " + offset));
                    return;
                }
                int size = Math.min(length, firmware.length - offset);
                byte[] reply = new byte[4 + size];
                putInt(reply, 0, offset);
                System.arraycopy(firmware, offset, reply, 4, size);
                send(CMD_READ, reply);
                if (firmware.length > 0) {
                    callback.onProgress(1, (offset + size) * 100f / firmware.length);
                }
                break;
            }
            case CMD_PROGRESS:
                if (payload.length > 0) {
                    callback.onProgress(1, payload[0] & 0xFF);
                }
                break;
            case CMD_RESULT: {
                int result = payload.length > 0 ? payload[0] & 0xFF : -1;
                IUpgradeCallback cb = callback;
                finish();
                if (result == 0) {
                    cb.onProgress(1, 100f);
                    cb.onStopOTA();
                } else {
                    cb.onError(new BaseError(ERROR_UPGRADE, result, "upgrade failed"));
                }
                break;
            }
            default:
                break;
        }
    }

    private void fail(BaseError error) {
        finish();
        if (callback != null) {
            callback.onError(error);
        }
    }

    private void finish() {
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
            synchronized (BluetoothOTAManager.this) {
                if (running) {
                    fail(new BaseError(ERROR_TIMEOUT, "no answer from the device"));
                }
            }
        }, TIMEOUT_MS, TimeUnit.MILLISECONDS);
    }

    private void send(int cmd, byte[] payload) {
        byte[] frame = new byte[8 + payload.length];
        frame[0] = (byte) 0xFE;
        frame[1] = (byte) 0xDC;
        frame[2] = (byte) 0xBA;
        frame[3] = (byte) cmd;
        frame[4] = (byte) (sn++);
        frame[5] = (byte) (payload.length >> 8);
        frame[6] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 7, payload.length);
        frame[frame.length - 1] = (byte) 0xEF;
        if (!sendDataToDevice(getConnectedDevice(), frame)) {
            fail(new BaseError(ERROR_NOT_CONNECTED, "write failed"));
        }
    }

    private static int indexOfHeader(byte[] data, int from) {
        for (int i = from; i + 2 < data.length; i++) {
            if ((data[i] & 0xFF) == 0xFE && (data[i + 1] & 0xFF) == 0xDC && (data[i + 2] & 0xFF) == 0xBA) {
                return i;
            }
        }
        return -1;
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
