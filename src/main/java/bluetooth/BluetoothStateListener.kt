package bluetooth

/**
 * App.kt's name for the Bluetooth event listener type that BluetoothManager.listeners holds: the app's
 * [app.device.BleConnectionCallback] (BondStateReceiver, the listener App registers, is one).
 */
typealias BluetoothStateListener = app.device.BleConnectionCallback
