package app.ble

import app.fileio.Logger
import bluetooth.BleManager
import connection.ConnectionError
import upgrade.UpgradeHelper

/** A notify subscription (or a write) of [upgrade] that waits on a GATT callback; [fail] ends the link. */
class NotifyCallback(val upgrade: UpgradeHelper, val label: String) {

    fun fail() {
        Logger.error(upgrade.tag, "GATT request failed: $label")
        BleManager.instance.connection().setState(ConnectionError())
    }

    fun onFailure() = fail()
}
