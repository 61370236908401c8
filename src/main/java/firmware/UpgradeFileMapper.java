package firmware;

import android.content.Context;

import java.io.File;
import java.util.HashMap;

import app.ble2.BlePacketBuilder;
import app.fileio.Logger;
import app.util.ByteUtil;
import util.ScreenUtils;

/**
 * The firmware file of one WuQi upgrade. The device asks for parts of it by offset and length
 * (combine), and the packet builder frames them at the negotiated MTU. statusMessages holds the
 * texts for the status codes the device answers with; a code without an entry shows as unknown.
 */
public final class UpgradeFileMapper {
    /** ATT MTU the link negotiated; MtuRequest updates it for BLE. */
    public static int mtu = 247;

    public final String TAG = UpgradeFileMapper.class.getSimpleName();
    public final Context context;
    public final String filePath;
    public long fileLength;
    public final HashMap<Integer, String> statusMessages = new HashMap<>();
    private final BlePacketBuilder packetBuilder = new BlePacketBuilder();

    public UpgradeFileMapper(Context context, String filePath) {
        this.context = context;
        this.filePath = filePath;
        File file = new File(filePath);
        this.fileLength = file.isFile() ? file.length() : -1L;
        this.packetBuilder.mtuLength = mtu;
    }

    public String getTag() {
        return TAG;
    }

    /** The builder shared by every state of this upgrade, set to the current MTU. */
    public BlePacketBuilder getPacketBuilder() {
        packetBuilder.mtuLength = mtu;
        return packetBuilder;
    }

    public File getEntry() {
        return new File(filePath);
    }

    public long getTotalLength() {
        return new File(filePath).length();
    }

    /**
     * The part of the file at offset (4 bytes, big-endian) with the given length (2 bytes,
     * big-endian); empty when the file doesn't reach that far.
     */
    public byte[] combine(byte[] offset, byte[] length) {
        long start = ByteUtil.toLong(offset);
        int size = ByteUtil.toInt(length);
        byte[] chunk = ScreenUtils.readFileChunk(filePath, start, size);
        if (chunk == null) {
            Logger.log(12, TAG, "combine: no data at " + start + " + " + size);
            return new byte[0];
        }
        return chunk;
    }

    public void cancel() {
        packetBuilder.opCodeSn = 0;
        BlePacketBuilder.sentSnPackets.clear();
        BlePacketBuilder.sentPackets.clear();
        BlePacketBuilder.pendingPackets.clear();
    }
}
