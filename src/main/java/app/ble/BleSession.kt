/*
 * Manages one BLE link for the upgrade flow: connect hands the device and a GattCallback to the
 * shared BleManager, and write sends payloads through WriteDataTask. The first write before
 * readiness takes subscribeLock, enables notifications on the configured notify characteristic,
 * then sends, while later writes go straight out. setUuids must run before any write, because the
 * service and notify UUID fields are lateinit. reconnect reuses the device and callback stored by
 * connect, so connect must come first.
 */
package app.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattDescriptor
import app.bridge.GattCallback
import app.fileio.Logger
import bluetooth.BleManager
import factory.UpgradeHelperFactory
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import state.WriteDataTask
import upgrade.UpgradeHelper
import java.util.UUID

class BleSession : UpgradeHelper() {
    private var writeUuid: String? = null
    private lateinit var uuidServiceString: String
    private lateinit var uuidNotifyString: String
    private val notifyUuids = arrayListOf<String>()
    /**
     * False until a subscription pass has finished; write checks it to pick between sending at
     * once and subscribing first.
     */
    private var ready = false
    private var device: BluetoothDevice? = null
    /**
     * Serializes early writes so that only one subscription pass runs.
     */
    private val subscribeLock = Mutex()
    private lateinit var bleGattCallback: GattCallback

    /**
     * 订阅所有 notify 特征，完成后标记为就绪
     */
    @SuppressLint("MissingPermission")
    private suspend fun awaitConnection() {
        GlobalScope.launch {
            for (l in notifyUuids) {
                Logger.debug(tag, "发起订阅 notify $l ${Thread.currentThread().name}")
                val serviceUuid = uuidServiceString
                val notifyUuid = uuidNotifyString
                // One callback is made per list entry, but the service and characteristic below
                // always come from the uuidServiceString and uuidNotifyString fields.
                val notifyCallback = NotifyCallback(this@BleSession, l)
                val connection = BleManager.instance.connection()
                // The callback is registered before the gatt checks, so it stays in the map even
                // when the failure path runs.
                connection.notifyCallbacks[notifyUuid] = Pair(notifyUuid, notifyCallback)
                val gatt = connection.gatt
                // With no gatt or no service, onFailure is called and the loop still goes on to
                // the delay and the next entry.
                if (gatt == null) {
                    notifyCallback.onFailure()
                } else {
                    val service = gatt.getService(UUID.fromString(serviceUuid))
                    if (service == null) {
                        Logger.debug(connection.TAG, "notify gattService=null")
                        notifyCallback.onFailure()
                    } else {
                        val characteristic = service.getCharacteristic(UUID.fromString(notifyUuid))
                        // Client Characteristic Configuration descriptor
                        val descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))
                        // Enables delivery on the phone side, and writing
                        // ENABLE_NOTIFICATION_VALUE to the descriptor asks the peripheral to send
                        // notifications.
                        connection.gatt!!.setCharacteristicNotification(characteristic, true)
                        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        connection.gatt!!.writeDescriptor(descriptor)
                    }
                }
                // wait before subscribing to the next characteristic
                delay(100)
            }
        }.join()
        // Set after join whether or not the subscriptions succeeded.
        ready = true
    }

    /**
     * 连接
     */
    @SuppressLint("MissingPermission")
    override fun connect(
        remote: BluetoothDevice,
        onConnecting: UpgradeHelperFactory,
        onConnected: UpgradeHelperFactory,
        onDisconnected: UpgradeHelperFactory,
        onError: UpgradeHelperFactory
    ) {
        Logger.debug(tag, "connect")
        device = remote
        GattCallback(this, onDisconnected, onConnected, onError, 12).apply {
            bleGattCallback = this
            Logger.warn(tag, "BLEManager.getInstance().connect(remote) ${BleManager.instance.connect(remote, this)}", null)
        }
    }

    /**
     * 断开
     */
    @SuppressLint("MissingPermission")
    override fun disconnect() {
        val connection = BleManager.instance.connection()
        // Reads gatt and disconnects while holding the connection object's monitor.
        synchronized(connection) {
            connection.gatt?.disconnect()
        }
    }

    override fun reconnect() {
        // Throws if connect has never stored a device.
        val remote = device!!
        BleManager.instance.connect(remote, bleGattCallback)
    }

    /**
     * 设置蓝牙uuid
     */
    override fun setUuids(vararg uuid: String) {
        // Order is service, write, notify. Any other count only logs, leaving the fields unset.
        if (uuid.size == 4) {
            uuidServiceString = uuid[0]
            writeUuid = uuid[1]
            uuidNotifyString = uuid[2]
            uuid[3]
        } else {
            Logger.error(tag, "BLE UUID size is error")
        }
    }

    /**
     * 发数据
     */
    override fun write(data: ByteArray) {
        val writeDataTask = WriteDataTask(this, 1, data)
        Logger.debug(tag, "isNotify $ready")
        if (ready) {
            writeDataTask.start()
        } else {
            GlobalScope.launch {
                subscribeLock.withLock {
                    // Checked again inside the lock, so a second write queued behind the first
                    // sees ready as true and only starts its own task.
                    if (!ready) {
                        // Leaves exactly one entry, the current notify UUID, so one characteristic
                        // is subscribed per pass.
                        notifyUuids.takeIf { it.size != 0 }?.clear()
                        notifyUuids.add(uuidNotifyString)
                        awaitConnection()
                    }
                    writeDataTask.start()
                    ready = true
                }
            }
        }
    }
}
