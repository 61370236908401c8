/*
 * Runs one outgoing Bluetooth RFCOMM connection through two ConnectionThread roles: a connecting
 * thread that opens the socket, and a reader that replaces it once the link is up. The public
 * methods are synchronized on this object, and the threads also take this lock when they change
 * connectThread or connectedThread. Each state change goes through applyState, so connect(),
 * stop() and the worker threads see one consistent state.
 */
package bluetooth2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import connection.ConnectionStateHolder;
import app.dispatch2.TaggedDispatcher;
import app.fileio.Logger;
import connection.ConnectionState;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class BluetoothSppManager extends ConnectionStateHolder {
	/**
	 * Assigned by BluetoothViewModel's constructor and read when a connecting thread creates its
	 * socket.
	 */
	public static UUID sppUuid;
	public static final String TAG = LocaleUtil.class.getSimpleName();
	public ConnectionThread connectThread;
	public ConnectionThread connectedThread;
	public final TaggedDispatcher handler;
	public final BluetoothAdapter adapter;

	static {
		UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	}

	/**
	 * getDefaultAdapter returns null on hardware without Bluetooth, and the Kotlin check then
	 * throws NullPointerException; a built manager always starts DISCONNECTED.
	 */
	public BluetoothSppManager(TaggedDispatcher handler) {
		this.handler = handler;
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		Intrinsics.checkNotNullExpressionValue(bluetoothAdapter, "getDefaultAdapter(...)");
		this.adapter = bluetoothAdapter;
		applyState(ConnectionState.DISCONNECTED);
	}

	public final synchronized void connect(BluetoothDevice bluetoothdevice) {
		Intrinsics.checkNotNullParameter(bluetoothdevice, "device");
		Logger.info(TAG, "connect to: " + bluetoothdevice);
		device = bluetoothdevice;
		// A pending attempt is cancelled only while the state is CONNECTING, but any existing
		// reader is always closed, so a new call replaces the old link.
		if (state.equals(ConnectionState.CONNECTING)) {
			ConnectionThread connect = this.connectThread;
			if (connect != null) {
				connect.cancel();
				this.connectThread = null;
			}
		}
		ConnectionThread connected = this.connectedThread;
		if (connected != null) {
			connected.cancel();
			this.connectedThread = null;
		}
		ConnectionThread connect = new ConnectionThread(this, bluetoothdevice);
		this.connectThread = connect;
		connect.start();
	}

	/**
	 * Worker threads call this, so their state changes are serialized with connect() and stop().
	 */
	public final synchronized void setState(ConnectionState newState) {
		applyState(newState);
	}

	/**
	 * Closes and clears both threads without changing the state; the failure paths set
	 * DISCONNECTED before they call it.
	 */
	public final synchronized void stop() {
		Logger.info(TAG, "start");
		ConnectionThread connect = this.connectThread;
		if (connect != null) {
			Intrinsics.checkNotNull(connect);
			connect.cancel();
			this.connectThread = null;
		}
		ConnectionThread connected = this.connectedThread;
		if (connected != null) {
			Intrinsics.checkNotNull(connected);
			connected.cancel();
			this.connectedThread = null;
		}
	}
}
