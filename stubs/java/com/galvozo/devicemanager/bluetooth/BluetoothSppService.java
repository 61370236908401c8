// Stand-in for the device-manager SDK (com.galvozo.devicemanager, not served by any registry): only the members the app uses.
package com.galvozo.devicemanager.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.util.Log;
import bluetooth2.ConnectionThread;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * A client RFCOMM link. State {@code e}: 0 none, 1 connecting, 2 connected; each change is posted to handler
 * {@code a} as message 1 (arg1 = state); received bytes as message 2, written bytes as message 3.
 */
public class BluetoothSppService {
    public final Handler a;
    public volatile int e;
    private volatile BluetoothSocket socket;
    private volatile ConnectionThread reader;
    private volatile Thread connector;

    public BluetoothSppService(Handler handler) {
        this.a = handler;
    }

    /** Posts the current state. */
    public void a() {
        a.obtainMessage(1, e, -1).sendToTarget();
    }

    public int getState() {
        return e;
    }

    public synchronized void connect(BluetoothDevice device, UUID uuid) {
        stop();
        e = 1;
        a();
        connector = new Thread(() -> {
            BluetoothSocket s = null;
            try {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    adapter.cancelDiscovery();
                }
                s = device.createRfcommSocketToServiceRecord(uuid);
                s.connect();
                synchronized (BluetoothSppService.this) {
                    socket = s;
                    reader = new ConnectionThread(BluetoothSppService.this, s);
                    reader.start();
                }
            } catch (IOException | SecurityException ex) {
                Log.e("BluetoothSppService", "connect failed", ex);
                if (s != null) {
                    try {
                        s.close();
                    } catch (IOException ignored) {
                    }
                }
                e = 0;
                a();
            }
        }, "SppConnect");
        connector.start();
    }

    public void write(byte[] data) {
        ConnectionThread thread = reader;
        if (thread == null || e != 2) {
            return;
        }
        try {
            OutputStream out = (OutputStream) thread.outputOrType;
            out.write(data);
            out.flush();
            a.obtainMessage(3, data).sendToTarget();
        } catch (IOException ex) {
            Log.e("BluetoothSppService", "write failed", ex);
        }
    }

    public synchronized void stop() {
        BluetoothSocket s = socket;
        socket = null;
        reader = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        if (e != 0) {
            e = 0;
            a();
        }
    }
}
