// Stand-in for the Qualcomm GAIA client's RFCOMM client (the GAIA client library is not served by a registry): opens the socket, reads GAIA frames on a thread (bluetooth2.ConnectionThread type 3), writes them on another.
package app.rfcomm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import app.bridge.OtaCallback;
import app.events.EventDispatcher;
import app.gaia.GaiaSession;
import app.link.LinkFlags;
import app.packet.StreamReader;
import app.receiver.ReceiverHost;
import app.transport.ConnectionId;
import app.transport.ConnectionState;
import app.transport.TransportError;
import app.transport.TransportKey;
import bluetooth2.ConnectionThread;
import observer.LiveDataObserver;

/**
 * The RFCOMM link to one GAIA device (device: address and transport). connect() opens the socket on
 * a thread (secure, as the app's other SPP links do); once open, a GaiaSession runs over it. The
 * link's state changes and errors go to the GAIA connection service's listeners
 * (app.events.EventDispatcher). The link ends when the device closes it, a read or write fails, or
 * disconnect() is called.
 */
public class GaiaRfcommClient extends RfcommClient {
    private static final String TAG = "RfcommClient";

    private volatile ConnectionState state = ConnectionState.DISCONNECTED;
    private volatile BluetoothSocket socket;
    private volatile OutputStream output;
    private volatile ExecutorService writer;
    private volatile ConnectionThread reader;
    private volatile GaiaSession session;
    /** The reading thread holds its host and analyser weakly: the client keeps them. */
    private volatile Host host;
    private volatile StreamReader analyser;

    public GaiaRfcommClient(ConnectionId device, UUID uuid) {
        this.device = device;
        this.uuid = uuid;
    }

    /**
     * Makes the registry's client (app.bridge.OtaCallback.client, which CallbackHolder.connectRfcomm
     * uses) the one for address over transport; a client connected to that address stays.
     */
    public static void prepare(Object registry, String address, TransportKey transport) {
        OtaCallback callback = (OtaCallback) registry;
        Object current = callback.client;
        if (current instanceof GaiaRfcommClient) {
            GaiaRfcommClient client = (GaiaRfcommClient) current;
            if (client.device.address.equals(address) && client.getState() == ConnectionState.CONNECTED) {
                return;
            }
            client.disconnect();
        }
        callback.client = new GaiaRfcommClient(new ConnectionId(address, transport), transport.uuid);
    }

    /** The registry's client, or null. */
    public static GaiaRfcommClient current() {
        Object client = ((OtaCallback) LinkFlags.getCallbackHolder().target).client;
        return client instanceof GaiaRfcommClient ? (GaiaRfcommClient) client : null;
    }

    @Override
    public ConnectionState getState() {
        return state;
    }

    public GaiaSession getSession() {
        return session;
    }

    @Override
    public TransportError connect(BluetoothAdapter adapter, UUID uuid) {
        if (adapter == null || !adapter.isEnabled()) {
            return TransportError.NO_BLUETOOTH;
        }
        synchronized (this) {
            if (state == ConnectionState.CONNECTED) {
                return TransportError.ALREADY_CONNECTED;
            }
            if (state == ConnectionState.CONNECTING) {
                return TransportError.IN_PROGRESS;
            }
            this.uuid = uuid;
            state = ConnectionState.CONNECTING;
        }
        publishState(ConnectionState.CONNECTING);
        Thread thread = new Thread(() -> open(adapter), "RfcommConnect");
        thread.setDaemon(true);
        thread.start();
        return TransportError.IN_PROGRESS;
    }

