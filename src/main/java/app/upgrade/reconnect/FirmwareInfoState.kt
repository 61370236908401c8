/*
 * Begins an upgrade session by resetting the session counters and requesting device information,
 * then checks the reply before handing over to FileOffsetState. enter zeroes the opcode serial,
 * clears upgradeDone, restarts the timers, sets upgradeStatus to 1 and sends the request built by
 * upgradeContext. onData reads the array from parseDeviceInfoResponse: versions at index 1,
 * battery levels at 2, and the pending, left and upgradeDone flags at 3 to 5. A reply from a
 * single earbud, or a low battery, shows a warning and sets upgradeStatus to -2, which pauses the
 * flow. Otherwise the next state is entered once the time taken has been logged.
 */
package app.upgrade.reconnect

import android.content.Context
import com.ixvonia.audio.R
import app.fileio.Logger
import firmware.upgrade.UpgradeContext

class FirmwareInfoState : UpgradeState() {
    private val TAG: String = FirmwareInfoState::class.java.simpleName

    override fun start2() {
        upgradeContext.upgradeCallback?.updateUi(100012, "开始升级")
    }

    override fun enter(context: Context, upgradeContext: UpgradeContext) {
        super.enter(context, upgradeContext)

        val fileMapper = this.upgradeContext.upgradeFileMapper!!
        fileMapper.packetBuilder.let {
            // 重置 opCodeSn
            it.opCodeSn = 0
            // The flags and timers are reset before the request goes out, so that onData and later
            // states see a fresh session.
            upgradeDone = false
            startTime = System.currentTimeMillis()
            stateStartTime = startTime
            upgradeStatus = 1
            sendDataWithHeaderAndFooter(this.upgradeContext.attachDeviceInformation())
        }
    }

    override fun onData(data: ByteArray) {
        // A first element of 200 goes to logMessage, 101 carries device data, and anything else,
        // including null, is treated as a command error.
        val result = upgradeContext.parseDeviceInfoResponse(data)
        if (result != null && result[0] == 200) {
            super.logMessage(FirmwareInfoState::class)
        } else if (result != null && result[0] == 101) {
            // These are unchecked casts, so a result array laid out differently throws
            // ClassCastException.
            pending = result[3] as Boolean
            val left = result[4] as Boolean
            upgradeDone = result[5] as Boolean
            val batteryPercent = result[2] as Array<Int?>
            var batteryNormal = false
            // When pending is true, both levels must be at least 50, so [60, 40] fails; otherwise
            // only the first is checked, so [60, null] passes.
            if (pending) {
                if (batteryPercent[0] != null && batteryPercent[0]!! >= 50 && batteryPercent[1] != null && batteryPercent[1]!! >= 50) {
                    batteryNormal = true
                }
            } else {
                if (batteryPercent[0] != null && batteryPercent[0]!! >= 50) {
                    batteryNormal = true
                }
            }
            // stateMessages[0] is only set when pending is true and upgradeDone is false, so
            // progressMessages[0] stays as it was when pending is false.
            if (!upgradeDone) {//升级系统时
                if (pending) {//两只耳机
                    stateMessages[0] = if (left) "Left" else "Right"
                    Logger.log(12, TAG, "目前正在TWS非同步升级过程中")
                    Logger.log(12, TAG, "第一次升级的是" + stateMessages[0])
                    val firstUpgrade = context.getString(R.string.firstUpgrade)
                    progressMessages[0] = firstUpgrade + stateMessages[0]
                }
            } else if (pending) {
                Logger.log(12, TAG, "目前正在TWS同步升级过程中")
                val twsUpgrading = context.getString(R.string.twsUpgrading)
                progressMessages[0] = twsUpgrading
            }
            val versions: Array<String?> = result[1] as Array<String?>
            // A null version is concatenated as the text "null".
            progressMessages[2] =
                context.getString(R.string.masterVersion) + versions[0] + " " + context.getString(
                    R.string.minorVersion
                ) + versions[1]
            Logger.error(TAG, "msg[0]:" + progressMessages[0] + " msg[1]" + progressMessages[1], null)
            // Both warnings can be joined into one message, and setting -2 here is what stops the
            // move to FileOffsetState below.
            if (!pending || !batteryNormal) { //错误：两只耳机状态，电量
                upgradeStatus = -2
                upgradeContext.upgradeCallback?.updateUi(
                    100013,
                    (if (!pending) context.getString(R.string.singleEarsWarning) + "\n" else "") +
                        (if (!batteryNormal) context.getString(R.string.LowBatteryWarning) else "")
                )
            }
            upgradeContext.upgradeCallback?.updateUi(100015, progressMessages)
            // The pause and exit checks read upgradeStatus after the base nextState(), so a -2 set
            // above pauses unless that call changes it.
            super.nextState()
            if (upgradeStatus == -2) {
                Logger.log(12, TAG, "暂停升级")
            } else if (upgradeStatus == -1) {
                Logger.log(12, TAG, "$TAG 退出升级")
                upgradeContext.upgradeCallback?.updateUi(-100001, null)
            } else {
                upgradeContext.upgradeCallback?.updateUi(
                    100012,
                    context.getString(
                        if (upgradeDone) R.string.bothEarsNonSysUpgrade else R.string.bothEarsSysUpgrade
                    )
                )
                upgradeContext.upgradeCallback?.updateUi(
                    100012,
                    context.getString(
                        if (pending) R.string.bothEarsReady else R.string.earReady
                    )
                )
                val costTime = (System.currentTimeMillis() - stateStartTime ).toFloat() / 1000.0f
                timeLog.add(context.getString(R.string.finishReadFirmwareInfoTime) + costTime)
                upgradeContext.upgradeCallback?.updateUi(100016, arrayOf<List<String>>(timeLog))
                upgradeContext.otaState = FileOffsetState()
                upgradeContext.otaState!!.enter(context, upgradeContext)
            }
        } else {
            upgradeContext.upgradeCallback?.updateUi(200000, "$TAG ${context.getString(R.string.commandError)}")
        }
    }
}
