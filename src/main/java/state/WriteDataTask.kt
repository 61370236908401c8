/*
 * Finds a writable characteristic on the current GATT link and writes the data to it. The
 * NotifyCallback is stored under the characteristic's UUID in writeListeners before the write.
 * Three cases call its fail(): no gatt, no suitable characteristic, or a write the stack refuses.
 */
package state

import android.bluetooth.BluetoothGattCharacteristic
import app.ble.NotifyCallback
import app.fileio.Logger
import bluetooth.BleManager
import upgrade.UpgradeHelper

/**
 * Writes [data] to the link's writable characteristic (kind 1: the first characteristic with a write property of a
 * service that also notifies); its confirmation arrives in bluetooth.GattCallback.onCharacteristicWrite.
 */
class WriteDataTask(private val upgrade: UpgradeHelper, private val kind: Int, private val data: ByteArray) {

    fun start() {
        val connection = BleManager.instance.connection()
        val gatt = connection.gatt
        val request = NotifyCallback(upgrade, "write")
        if (gatt == null) {
            request.fail()
            return
        }
        var target: BluetoothGattCharacteristic? = null
        for (service in gatt.services) {
            val chars = service.characteristics
            val notifies = chars.any { it.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0 }
            // Services without a notifying characteristic are skipped. The first service, in
            // gatt.services order, that has a write-capable characteristic wins.
            if (!notifies) continue
            target = chars.firstOrNull {
                it.properties and (BluetoothGattCharacteristic.PROPERTY_WRITE or
                        BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
            }
            if (target != null) break
        }
        if (target == null) {
            request.fail()
            return
        }
        val uuid = target.uuid.toString()
        // A later write to the same UUID replaces this entry.
        connection.writeListeners[uuid] = Pair(uuid, request)
        // Under the connection's monitor, no other WriteDataTask can change the characteristic's
        // value between this set and the write.
        synchronized(connection) {
            target.value = data
            if (!gatt.writeCharacteristic(target)) {
                // kind is used only in this message.
                Logger.warn(upgrade.tag, "writeCharacteristic failed kind=$kind", null)
                request.fail()
            }
        }
    }
}
