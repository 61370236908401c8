package firmware.upgrade

import app.ble.BleSession
import bluetooth.bleManager
import firmware.UpgradeFileMapper
import app.fileio.Logger
import app.ota.UpgradeView
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

// Request MTU
class MtuRequest(private val upgradeContext: UpgradeContext) {
    suspend fun invokeSuspend() {
        // Only BLE sessions negotiate an MTU; any other helper returns here and leaves
        // UpgradeFileMapper.mtu unchanged.
        if (upgradeContext.upgradeHelper !is BleSession) return
        // Suspends until the session callback reports a value; when no request can be sent (no GATT
        // connection) it resumes at once with the default MTU.
        val mtu = suspendCoroutine<Int> { continuation ->
            bleManager.getSession().apply {
                callback = { value: Int -> continuation.resume(value) }
                if (gattOrNull?.requestMtu(512) != true) {
                    callback = null
                    continuation.resume(23)
                }
            }
        }
        // 23 is the BLE default ATT MTU, so getting it back is treated as a failed request.
        if (mtu == 23) {
            UpgradeFileMapper.mtu = 23
            upgradeContext.upgradeCallback?.let { callback ->
                Logger.log("WuQiFirmwareUpgradeModelImpl", "showSettingMtuFail exception = 设置Mtu失败")
                (callback.payload as UpgradeView?)?.showStatus(4)
            }
        } else {
            UpgradeFileMapper.mtu = mtu
            if (upgradeContext.upgradeCallback != null) {
                Logger.log("WuQiFirmwareUpgradeModelImpl", "showSettingMtuSuccess deviceMtu = $mtu")
            }
        }
    }
}
