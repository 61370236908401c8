/*
 * Holds the shared state of one serial-port connection: the current and last reported state codes,
 * the handler that receives updates, and its two threads. Callers change state under this object's
 * lock and then call updateState; SppSendCallback treats 2 as connected and resets to 0.
 */
package app.bluetooth;

import app.spp.SppReadThread;

import android.os.Handler;

import java.util.UUID;

import bluetooth2.ConnectionThread;

import app.ui.listeners.GenericCallbackHandler;

import app.fileio.Logger;

public final class SppConnectionState {
    public static final UUID SPP_UUID =
            UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public int state;
    public int previousState;

    public final Handler handler;
    public SppReadThread connectThread;
    public ConnectionThread connectedThread;

    public SppConnectionState(Handler handler) {
        this.state = 0;
        previousState = 0;
        this.handler = handler;
    }

    /** Reports a state change to the handler if the state differs from the last reported one. */
    public final void updateState() {
        synchronized (this) {
            int currentState;
            synchronized (this) {
                currentState = this.state;
            }
            state = currentState;

            // Only transitions are reported: going from 0 to 2 dispatches (0, 2) and sends message
            // 1 with arg1 2; an immediate second call sends nothing.
            if (state != previousState) {
                Logger.tag("BluetoothSppService");
                GenericCallbackHandler.dispatchInfo(previousState, state);

                previousState = state;
                handler.obtainMessage(1, state, -1).sendToTarget();
            }
        }
    }
}
