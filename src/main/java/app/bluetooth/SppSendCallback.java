package app.bluetooth;

import app.spp.SppReadThread;

import android.bluetooth.BluetoothDevice;

import app.media.core.MessageRouter;

import com.galvozo.fota.abota.ABOta;

import java.io.IOException;
import java.io.OutputStream;

import bluetooth2.ConnectionThread;

import app.ota.OtaModelImpl2;

import app.ui.listeners.GenericCallbackHandler;

import app.fileio.Logger;

public final class SppSendCallback implements ABOta.SendCallback {

    public SppSendCallback(BluetoothDevice device) {
    }

    public final MessageRouter sendHandler = new MessageRouter(10, this);
    public SppConnectionState connection;
    public OtaModelImpl2 pendingSink;

    @Override
    public final void sendData(byte[] data) {
        // With no connection (disconnect() cleared it) the send is one while not connected.
        SppConnectionState connection = this.connection;
        boolean notConnected = true;
        ConnectionThread connectedThread = null;
        // State and thread are read together under the connection lock, so they come from one
        // snapshot. State 2 means connected.
        if (connection != null) {
            synchronized (connection) {
                notConnected = connection.state != 2;
                connectedThread = connection.connectedThread;
            }
        }

        if (!notConnected) {
            // The write runs outside the lock. On success, the handler gets message 3 with the
            // payload. An IOException is logged and the connection is dropped, so later sends
            // write nothing and the handler is told of the state change.
            try {
                ((OutputStream) connectedThread.outputOrType).write(data);
                ((SppConnectionState) connectedThread.owner).handler.obtainMessage(3, -1, -1, data).sendToTarget();
            } catch (IOException e) {
                Logger.tag("BluetoothSppService");
                GenericCallbackHandler.dispatchDebug();
                disconnect();
            }
        }

        try {
            // This pause runs after every call, even when not connected, and spaces back-to-back
            // sends by 15 ms. An interrupt only ends it early and is printed.
            Thread.sleep(15L);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing when already disconnected. The connect thread is cancelled before the connected
     * thread.
     */
    public final void disconnect() {
        SppConnectionState bluetoothService = this.connection;
        if (bluetoothService != null) {
            synchronized (bluetoothService) {
                Logger.tag("BluetoothSppService");
                GenericCallbackHandler.dispatchInfo();
                SppReadThread connectThread = bluetoothService.connectThread;
                if (connectThread != null) {
                    connectThread.cancel();
                    bluetoothService.connectThread = null;
                }

                ConnectionThread connectedThread = bluetoothService.connectedThread;
                if (connectedThread != null) {
                    connectedThread.cancel();
                    bluetoothService.connectedThread = null;
                }

                // The state is set before updateState, so the handler is told about the drop to 0
                // if it differs from the last reported state.
                bluetoothService.state = 0;
                bluetoothService.updateState();
            }

            // Until a new connection is set, sendData sends nothing.
            this.connection = null;
        }
    }
}
