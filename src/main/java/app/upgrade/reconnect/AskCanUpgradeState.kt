/*
 * Asks the device whether the loaded upgrade file can be applied, then moves to the next upgrade
 * state based on the status byte in the reply. enter reads a chunk of the file, using an offset
 * and length taken from the packet builder's header and tail bytes. It frames that chunk with a
 * command prefix, a length field and a fresh opcode serial, and stores the packet in
 * BlePacketBuilder.sentSnPackets before sending it. onData accepts only a 7-byte reply with a
 * fixed 4-byte prefix whose serial passes checkSnAndRemove. Status 3 continues to
 * EnterUpgradeModeState, status 0 goes to IdleState, and any other status is reported as a command
 * error.
 */
package app.upgrade.reconnect

import android.content.Context
import com.ixvonia.audio.R
import app.fileio.Logger
import app.ble2.BleConstants
import app.ble2.BlePacketBuilder
import util.ScreenUtils
import statusbar.StatusBarHelper
import firmware.upgrade.UpgradeContext
import app.util.ByteUtil
import java.io.File

class AskCanUpgradeState : UpgradeState() {
    private val TAG: String = AskCanUpgradeState::class.java.simpleName
    /**
     * Holds the last accepted status code, starting at -1; it is only read to choose between
     * EnterUpgradeModeState and IdleState.
     */
    private var nextState = -1;
    /**
     * The last parsed reply: [200] when the serial check fails, [101, code, message] for an
     * accepted status, or null for a reply of the wrong shape.
     */
    private var response: Array<Any?>? = null

    override fun start2() {
        upgradeContext.upgradeCallback?.updateUi(100012, context.getString(R.string.attachUpgradeData))
    }
    override fun enter(context: Context, upgradeContext: UpgradeContext) {
        super.enter(context, upgradeContext)
        val mapper = this.upgradeContext.upgradeFileMapper!!
        // The chunk position comes from the builder's fixedHeader and fixedTail bytes, so an
        // earlier state must have set both before this one is entered.
        val offset = ByteUtil.toLong(mapper.packetBuilder.fixedHeader)
        val length = ByteUtil.toInt(mapper.packetBuilder.fixedTail)
        val path = mapper.filePath
        val record = ScreenUtils.readFileChunk(path, offset, length)
        var file: File? = null
        val recordLength: Long
        // The stored file length is 0 for a null or blank path, the summed length for a directory,
        // the byte size for an existing file, and -1 when nothing exists at the path.
        if (path != null && path.any { !Character.isWhitespace(it) }) { // Check if path is not null or blank
            file = File(path) // Initialize file only if path is valid
        }
        recordLength =
            if (file == null) {
                0L
            } else if (file.isDirectory) {
                com.blankj.utilcode.util.FileUtils.getLength(file)
            } else {
                if (file.exists() && file.isFile) {
                    file.length()
                } else {
                    -1L
                }
            }
        mapper.fileLength = recordLength
        val pktParts = arrayOfNulls<ByteArray>(3)
        val builder = mapper.packetBuilder
        val cmd = byteArrayOf(-64, -30)
        // The length field counts the serial byte plus the chunk, so a tail value of 100 is
        // encoded as 101.
        pktParts[0] = ByteUtil.lengthBytes(ByteUtil.toInt(builder.fixedTail) + 1)
        pktParts[1] = byteArrayOf(builder.nextOpCodeSn())
        pktParts[2] = record!!
        val replyData = ByteUtil.concat(cmd, *pktParts)
        // The packet is registered under its serial before sending, so the reply in onData can be
        // matched and removed by checkSnAndRemove.
        BlePacketBuilder.sentSnPackets[builder.opCodeSn] = replyData
        Logger.log(8, BleConstants.TAG, "attachDeviceIfCanUpdate opCodeSn " + (builder.opCodeSn.toInt() and 0xff))
        sendDataWithHeaderAndFooter(replyData)
        Logger.log(12, TAG, "询问是否能够升级")
    }

    override fun onData(data: ByteArray) {
        val fileMapper = upgradeContext.upgradeFileMapper!!
        val packetBuilder = fileMapper.packetBuilder
        val resultA: Int
        var resultB: Array<Any?>? = null
        // Only a 7-byte reply with this exact 4-byte prefix is parsed; anything else gets -100 and
        // ends in the generic command-error branch.
        if (data.size == 7 && data.copyOfRange(0, 4).contentEquals(byteArrayOf(0, -30, 0, 3))) {
            if (!BlePacketBuilder.checkSnAndRemove(5, data)) {
                resultA = 200
            } else {
                // Byte 6 is the status code; the payloads are reset here for whichever state runs
                // next.
                packetBuilder.tmpByte1 = data[6]
                packetBuilder.defaultPayload = byteArrayOf(0, 0, 0, 0)
                packetBuilder.lastPayload = null
                resultA = 101
            }
        } else {
            resultA = -100
        }
        when (resultA) {
            200 -> resultB = arrayOf<Any?>(200)
            101 -> {
                // A code with no entry in statusMessages falls back to the unKnown string.
                var result = fileMapper.statusMessages[packetBuilder.tmpByte1!!.toInt()] as String?
                if (result == null) result = fileMapper.context.getString(R.string.unKnown)
                resultB = arrayOf<Any?>(101, packetBuilder.tmpByte1!!.toInt(), result)
            }
        }
        response = resultB
        if (resultB != null && resultB[0] == 200) {
            super.logMessage(AskCanUpgradeState::class)
        } else if (response != null && response!![0] == 101) {
            // The code comes from a signed byte, so a raw 0xFF arrives here as -1 and takes the
            // error branch.
            val errorCode = response!![1] as Int
            val payloadString = response!![2].toString()
            Logger.debug(TAG, "handleNextState $errorCode")
            nextState = errorCode
            if (errorCode == 0 || errorCode == 3) {
                // The base nextState() may change upgradeStatus, so the pause (-2) and exit (-1)
                // checks must come after it.
                super.nextState()
                if (upgradeStatus == -2) {
                    Logger.log(12, TAG, "暂停升级")
                } else if (upgradeStatus == -1) {
                    Logger.log(12, TAG, "$TAG 退出升级")
                    upgradeContext.upgradeCallback?.updateUi(-100001, null)
                } else {
                    // The elapsed time since the state started is in seconds, so 1500 ms is logged
                    // as 1.5.
                    val time = (System.currentTimeMillis() - stateStartTime).toFloat() / 1000.0f
                    timeLog.add(context.getString(R.string.askIsCanUpgradeTime) + " " + time)
                    upgradeContext.upgradeCallback?.updateUi(100016, arrayOf<List<String>>(timeLog))
                    if (nextState == 3) {
                        upgradeContext.otaState = EnterUpgradeModeState()
                        upgradeContext.otaState!!.enter(context, upgradeContext)
                    } else if (nextState == 0) {
                        upgradeContext.otaState = IdleState()
                        upgradeContext.otaState!!.enter(context, upgradeContext)
                    }
                }
            } else {
                // Any status other than 0 or 3 is reported with its code and its statusMessages
                // text.
                val commandFail = context.getString(R.string.commandError)
                upgradeContext.upgradeCallback?.updateUi(
                    200000, "$TAG $commandFail Error Code:$errorCode,$payloadString"
                )
            }
        } else {
            val commandFail = context.getString(R.string.commandError)
            upgradeContext.upgradeCallback?.updateUi(200000, "$TAG $commandFail")
        }
    }
}
