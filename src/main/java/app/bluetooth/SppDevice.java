/*
 * Adapts a classic Bluetooth device to ABDevice, identifying it by address and moving bytes
 * through a BluetoothSppService on its own handler thread. connect starts that thread and service.
 * send writes only while the service reports state 2, then arms a short delayed task on a second,
 * lazily created thread. sendRequestData queues data and sends at once only if no such task was
 * ever created. release stops the service and both threads, so a later connect starts over.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.activity.d_2;

import androidx.core.os.HandlerCompat;
import app.media.core.MessageRouter;

import com.galvozo.devicemanager.bluetooth.BluetoothSppService;
import com.galvozo.devicemanager.models.ABDevice;
import com.galvozo.devicemanager.models.DeviceBeacon;
import com.galvozo.devicemanager.models.DeviceBeaconV2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingDeque;

public final class SppDevice extends ABDevice {
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public final BluetoothDevice bluetoothDevice;
    public final int sendDelayMs = 15;
    /**
     * Outgoing payloads are added at the tail by sendRequestData and taken from the head; release
     * empties it.
     */
    public final LinkedBlockingDeque pendingData = new LinkedBlockingDeque<>();
    /**
     * Receives the messages the service posts to the SPP_THREAD handler that connect creates.
     */
    public final MessageRouter messageCallback = new MessageRouter(9, this);
    public BluetoothSppService sppService;
    /**
     * Created on first use by getDelayHandler and set back to null by release, both under this
     * object's lock.
     */
    public Handler delayHandler;
    private HandlerThread sppThread;
    public DataDelegate dataDelegate;
    public ConnectionStateCallback connectionStateCallback;
    public DeviceBeacon beacon;
    /**
     * Once send sets this, it stays non-null. sendRequestData sends directly only while it is
     * still null, and send checks it to avoid posting a second task while one is queued.
     */
    public d_2 sendTimeoutTask;

    static {
        UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    }

    public SppDevice(BluetoothDevice device) {
        super(new DeviceBeaconV2(new byte[] { 0 }));
        BluetoothAdapter.getDefaultAdapter();
        this.bluetoothDevice = device;
    }

    /** Lazily creates the handler used to delay sends. */
    public final Handler getDelayHandler() {
        // The null check is repeated under the lock so concurrent first calls start only one
        // "DelaySendThread". After release clears the field, the next call starts a new thread.
        if (this.delayHandler == null) {
            synchronized (this) {
                if (this.delayHandler == null) {
                    HandlerThread thread = new HandlerThread("DelaySendThread");
                    thread.start();
                    this.delayHandler = new Handler(thread.getLooper());
                }
            }
        }

        return this.delayHandler;
    }

    @Override
    public void startAuth() {
        if (this.connectionStateCallback != null) {
            // Authentication is reported as successful at once; no data is exchanged with the
            // device.
            this.connectionStateCallback.onReceiveAuthResult(this, true);
        }
    }

    @Override
    public void createBond() {
        this.bluetoothDevice.createBond();
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof SppDevice) {
            SppDevice otherDevice = (SppDevice) other;
            // Two SppDevice objects are equal exactly when their Bluetooth addresses match; any
            // other object is compared by the superclass.
            return this.bluetoothDevice.getAddress().equals(otherDevice.bluetoothDevice.getAddress());
        } else {
            return super.equals(other);
        }
    }

    @Override
    public BluetoothDevice getDevice() {
        return this.bluetoothDevice;
    }

    @Override
    public BluetoothDevice getBleDevice() {
        return null;
    }

    @Override
    public String getBleName() {
        // Throwing null raises a NullPointerException, so these two BLE accessors never return a
        // value.
        throw null;
    }

    @Override
    public String getBleAddress() {
        throw null;
    }

    @Override
    public void connect() {
        // Each call makes a new thread and service, so service messages arrive on SPP_THREAD
        // through messageCallback, not on the caller's thread.
        HandlerThread thread = new HandlerThread("SPP_THREAD");
        thread.start();
        this.sppThread = thread;
        Handler handler = new Handler(thread.getLooper(), messageCallback);
        this.sppService = new BluetoothSppService(handler);
        this.sppService.connect(this.bluetoothDevice, SPP_UUID);
    }

    @Override
    public void setDataDelegate(DataDelegate dataDelegate) {
        this.dataDelegate = dataDelegate;
    }

    @Override
    public void setConnectionStateCallback(ConnectionStateCallback connectionStateCallback) {
        this.connectionStateCallback = connectionStateCallback;
    }

    @Override
    public void updateDeviceStatus(DeviceBeacon beacon) {
        this.beacon = beacon;
    }

    @Override
    public int getProductId() {
        // beacon is only set by updateDeviceStatus, so calling this before that dereferences null
        // and throws NullPointerException.
        return this.beacon.getProductId();
    }

    @Override
    public boolean matches(BluetoothDevice device) {
        return this.bluetoothDevice.getAddress().equals(device.getAddress());
    }

    @Override
    public String getName() {
        return this.bluetoothDevice.getName();
    }

    @Override
    public String getAddress() {
        return this.bluetoothDevice.getAddress();
    }

    @Override
    public void release() {
        if (this.sendTimeoutTask != null) {
            // If the delay handler was already cleared, getDelayHandler starts a new thread here
            // just to remove the task; the block below then quits it.
            this.getDelayHandler().removeCallbacks(this.sendTimeoutTask);
        }

        // Removing the pending task first keeps it from running after the queue and service below
        // are torn down.
        this.pendingData.clear();
        BluetoothSppService service = this.sppService;
        if (service != null) {
            service.stop();
            this.sppService = null;
        }

        if (this.sppThread != null) {
            // quitSafely lets messages already due run before the looper stops.
            this.sppThread.quitSafely();
            this.sppThread = null;
        }

        synchronized (this) {
            Handler delay = this.delayHandler;
            if (delay != null) {
                delay.getLooper().quitSafely();
                this.delayHandler = null;
            }
        }

    }

    @Override
    public boolean send(byte[] data) {
        BluetoothSppService service = this.sppService;
        // Data is written only in state 2; in any other state, or with no service, the method
        // returns false and writes nothing.
        if (service != null && service.getState() == 2) {
            this.sppService.write(data);
            // Example: two sends 5 ms apart both write, but the second finds the first task still
            // queued and returns true without posting again, so the 15 ms delay counts from the
            // first send.
            if (this.sendTimeoutTask != null) {
                boolean hasPendingTask;
                Handler handler = this.getDelayHandler();
                d_2 task = this.sendTimeoutTask;
                if (Build.VERSION.SDK_INT >= 29) {
                    hasPendingTask = HandlerCompat.hasCallbacks(handler, task);
                } else {
                    // Handler.hasCallbacks is only reachable by reflection below API 29.
                    try {
                        Method hasCallbacks = Handler.class.getMethod("hasCallbacks", new Class[]{Runnable.class});
                        hasPendingTask = (Boolean) hasCallbacks.invoke(handler, task);
                    } catch (InvocationTargetException e) {
                        // An exception thrown by hasCallbacks itself is rethrown unchanged if
                        // unchecked, or wrapped in a RuntimeException otherwise.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }

                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }

                        throw new RuntimeException(cause);
                    } catch (IllegalAccessException e) {
                        // If the method cannot be found or called, this throws instead of guessing
                        // whether a task is pending.
                        throw new UnsupportedOperationException("Failed to call Handler.hasCallbacks(), but there is no safe failure mode for this method. Raising exception.", e);
                    } catch (NoSuchMethodException e) {
                        throw new UnsupportedOperationException("Failed to call Handler.hasCallbacks(), but there is no safe failure mode for this method. Raising exception.", e);
                    } catch (NullPointerException e) {
                        throw new UnsupportedOperationException("Failed to call Handler.hasCallbacks(), but there is no safe failure mode for this method. Raising exception.", e);
                    }
                }

                if (hasPendingTask) {
                    return true;
                }
            }

            // Reached when no task exists yet or the last one has already run; the new task runs
            // on the delay thread sendDelayMs (15) ms later.
            this.sendTimeoutTask = new d_2(20, this);
            this.getDelayHandler().postDelayed(this.sendTimeoutTask, this.sendDelayMs);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public synchronized void sendRequestData(byte[] data) {
        this.pendingData.add(data);
        if (this.sendTimeoutTask == null) {
            // The oldest queued entry is taken, not necessarily the one just added, so payloads
            // leave in arrival order. send's result is not checked, so the entry is removed even
            // when nothing is connected.
            byte[] next = (byte[]) this.pendingData.pollFirst();
            if (next != null) {
                this.send(next);
            }
        }

    }
}
