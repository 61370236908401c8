/*
 * Turns Android GATT callbacks into updates on the owning BleDevice, reading and writing its
 * fields through with(owner). A successful connect starts service discovery, and the discovery
 * result either marks services as discovered or tears the link down and reports ConnectionError. A
 * disconnect reports ConnectionLost and closes the stored gatt. Notifications, characteristic
 * writes and descriptor writes are matched by characteristic UUID against the owner's listener
 * maps and passed to, or failed on, the matching request. MTU results resume the owner's pending
 * mtuRequest. The gatt field is replaced on connection and discovery events, and disconnect and
 * close run under a lock on owner.
 */
package bluetooth

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGatt.GATT_SUCCESS
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile

import app.coroutines.SafeContinuation
import app.fileio.Logger
import connection.ConnectionError
import connection.ConnectionLost
import connection.ConnectionState
import app.util.ByteUtil
import upgrade.UpgradeHelper

import java.lang.reflect.Method

/**
 * Keeps no state of its own; all shared state lives in owner.
 */
class GattCallback(val owner: BleDevice): BluetoothGattCallback() {

    override fun onCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
        super.onCharacteristicChanged(gatt, characteristic)
        with(owner) {
            Logger.debug(tag, "onCharacteristicChanged notify or indicate value=${characteristic?.value}")
            // Matching uses the UUID's string form with case ignored, so several listeners may
            // react to one event. A null characteristic gives the string "null", which no real
            // UUID string matches.
            for ((_, notifyRequest) in notifyListeners) {
                val (notifyUUID, request) = notifyRequest
                if (characteristic?.uuid.toString().equals(notifyUUID, true)) {
                    // A missing value skips only this listener, not the rest of the loop.
                    val value = characteristic?.value ?: continue
                    Logger.debug(request.upgrade.tag, "收到数据 ${Logger.toHex(value, false)}")
                    // With no dispatcher, the received bytes are logged and then dropped.
                    request.upgrade.dispatcher?.parseVersionData(value)
                }
            }
        }
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
        super.onCharacteristicWrite(gatt, characteristic, status)
        with(owner) {
            Logger.debug(tag, "onCharacteristicWrite characteristic=${characteristic?.value}")
            for ((_, writeRequest) in writeListeners) {
                val (writeUUID, request) = writeRequest
                // 写 Characteristic
                if (characteristic?.uuid.toString().equals(writeUUID, true)) {
                    // Success dismisses the single shared UpgradeHelper.dismissCallback rather
                    // than anything tied to this request; failure fails only the matching request.
                    if (status == GATT_SUCCESS) {
                        UpgradeHelper.dismissCallback?.dismiss()
                    } else {
                        request.fail()
                    }
                }
            }
        }
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        super.onConnectionStateChange(gatt, status, newState)
        with(owner) {
            Logger.debug(tag, "onConnectionStateChange status=$status newState=$newState " +
                    "currentThread: ${Thread.currentThread().id}")
            // The latest gatt object is stored on every state change, so discoverServices and
            // close act on the object from this callback.
            this.gatt = gatt
            // A connected state with a non-success status matches neither branch, so nothing
            // happens beyond storing gatt.
            if (status == GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                Logger.debug(tag, "onConnectionStateChange connect success ,then start discoverServices...")
                this.gatt?.discoverServices()
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // The state is published before the gatt is closed.
                setState(ConnectionLost())
                // This uses the same monitor on owner as the disconnect, refresh and close steps
                // in onServicesDiscovered.
                synchronized(owner) {
                    this.gatt?.close()
                }
            }
        }
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
        super.onDescriptorWrite(gatt, descriptor, status)
        with(owner) {
            Logger.error(tag, "onDescriptorWrite status is status=$status  descriptor=${descriptor?.uuid} " +
                    "descriptor?.characteristic?.uuid=${descriptor?.characteristic?.uuid}", null)
            for ((_, notifyRequest) in notifyListeners) {
                val (notifyUUID, request) = notifyRequest
                // 写 Descriptor
                if (descriptor?.characteristic?.uuid.toString().equals(notifyUUID, true)) {
                    // Success only logs, and the listener stays in the map.
                    if (status == GATT_SUCCESS) {
                        Logger.debug(request.upgrade.tag, "订阅成功 ${request.label}")
                    } else {
                        request.fail()
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
        super.onMtuChanged(gatt, mtu, status)
        with(owner) {
            Logger.debug(tag, "onMtuChanged mtu=$mtu")
            // The reported MTU is capped at 512
            if (mtu > 512) {
                // For example, 517 resumes the continuation with 512, while 247 resumes it with
                // 247. Nothing happens if no mtuRequest is pending.
                mtuRequest?.let { (it.continuation as SafeContinuation).resumeWith(Result.success(512)) }
            } else {
                mtuRequest?.let { (it.continuation as SafeContinuation).resumeWith(Result.success(mtu)) }
            }
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        super.onServicesDiscovered(gatt, status)
        Logger.debug(owner.tag, ByteUtil.normalize("BluetoothGattCallback：onServicesDiscovered status: $status currentThread: ${Thread.currentThread().id}"))
        with(owner) {
            this.gatt = gatt
            // A failed discovery disconnects, refreshes the cache, closes, and then yields
            // ConnectionError.
            val state = if (status == GATT_SUCCESS) {
                ConnectionState.SERVICES_DISCOVERED
            } else {
                synchronized(owner) {
                    this.gatt?.disconnect()
                }
                synchronized(owner) {
                    try {
                        // refresh is found by reflection. Any exception, including a missing
                        // method, is logged and the close below still runs.
                        val refreshMethod: Method = BluetoothGatt::class.java.getMethod("refresh")
                        this.gatt?.apply {
                            val success = refreshMethod.invoke(this) as Boolean
                            Logger.debug(tag, "refreshDeviceCache, is success:  $success")
                        }
                    } catch (exception: Exception) {
                        Logger.error(tag, "exception occur while refreshing device: ", exception)
                    }
                }
                // Each step takes the lock separately, so other code locking owner can run between
                // them.
                synchronized(owner) {
                    this.gatt?.close()
                }
                ConnectionError()
            }
            setState(state)
        }
    }

}
