/*
 * Checks, after a reconnect, whether the earbud roles really switched before the second upgrade
 * pass. enter sends a device-information request, and onData reads the parsed reply. A reply
 * starting with 101 records the side now reported (Left or Right) in stateMessages[1] and compares
 * it with stateMessages[0] from the first pass. An unchanged or missing side sends control back to
 * ChangeDeviceState with a higher switch count. A changed side with the ready flag set moves on to
 * FileOffsetState, unless upgradeStatus is -2 or -1.
 */
package app.upgrade.reconnect

import android.content.Context
import com.ixvonia.audio.R
import app.fileio.Logger
import firmware.upgrade.UpgradeContext

/**
 * retryCount is ChangeDeviceState.switchCount, handed over by ReconnectTask, and decides whether a
 * failed switch is retried or reported as a failure.
 */
class ReconnectAfterAttachState(val retryCount: Int) : UpgradeState() {

    val tag: String = ReconnectAfterAttachState::class.java.simpleName

    override fun start2() {
        // pending is set from the reply in onData, so before a reply arrives this reports the
        // unknown-state message.
        val msg = if (pending) "角色切换成功，副耳开始升级" else "未知状态"
        upgradeContext.upgradeCallback?.updateUi(100012, msg)
    }

    override fun enter(context: Context, upgradeContext: UpgradeContext) {
        super.enter(context, upgradeContext)
        // The reply to this request arrives through onData.
        val device = this.upgradeContext.attachDeviceInformation()
        sendDataWithHeaderAndFooter(device)
        Logger.log(12, tag, "ReConnectAfterAttachDeviceInformationState 重连蓝牙之后")
    }

    override fun onData(data: ByteArray?) {
        val bytes = upgradeContext.parseDeviceInfoResponse(data)
        when {
            bytes != null && bytes[0] == 101 -> {
                // Also read by start2 to pick its message.
                pending = bytes[3] as Boolean
                val isDouBluetoothDeviceBranchReady = pending
                val isDouBluetoothDeviceLeft = bytes[4] as Boolean
                stateMessages[1] = if (isDouBluetoothDeviceLeft) "Left" else "Right"
                progressMessages[1] = "第二次升级的是" + stateMessages[1]
                upgradeContext.upgradeCallback?.updateUi(100015, progressMessages)
                Logger.debug(
                    tag,
                    " isDouBluetoothDeviceBranchReady $isDouBluetoothDeviceBranchReady isLeft $isDouBluetoothDeviceLeft"
                )
                Logger.log(
                    12,
                    tag,
                    "第一次升级的数据 ${stateMessages[0]}  第二次升级的数据${stateMessages[1]}"
                )
                // The same side on both passes means the role switch did not take effect, and null
                // means one pass never recorded a side.
                if (stateMessages[0] == stateMessages[1]
                    || stateMessages[0] == null || stateMessages[1] == null
                ) {
                    Logger.log(12, tag, "rollBackState切换不成功,升级失败")
                    val retryCount = this.retryCount
                    Logger.log(12, tag, "$tag rollBackState $retryCount")
                    // With retryCount 2 the switch is retried with switchCount 3. If that retry
                    // also fails, this state is entered with 3, and 3 > 2 ends the upgrade.
                    if (retryCount > 2) {
                        Logger.log(12, tag, "rollBackState切换不成功,升级失败")
                        upgradeContext.upgradeCallback?.updateUi(200000, "切换不成功,升级失败")
                    } else {
                        upgradeContext.upgradeCallback?.updateUi(
                            100012, "角色切换之后，没有成功，重试"
                        )
                        val currentContext = upgradeContext
                        val nextRetry = retryCount + 1
                        val changeState = ChangeDeviceState()
                        Logger.log(12, changeState.tag!!, "重发--进入到切换状态 $nextRetry")
                        changeState.switchCount = nextRetry
                        currentContext.otaState = changeState
                        upgradeContext.otaState!!.enter(context, upgradeContext)
                    }
                    return
                }
                if (!isDouBluetoothDeviceBranchReady) {
                    upgradeContext.upgradeCallback?.updateUi(200000, "切换之后TWS，没有连接")
                    return
                }
                nextState()
                when (upgradeStatus) {
                    -2 -> Logger.log(12, tag, "暂停升级")
                    -1 -> {
                        Logger.log(12, tag, "$tag 退出升级")
                        upgradeContext.upgradeCallback?.updateUi(-100001, null)
                    }
                    else -> {
                        // Elapsed time in seconds, so 2500 ms since stateStartTime is logged as
                        // 2.5.
                        timeLog.add(
                            "完成重连之后设备状态判断耗时 " + (System.currentTimeMillis() - stateStartTime) / 1000F
                        )
                        upgradeContext.upgradeCallback?.updateUi(100016, arrayOf<List<*>>(timeLog))
                        upgradeContext.otaState = FileOffsetState()
                        upgradeContext.otaState!!.enter(context, upgradeContext)
                    }
                }
            }
            // A reply starting with 200 is only logged and leaves the state unchanged.
            bytes != null && bytes[0] == 200 -> {
                logMessage(ReconnectAfterAttachState::class)
            }
            else -> {
                // Any other reply, including a null parse result, is reported as a command error.
                upgradeContext.upgradeCallback?.updateUi(
                    200000,
                    "$tag ${context.getString(R.string.commandError)}"
                )
            }
        }
    }
}