    private void open(BluetoothAdapter adapter) {
        BluetoothSocket opened = null;
        InputStream input;
        try {
            BluetoothDevice remote = adapter.getRemoteDevice(device.address);
            // A running discovery slows the connection down.
            adapter.cancelDiscovery();
            opened = remote.createRfcommSocketToServiceRecord(uuid);
            opened.connect();
            input = opened.getInputStream();
            output = opened.getOutputStream();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "[connect] failed: " + e);
            close(opened);
            state = ConnectionState.DISCONNECTED;
            publishState(ConnectionState.DISCONNECTED);
            publishError(TransportError.CONNECTION_FAILED);
            return;
        }
        if (state != ConnectionState.CONNECTING) {
            // Disconnected while connecting.
            close(opened);
            output = null;
            return;
        }
        socket = opened;
        writer = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "RfcommWriter");
            thread.setDaemon(true);
            return thread;
        });
        GaiaSession opening = new GaiaSession(this);
        session = opening;
        host = new Host(device);
        analyser = new StreamReader(new LiveDataObserver(10, opening.channel));
        reader = new ConnectionThread(host, input, analyser);
        state = ConnectionState.CONNECTED;
        // The plugins are ready before the first frame is read and before the listeners hear of the connection.
        opening.start();
        reader.start();
        publishState(ConnectionState.CONNECTED);
    }

    /**
     * Writes frame on the writing thread; done (may be null) hears whether it went out. A failed
     * write ends the link.
     */
    public void send(byte[] frame, Consumer<Boolean> done) {
        ExecutorService queue = writer;
        if (queue == null || state != ConnectionState.CONNECTED) {
            if (done != null) {
                done.accept(false);
            }
            return;
        }
        try {
            queue.execute(() -> {
                boolean sent = false;
                OutputStream out = output;
                if (out != null && state == ConnectionState.CONNECTED) {
                    try {
                        out.write(frame);
                        out.flush();
                        sent = true;
                    } catch (IOException e) {
                        Log.w(TAG, "[send] failed: " + e);
                    }
                }
                if (done != null) {
                    done.accept(sent);
                }
                if (!sent) {
                    linkLost();
                }
            });
        } catch (RuntimeException e) {
            if (done != null) {
                done.accept(false);
            }
        }
    }

    /** Closes the link (nothing happens when it is not open). */
    public void disconnect() {
        synchronized (this) {
            if (state == ConnectionState.DISCONNECTED) {
                return;
            }
            state = ConnectionState.DISCONNECTING;
        }
        publishState(ConnectionState.DISCONNECTING);
        end();
    }

    /** The device closed the link or it failed. */
    private void linkLost() {
        synchronized (this) {
            if (state == ConnectionState.DISCONNECTED || state == ConnectionState.DISCONNECTING) {
                return;
            }
            state = ConnectionState.DISCONNECTING;
        }
        Log.w(TAG, "[linkLost] " + device);
        end();
    }

    private void end() {
        ConnectionThread reading = reader;
        if (reading != null) {
            ((AtomicBoolean) reading.outputOrType).set(false);
            reading.interrupt();
        }
        reader = null;
        host = null;
        analyser = null;
        ExecutorService queue = writer;
        writer = null;
        if (queue != null) {
            queue.shutdown();
        }
        close(socket);
        socket = null;
        output = null;
        GaiaSession ending = session;
        session = null;
        if (ending != null) {
            ending.stop();
        }
        state = ConnectionState.DISCONNECTED;
        publishState(ConnectionState.DISCONNECTED);
    }

    private static void close(BluetoothSocket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            Log.w(TAG, "[close] " + e);
        }
    }

    private void publishState(ConnectionState newState) {
        EventDispatcher delivery = new EventDispatcher(device, 2, newState);
        for (Object listener : LinkFlags.getConnectionService().listeners) {
            if (listener instanceof app.connection.ConnectionListener) {
                delivery.accept(listener);
            }
        }
    }

    private void publishError(TransportError error) {
        EventDispatcher delivery = new EventDispatcher(device, 1, error);
        for (Object listener : LinkFlags.getConnectionService().listeners) {
            if (listener instanceof app.connection.ConnectionListener) {
                delivery.accept(listener);
            }
        }
    }

    /** The reading thread's host: its end (or failure) is the end of the link it was reading. */
    private final class Host extends ReceiverHost {
        Host(ConnectionId id) {
            super(id);
        }

        @Override
        public void onReceiverStateChanged(boolean running) {
            super.onReceiverStateChanged(running);
            if (!running && host == this) {
                linkLost();
            }
        }

        @Override
        public void onReceiverFailed(int reason, int kind) {
            super.onReceiverFailed(reason, kind);
            if (host == this) {
                linkLost();
            }
        }
    }
}
