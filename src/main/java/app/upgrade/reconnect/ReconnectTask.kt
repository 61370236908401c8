package app.upgrade.reconnect

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.fileio.Logger
import upgrade.UpgradeHelper
import kotlin.jvm.internal.Ref

/** Mode 0 sends the reconnect command; any other mode checks whether the reconnect succeeded. */
class ReconnectTask(
    val owner: ChangeDeviceState,
    val counter: Ref.IntRef,
    val context: Context,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val tag = owner.tag!!
                Logger.log(12, tag, "发出重连命令")
                val upgradeHelper = owner.upgradeContext.handleUpgrade.upgradeHelper as UpgradeHelper
                upgradeHelper.sendReconnect()
                // Past a count of 2, the check pass fails the attempt if still not connected.
                counter.element++
                owner.handler.postDelayed(owner.disconnectTask!!, 12000)
                // The check runs at 8 s, before disconnectTask at 12 s, so a successful check can
                // cancel it. If the check matches no branch, disconnectTask still fires.
                Handler(Looper.getMainLooper()).postDelayed(
                    ReconnectTask(owner, counter, context, 1), 8000
                )
            }
            else -> {
                val tag = owner.tag!!
                Logger.debug(tag, "重连成功？失败 ${UpgradeHelper.connectState == UpgradeHelper.STATE_CONNECTED}」")
                val count = counter.element
                val handler = owner.handler
                // After the third send the attempt fails only if the device is still not
                // connected.
                if (count > 2 && UpgradeHelper.connectState != UpgradeHelper.STATE_CONNECTED) {
                    Logger.log(12, tag, "重连超过次数")
                    owner.upgradeContext.upgradeCallback?.updateUi(200000, "升级失败，重连超过次数")
                    handler.removeCallbacks(owner.disconnectTask!!)
                    owner.watcher.stop()
                } else if (UpgradeHelper.connectState == UpgradeHelper.STATE_CONNECTED) {
                    Logger.log(12, tag, "重连成功 --> 取消重连命令")
                    handler.removeCallbacks(owner.disconnectTask!!)
                    owner.upgradeContext.onReconnected()
                    val timeLog = UpgradeState.timeLog
                    timeLog.add("完成重连耗时 " + (System.currentTimeMillis() - owner.stateStartTime) / 1000F)
                    owner.upgradeContext.upgradeCallback?.updateUi(100016, arrayOf<List<*>>(timeLog))
                    // Passes owner.switchCount on so the next state's retry limit continues from
                    // it.
                    owner.upgradeContext.otaState = ReconnectAfterAttachState(owner.switchCount)
                    owner.upgradeContext.otaState!!.enter(context, owner.upgradeContext)
                }
            }
        }
    }
}
