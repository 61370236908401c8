package bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import app.ble.NotifyCallback
import app.fileio.Logger
import connection.ConnectionState

/**
 * The GATT link of a BLE firmware upgrade (BleSession): one [BleDevice] at a time, its GATT events routed by
 * [GattCallback].
 */
class BleManager private constructor() {

    private var current = BleDevice()

    /** The current link (an empty one before the first connect). */
    fun connection(): BleDevice = current

    /** Opens a GATT link to [device]; [callback] hears of its state. False when no link could be started. */
    fun connect(device: BluetoothDevice, callback: app.bridge.GattCallback): Boolean {
        val old = current
        synchronized(old) {
            old.gatt?.close()
            old.gatt = null
        }
        val link = BleDevice()
        link.device = device
        link.connectCallback = callback
        current = link
        val context = com.bumptech.glide.e_2.a ?: return false
        link.setState(ConnectionState.CONNECTING)
        link.gatt = device.connectGatt(context, false, GattCallback(link), BluetoothDevice.TRANSPORT_LE)
        return link.gatt != null
    }

    companion object {
        @JvmStatic
        val instance: BleManager = BleManager()
    }
}

/** The [BleManager]'s session, as the MTU request sees it. */
val bleManager: BleManagerSession = BleManagerSession()

class BleManagerSession {
    fun getSession(): BleDevice = BleManager.instance.connection()
}

/** A pending MTU request: [GattCallback.onMtuChanged] resumes [continuation]. */
class MtuWait(val continuation: Any)

/** One GATT link of the upgrade path and the requests waiting on its callbacks. */
class BleDevice {
    @JvmField
    val TAG = "BleDevice"
    val tag: String get() = TAG

    @Volatile
    var gatt: BluetoothGatt? = null
    val gattOrNull: BluetoothGatt? get() = gatt
    var device: BluetoothDevice? = null
    var connectCallback: app.bridge.GattCallback? = null

    @Volatile
    var state: ConnectionState = ConnectionState.DISCONNECTED
        private set

    /** Notify subscriptions: key -> (characteristic uuid, request). */
    val notifyListeners: MutableMap<String, Pair<String, NotifyCallback>> = java.util.concurrent.ConcurrentHashMap()
    val notifyCallbacks: MutableMap<String, Pair<String, NotifyCallback>> get() = notifyListeners

    /** Writes waiting for their confirmation: key -> (characteristic uuid, request). */
    val writeListeners: MutableMap<String, Pair<String, NotifyCallback>> = java.util.concurrent.ConcurrentHashMap()

    /** Set by the MTU request: gets the negotiated MTU once. */
    var callback: ((Int) -> Unit)? = null
        set(value) {
            field = value
            mtuRequest = if (value == null) null else MtuWait(app.coroutines.SafeContinuation(MtuContinuation(this)))
        }

    var mtuRequest: MtuWait? = null

    fun setState(newState: ConnectionState) {
        Logger.debug(TAG, "state $state -> $newState")
        state = newState
        connectCallback?.onStateChanged(newState)
    }
}

/** Hands the MTU result to [BleDevice.callback]. */
class MtuContinuation(private val owner: BleDevice) : app.coroutines.Continuation<Any?> {
    override fun getContext(): app.coroutines.CoroutineContext = app.coroutines.EmptyCoroutineContext.INSTANCE

    override fun resumeWith(result: Any?) {
        var value = result
        if (value is Result<*>) {
            value = value.getOrNull()
        }
        val mtu = (value as? Int) ?: 23
        val cb = owner.callback
        owner.mtuRequest = null
        cb?.invoke(mtu)
    }
}
