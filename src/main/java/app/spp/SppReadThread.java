/*
 * Connects to a device over RFCOMM on its own thread. The constructor marks the shared connection
 * state as connecting (1). Then run opens the socket and either hands it to a ConnectionThread
 * stored as connectedThread, or sets the state back to 0. Every change this class makes to the
 * state and thread fields happens while holding the connection's lock.
 */
package app.spp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

import app.bluetooth.SppConnectionState;
import app.fileio.Logger;
import bluetooth2.ConnectionThread;

/**
 * Opens the RFCOMM link of the firmware-upgrade path (SPP UUID) to a device; on success the connection's reader
 * thread ({@link ConnectionThread} type 2) takes the socket over, on failure the state goes back to 0.
 */
public final class SppReadThread extends Thread {

    public final SppConnectionState connection;
    public final BluetoothDevice device;
    private volatile BluetoothSocket socket;

    public SppReadThread(SppConnectionState connection, BluetoothDevice device) {
        super("SppConnectThread");
        this.connection = connection;
        this.device = device;
        synchronized (connection) {
            connection.state = 1;
        }
    }

    @Override
    public void run() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            // Discovery slows a connection attempt, so it is stopped first.
            adapter.cancelDiscovery();
        }
        try {
            socket = device.createRfcommSocketToServiceRecord(SppConnectionState.SPP_UUID);
            // Blocks until the link is up or fails; cancel() closing the socket from another
            // thread ends the wait with an IOException.
            socket.connect();
        } catch (IOException | SecurityException e) {
            Logger.error("BluetoothSppService", "connect failed", e);
            cancel();
            synchronized (connection) {
                connection.connectThread = null;
                connection.state = 0;
            }
            // Called outside the lock, after the state is already 0.
            connection.updateState();
            return;
        }
        ConnectionThread reader;
        synchronized (connection) {
            connection.connectThread = null;
            reader = new ConnectionThread(connection, socket);
            connection.connectedThread = reader;
        }
        // The reader starts only after it is published, and outside the lock.
        reader.start();
    }

    public void cancel() {
        BluetoothSocket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                Logger.warn("BluetoothSppService", "close failed", e);
            }
        }
    }
}
