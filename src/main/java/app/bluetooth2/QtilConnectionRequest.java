/*
 * Connects to one device by address with a UUID picked by an asynchronous fetch, and allows one
 * rerun after a failure. initialize registers the connection listener and starts the fetch. It
 * then either waits (IN_PROGRESS) or passes the error to retryOrFinish. connect takes the chosen
 * UUID, prepares the RFCOMM client for it and starts the link. retryOrFinish reruns initialize
 * while fewer than two attempts were made and an App is known; otherwise it ends the request with
 * requestTrim. doClear removes the listener that initialize added.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.support.v4.media.session.p_2;
import android.util.Log;

import com.bumptech.glide.manager.r_2;
import com.ixvonia.audio.App;

import app.bridge.OtaCallback;
import app.callback2.CallbackHolder;
import app.connection.ConnectionListener;
import app.events.DispatchRunnable;
import app.events.RequestListener;
import java.util.UUID;
import app.link.LinkFlags;
import app.ota.Dispatcher;
import app.pool.BasePool;
import app.rfcomm.GaiaRfcommClient;
import app.transport.TransportError;
import app.transport.TransportKey;
import app.ui.listeners.ActionDispatcher;
import app.ui.listeners.ParserCallbackAdapter;

public final class QtilConnectionRequest extends GaiaRequest {
    public App app;
    /**
     * Counts initialize runs that had a non-null App, including reruns started from connect;
     * retryOrFinish compares it with 2.
     */
    public int attempts = 0;
    public final ConnectionListener listener;
    /**
     * Set by connect; null until a UUID has been chosen.
     */
    public TransportKey transport;
    public final String deviceAddress;

    public QtilConnectionRequest(String deviceAddress, p_2 param) {
        super(6, param);
        this.listener = new ConnectionListener(3, this);
        this.deviceAddress = deviceAddress;
    }

    @Override
    public final void doClear() {
        LinkFlags.getConnectionService().removeListener(this.listener);
    }

    @Override
    public final void initialize(App app) {
        Log.w("QTILConnectionRequest", "[run] Connection to use default QTIL UUIDS (SPP or GAIA legacy). We recommend that vendors to use their own UUID by extending ConnectionRequest and implementing getTransport().");
        // Stays NO_BLUETOOTH when app is null, so the request ends without counting an attempt.
        TransportError error = TransportError.NO_BLUETOOTH;
        if (app != null) {
            // Incremented before anything can fail, so a failed first run leaves 1 and allows
            // exactly one rerun.
            attempts++;
            this.app = app;
            // The request hears the connection's state changes and errors (app.events.EventDispatcher, type 3).
            LinkFlags.getConnectionService().addListener(this.listener);
            CallbackHolder callbackHolder = LinkFlags.getCallbackHolder();
            OtaCallback otaCallback = new OtaCallback(this, 14, app);
            ((OtaCallback)callbackHolder.target).getClass();
            r_2 fetcher = new r_2(otaCallback, app, deviceAddress);
            // With no device for the address the fetch is not posted and the error goes straight
            // to retryOrFinish.
            if ((BluetoothDevice) fetcher.d == null) {
                Log.w("UuidFetcher", "[fetch] Bluetooth Device is null.");
                error = TransportError.DEVICE_NOT_FOUND;
            } else {
                LinkFlags.getDispatcher().post(new DispatchRunnable(fetcher, 4, app));
                error = TransportError.IN_PROGRESS;
            }
        }
        // Any result other than IN_PROGRESS, such as DEVICE_NOT_FOUND, is retried or ends the
        // request. On IN_PROGRESS a RequestTask is posted on the dispatcher's handler, but only if
        // state holds a listener.
        if (error != TransportError.IN_PROGRESS) {
            retryOrFinish(error);
        } else if ((RequestListener)state != null) {
            ActionDispatcher dispatcher = LinkFlags.getDispatcher();
            Runnable runnable = new app.request.RequestTask(this, 1);
            ((Handler)((ParserCallbackAdapter)((Dispatcher)dispatcher.target).primary).target).post(runnable);
        }
    }

    public final void retryOrFinish(TransportError error) {
        // Worked case: the first run fails with attempts at 1, so initialize runs again and
        // attempts becomes 2. A second failure finds 2 > 2 false and trims with that error. A null
        // App also trims at once.
        if (2 > this.attempts) {
            App app = this.app;
            if (app != null) {
                initialize(app);
                return;
            }
        }
        requestTrim(error);
    }

    /** The UUID fetcher chose uuid: connect with it; an attempt that cannot start goes to retry or finish. */
    public final void connect(UUID uuid) {
        this.transport = new TransportKey(uuid);
        // The RFCOMM client of the registry is the one for this device and transport.
        GaiaRfcommClient.prepare(LinkFlags.getCallbackHolder().target, deviceAddress, this.transport);
        TransportError result = LinkFlags.getCallbackHolder().connectRfcomm();
        // IN_PROGRESS leaves the request open and ALREADY_CONNECTED finishes it at once. Any other
        // result goes through the same two-attempt limit as initialize.
        if (result != TransportError.IN_PROGRESS && result != TransportError.ALREADY_CONNECTED) {
            retryOrFinish(result);
        } else if (result == TransportError.ALREADY_CONNECTED) {
            onConnected();
        }
    }

    /** The device is connected with the chosen transport: the request is done. */
    public final void onConnected() {
        requestClear();
    }
}
