/*
 * Drives a Bluetooth SPP link through the process-wide view model in BluetoothHolder. connect
 * stops any running scan and hands the device to the SPP manager with a fresh ConnectCallback,
 * disconnect tears down the manager's threads, reconnect reuses the last device, and setUuids sets
 * the manager's static service UUID. write sends bytes over the connected thread's output stream,
 * then pauses briefly and notifies the shared dismiss callback. Connection state and the thread
 * fields are read and changed under the manager's monitor, which disconnect and write share.
 */
package app.spp;

import callback.DismissCallback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import bridge.ConnectCallback;

import app.dispatch2.TaggedDispatcher;

import app.fileio.Logger;

import bluetooth2.BluetoothHolder;
import bluetooth2.BluetoothSppManager;
import bluetooth2.BluetoothViewModel;
import bluetooth2.ConnectionThread;

import com.bumptech.glide.d_2;

import factory.UpgradeHelperFactory;

import connection.ConnectionState;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

import discovery.SppScannerCore;

import upgrade.UpgradeHelper;

import collections.ListUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SppClient extends UpgradeHelper {
    /**
     * Built once per client with this as owner; write() installs it as the view model's connection
     * holder.
     */
    public final TaggedDispatcher listener = new TaggedDispatcher(21, this);

    @Override
    public final void connect(BluetoothDevice remote, UpgradeHelperFactory firstFactory, UpgradeHelperFactory secondFactory, UpgradeHelperFactory thirdFactory, UpgradeHelperFactory fourthFactory) {
        Intrinsics.checkNotNullParameter(remote, "remote");
        BluetoothViewModel viewModel = BluetoothHolder.instance;
        // The callback is built from the device and three of the four factories, passed in the
        // order second, fourth, third.
        ConnectCallback callback = new ConnectCallback(secondFactory, remote, fourthFactory, thirdFactory, 15);
        viewModel.getClass();
        SppScannerCore scanner = viewModel.scanner;
        if (scanner != null) {
            boolean scanning = scanner.scanning;
            BluetoothAdapter adapter = scanner.adapter;
            if (scanning) {
                Logger.debug(scanner.tag, "--cancelScan scanning=" + scanner.scanning + "--");
                // The device list is cleared here only when the adapter still reports discovery in
                // progress; it is released below in every case.
                if (adapter != null && adapter.isDiscovering()) {
                    scanner.devices().clear();
                }
            }
            if (adapter != null) {
                // Discovery is cancelled regardless of the scanning flag, and the flag is then
                // reset so later cancel calls see no scan.
                adapter.cancelDiscovery();
            }
            ListUtils.release(scanner.devices());
            scanner.scanning = false;
        }
        BluetoothSppManager manager = viewModel.manager;
        // With no manager the call does nothing and the new callback is dropped.
        if (manager != null) {
            Logger.warn(BluetoothSppManager.TAG, "add connectCallback=" + callback, null);
            // Stored before connecting: the connect thread may reach CONNECTED before connect()
            // returns here, and a callback stored after that would never hear it.
            manager.connectCallback = callback;
            manager.connect(remote);
        }
    }

    @Override
    public final void disconnect() {
        BluetoothViewModel viewModel = BluetoothHolder.instance;
        Logger.debug(viewModel.className, "disConnect ");
        BluetoothSppManager manager = viewModel.manager;
        if (manager != null) {
            // Locks the manager that write() also locks, so thread fields and state change together
            // relative to its state check.
            synchronized (manager) {
                Logger.info(BluetoothSppManager.TAG, "stop");
                ConnectionThread connectThread = manager.connectThread;
                // Both the connecting and the connected threads are cancelled and cleared, so a
                // later write finds no thread, and the state becomes DISCONNECTED even if neither
                // thread existed.
                if (connectThread != null) {
                    connectThread.cancel();
                    manager.connectThread = null;
                }
                ConnectionThread connectedThread = manager.connectedThread;
                if (connectedThread != null) {
                    connectedThread.cancel();
                    manager.connectedThread = null;
                }
                manager.setState(ConnectionState.DISCONNECTED);
            }
        }
    }

    @Override
    public final void reconnect() {
        BluetoothSppManager manager = BluetoothHolder.instance.manager;
        if (manager != null) {
            // Reuses the device the manager last stored; checkNotNull throws if none was recorded,
            // so reconnect needs an earlier connect.
            BluetoothDevice device = (BluetoothDevice) manager.device;
            Intrinsics.checkNotNull(device);
            manager.connect(device);
        }
    }

    @Override
    public final void setUuids(String... uuid) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        // Exactly two entries are expected, secure first, then insecure; for example setUuids(a,
        // b) parses both, but only a becomes BluetoothSppManager.sppUuid. A malformed string makes
        // UUID.fromString throw before sppUuid changes.
        if (uuid.length == 2) {
            BluetoothViewModel viewModel = BluetoothHolder.instance;
            BluetoothViewModel viewModelCopy = BluetoothHolder.instance;
            String s = uuid[0];
            String s1 = uuid[1];
            viewModelCopy.getClass();
            Intrinsics.checkNotNullParameter(s, "secureUuid");
            Intrinsics.checkNotNullParameter(s1, "insecureUuid");
            String tag = BluetoothSppManager.TAG;
            UUID.fromString(s1);
            String tag2 = BluetoothSppManager.TAG;
            BluetoothSppManager.sppUuid = UUID.fromString(s);
        } else {
            Logger.error(tag, "SPP UUID size is error");
        }
    }

    @Override
    public final void write(byte[] data) {
        try {
            Intrinsics.checkNotNullParameter(data, "data");
            BluetoothViewModel viewModel = BluetoothHolder.instance;
            TaggedDispatcher holder = viewModel.connectionHolder;
            TaggedDispatcher current = this.listener;
            // Claims the view model's connection holder for this client on each write, replacing
            // any other client's holder.
            if (!Intrinsics.areEqual(holder, current)) {
                viewModel.connectionHolder = current;
            }
            viewModel.getClass();
            BluetoothSppManager manager = viewModel.manager;
            write: {
                if (manager != null) {
                    ConnectionThread thread;
                    // Only the state check and the thread read happen under the lock; the stream
                    // write runs outside it, so a slow write does not hold up disconnect.
                    synchronized (manager) {
                        if (!manager.state.equals(ConnectionState.CONNECTED)) {
                            // Leaving the labelled block skips the write but still runs the sleep
                            // and the dismiss notification below, so they happen even when not
                            // connected.
                            break write;
                        }
                        thread = manager.connectedThread;
                    }
                    Intrinsics.checkNotNull(thread);
                    // The thread's owner field is taken as the manager, and its outputOrType field
                    // as the socket output stream.
                    BluetoothSppManager owner = (BluetoothSppManager) thread.owner;
                    OutputStream stream = (OutputStream) thread.outputOrType;
                    try {
                        Intrinsics.checkNotNull(stream);
                        stream.write(data);
                        stream.flush();
                        owner.handler.getClass();
                    }
                    catch (IOException e2) {
                        owner.handler.getClass();
                        Logger.warn(BluetoothSppManager.TAG, "Exception during write", e2);
                    }
                }
            }
            // Pauses three milliseconds after each write before signalling the dismiss callback.
            Thread.sleep(3L);
            DismissCallback dismissCallback = UpgradeHelper.dismissCallback;
            if (dismissCallback != null) {
                dismissCallback.notifySent();
            }
        } catch (Throwable e) {
            // Every throwable, including the checked InterruptedException from sleep, leaves write
            // unwrapped because rethrow throws it as is.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
