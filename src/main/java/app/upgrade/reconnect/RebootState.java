/*
 * Sends the reboot command after synchronization and treats a zero result byte in the reply as the
 * end of the upgrade. enter appends a one-byte payload of 0 to the five-byte command, registers
 * the packet under its sequence number and sends it framed. onData checks the reply's shape and
 * sequence and stores the result byte in the packet builder. On success it publishes the success
 * text, the progress array and the timing log, along with the total time since the shared
 * startTime. A failed sequence check only logs. Every other outcome, including a non-zero result
 * byte, reports code 200000.
 */
package app.upgrade.reconnect;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixvonia.audio.R;

import app.ble2.BleConstants;
import app.ble2.BlePacketBuilder;
import app.bridge.ConfigHolder;
import app.fileio.Logger;
import firmware.upgrade.UpgradeContext;
import kotlin.jvm.internal.Reflection;
import firmware.UpgradeFileMapper;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/*
重启
* */
public final class RebootState extends UpgradeState {
    public final String tag = RebootState.class.getSimpleName();

    @Override
    public final void start2() {
    }

    @Override
    public final void enter(@NonNull Context context, @NonNull UpgradeContext upgradeContext) {
        super.enter(context, upgradeContext);

        BlePacketBuilder packetBuilder = this.getUpgradeContext().upgradeFileMapper.getPacketBuilder();
        byte[][] payloads = {{0}};
        byte[] command = {-64, 3, 0, 2, packetBuilder.nextOpCodeSn()};
        byte[] payload = payloads[0];
        // The length is the 5 command bytes plus the payload length, so the single payload byte
        // makes a 6-byte packet, with the payload at index 5.
        byte[] data = Arrays.copyOf(command, payload != null ? payload.length + 5 : 5);
        if (payload != null) {
            System.arraycopy(payload, 0, data, 5, payload.length);
        }
        BlePacketBuilder.sentSnPackets.put(packetBuilder.opCodeSn, data);
        Logger.log(BleConstants.TAG, "attachSetDeviceReboot opCodeSn " + (packetBuilder.opCodeSn & 0xff));
        this.sendDataWithHeaderAndFooter(data);

        Logger.log(12, this.tag, "发送强制设备重启");
    }

    @Override
    public final void onData(byte[] data) {
        UpgradeFileMapper fileMapper = this.getUpgradeContext().upgradeFileMapper;
        BlePacketBuilder packetBuilder = fileMapper.getPacketBuilder();
        int code;
        // Only a 6-byte reply with the four expected leading bytes is parsed. copyOfRange
        // zero-pads shorter input, so the length test is needed.
        if (Arrays.equals(Arrays.copyOfRange(data, 0, 4), new byte[]{0, 3, 0, 2}) && data.length == 6) {
            if (!BlePacketBuilder.checkSnAndRemove(5, data)) {
                code = 200;
            } else {
                byte[] value = {0};
                // The result byte is read from index 4, while the sequence check reads index 5.
                System.arraycopy(data, 4, value, 0, 1);
                packetBuilder.rebootResult = value[0];
                code = 101;
            }
        } else {
            code = -100;
        }
        Object[] result;
        if (code != 101) {
            result = code != 200 ? null : new Object[]{200};
        } else {
            result = new Object[2];
            result[0] = 101;
            Byte rebootResult = fileMapper.getPacketBuilder().rebootResult;
            // Widened to int so that Objects.equals against the boxed literal 0 below compares two
            // Integers. A Byte compared with an Integer would never be equal.
            result[1] = (int) rebootResult.byteValue();
        }
        // A well-formed reply with a non-zero result byte fails this test and falls through to the
        // error report in the last branch.
        if (result != null && Objects.equals(result[0], 101) && Objects.equals(result[1], 0)) {
            super.nextState();

            Logger.log(12, this.tag, "");
            if (this.getUpgradeContext().upgradeCallback != null) {
                this.getUpgradeContext().upgradeCallback.updateUi(100012, this.getContext().getString(R.string.theTWSUpgradeSucceeded));
            }

            if (this.getUpgradeContext().upgradeCallback != null) {
                this.getUpgradeContext().upgradeCallback.updateUi(100000, (Object) null);
            }

            upgradeDone = false;
            // Writes into the shared static array and then publishes the whole array.
            progressMessages[0] = this.getContext().getString(R.string.theTWSUpgradeSucceeded);
            if (this.getUpgradeContext().upgradeCallback != null) {
                this.getUpgradeContext().upgradeCallback.updateUi(100015, (Object) progressMessages);
            }
            // Time spent in this state. sumTime below is measured from the shared startTime
            // instead, e.g. 90000 ms since startTime gives 90.0.
            timeLog.add(this.getContext().getString(R.string.finishUpgradeTime) + ((float) (System.currentTimeMillis() - stateStartTime) / 1000) + "");
            float sumTime = (float) (System.currentTimeMillis() - startTime) / 1000;
            Logger.log(12, this.tag, sumTime + "");
            if (this.getUpgradeContext().upgradeCallback != null) {
                this.getUpgradeContext().upgradeCallback.updateUi(100016, new Object[]{(List) timeLog, sumTime});
            }

        } else if (result != null && Objects.equals(result[0], 200)) {
            this.logMessage(Reflection.getOrCreateKotlinClass(RebootState.class));
        } else {
            if (this.getUpgradeContext().upgradeCallback != null) {
                ConfigHolder callback = this.getUpgradeContext().upgradeCallback;

                // Falls back to the unknown-result string when no third result entry carries a
                // message.
                Object at = result != null && result.length > 2 ? result[2] : null;
                String message = at != null ? at.toString() : null;
                if (message == null) {
                    message = this.getContext().getString(R.string.finishUpgradeDeviceUnknown);
                }

                callback.updateUi(200000, message);
            }
        }
    }


}
