/*
 * Frames outgoing BLE data into packets that each carry a one-byte sequence number (SN), splits
 * them to fit mtuLength, and records what was sent so replies can be matched.
 * buildUpdateDataPackets frames a whole payload once and then slices the framed bytes.
 * buildFirmwareUpdatePackets slices the raw data first, then frames each block with its own SN and
 * an address that advances per block. Both take SNs from nextOpCodeSn and store results in the
 * static sentSnPackets and sentPackets maps, which every instance shares. checkSnAndRemove later
 * drops an entry when a reply carries a recorded SN.
 */
package app.ble2;

import app.fileio.Logger;

import app.util.ByteUtil;


import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;


import zip.ZipUtil;

public final class BlePacketBuilder implements BleConstantsHolder {
    /**
     * Static map from an SN byte to the list of byte arrays sent under it: the MTU-sized parts of
     * an update packet, or every block of a firmware batch filed under that batch's final SN.
     */
    public static final ConcurrentHashMap sentPackets;
    /**
     * Static map from an SN byte to one whole packet: the full framed update packet, or only the
     * last block of a firmware batch.
     */
    public static final ConcurrentHashMap sentSnPackets;
    public Boolean tmpBool1;
    public Boolean tmpBool2;
    public Boolean tmpBool3;
    public Byte tmpByte1;
    public Byte tmpByte2;
    public Byte tmpByte3;
    public Byte tmpByte4;
    public Byte tmpByte5;
    public Byte tmpByte6;
    public Byte tmpByte7;
    public String tmpString1;
    public String tmpString2;
    public final byte[] fixedHeader;
    public final byte[] fixedTail;
    public byte[] lastBlock;
    /**
     * Used as the address field of every built packet; when null, defaultPayload stands in.
     */
    public byte[] lastHeader;
    public byte[] lastPayload;
    /**
     * Chunk sizes are derived from this value, so it must be set above the overheads subtracted
     * below before any build call.
     */
    public int mtuLength;
    /**
     * Holds the last SN handed out; it starts at 0, so the first packet gets SN 1.
     */
    public byte opCodeSn;
    public byte[] defaultPayload = {0, 0, 0, 0};
    public final byte[] checkBytes = {0, 0};
    public final String[] tmpStrings = new String[3];
    public final Integer[] tmpIntegers = new Integer[2];
    /** Device-info replies: battery levels (left, right, case) as text, hardware and firmware revisions. */
    public String[] batteryInfo = new String[3];
    public String deviceRev;
    public String firmwareRev;
    public Integer[] multiBattery = new Integer[2];
    public Boolean isTwsConnect;
    public Boolean isLeft;
    public Boolean isDual;
    /** Result byte of the last ask-can-upgrade / status reply. */
    public Byte statusCode;
    /** Upgrade offset (4), packet length (2) and packet count (2) of the enter-upgrade reply. */
    public byte[] upgradeOffset;
    public byte[] packetLength;
    public byte[] packetCount;
    public Byte syncStatus;
    public Byte rebootResult;
    public Byte modeStatus;
    public Byte optionFlag;
    public Byte firmwareStatus;
    /** File offset (4) and file-info size (2) of the file-offset reply. */
    public final byte[] fileOffset = new byte[4];
    public final byte[] fileInfoSize = new byte[2];
    public static final ConcurrentHashMap pendingPackets = new ConcurrentHashMap();

    static {
        sentPackets = new ConcurrentHashMap();
        sentSnPackets = new ConcurrentHashMap();
    }

    /**
     * Both fixed arrays start as zero bytes, four for the header and two for the tail.
     */
    public BlePacketBuilder() {
        byte[] header = new byte[4];
        header[0] = 0;
        header[1] = 0;
        header[2] = 0;
        header[3] = 0;
        this.fixedHeader = header;
        byte[] tail = new byte[2];
        tail[0] = 0;
        tail[1] = 0;
        this.fixedTail = tail;
    }

    /**
     * Looks up the SN byte at data[index] in sentSnPackets. On a match it removes that SN from
     * both maps and returns true; otherwise it logs the mismatch and returns false, so each
     * recorded SN is accepted only once.
     */
    public static boolean checkSnAndRemove(int index, byte[] data) {
        byte sn = data[index];
        String tag = BleConstants.TAG;
        StringBuilder builder = new StringBuilder("当前的已发送的数据 ");
        ConcurrentHashMap snPackets = sentSnPackets;
        builder.append(snPackets);
        builder.append(" 接收的 SN 0x");
        Object[] args = new Object[1];
        // Masking with 255 makes a negative byte print as two hex digits, e.g. -1 as ff.
        args[0] = Integer.valueOf(sn & 255);
        String format = String.format("%02x", Arrays.copyOf(args, 1));
        builder.append(format);
        builder.append(" 十进制 ");
        builder.append((int) sn);
        String message = builder.toString();
        Logger.log(8, tag, ByteUtil.normalize(message));
        // Byte.valueOf matches the boxed Byte keys that put() stores from opCodeSn.
        if (snPackets.containsKey(Byte.valueOf(sn))) {
            snPackets.remove(Byte.valueOf(sn));
            sentPackets.remove(Byte.valueOf(sn));
            return true;
        }
        Logger.log(12, tag, "接收不正确SN的数据 " + (sn & 255) + " -- " + snPackets);
        return false;
    }

    // Builds one framed packet and splits it into MTU-sized parts.
    public final ArrayList buildUpdateDataPackets(byte[] data, boolean withChecksum) {
        int offset = 0;
        byte[] checksum = ZipUtil.checksum(data);
        byte[] header = this.lastHeader;
        byte[] address = header == null ? defaultPayload : header;
        byte[] prefix = {112, 7, 110};
        byte[] magic = {-64, -27};
        // The length counts the data, the address and 5 more bytes; e.g. 10 data bytes with the
        // 4-byte default address give 19.
        byte[] length = ByteUtil.lengthBytes(data.length + 5 + address.length);
        // A fresh SN is taken here, and both maps below are keyed by this same value.
        byte[] sn = {nextOpCodeSn()};
        // The checksum is always computed but is only framed when withChecksum is true; otherwise
        // this slot holds null.
        byte[] tailChecksum = !withChecksum ? null : checksum;
        byte[][] parts = new byte[7][];
        parts[0] = magic;
        parts[1] = length;
        byte[] end = {51};
        parts[2] = sn;
        parts[3] = address;
        parts[4] = data;
        parts[5] = tailChecksum;
        parts[6] = end;
        byte[] packet = ByteUtil.concat(prefix, parts);
        ArrayList list = new ArrayList<>();
        String tag = BleConstants.TAG;
        Logger.debug(tag, "requestMtuLength " + this.mtuLength);
        // Each part leaves 3 bytes of the MTU unused; e.g. mtuLength 23 gives 20-byte parts, so a
        // 45-byte packet becomes parts of 20, 20 and 5, the last clamped to what remains.
        int chunkSize = this.mtuLength - 3;
        if (packet.length > chunkSize) {
            Logger.debug(tag, "需要分包 " + packet.length + " = " + Logger.toHex(data, false));
            for (; offset < packet.length; offset += chunkSize) {
                list.add(ByteUtil.copyRange(offset, (packet.length - offset > chunkSize ? chunkSize : packet.length - offset) + offset, packet));
            }
        } else {
            list.add(packet);
        }
        // An older entry with the same SN, left from before the counter wrapped, is overwritten.
        sentSnPackets.put(this.opCodeSn, packet);
        sentPackets.put(this.opCodeSn, list);
        Logger.debug(BleConstants.TAG, "attachSendUpdateDataListSync opCodeSn " + (this.opCodeSn & 0xff));
        return list;
    }

    // Splits firmware data into blocks, each framed with its own SN and a 4-byte address advanced per block.
    public final ArrayList buildFirmwareUpdatePackets(byte[] data, boolean withChecksum) {
        ArrayList addresses = new ArrayList<>();
        byte[] address = this.lastHeader;
        if (address == null) {
            address = defaultPayload;
        }
        addresses.add(address);
        ArrayList chunks = new ArrayList<>();
        String tag = BleConstants.TAG;
        Logger.debug(tag, "requestMtuLength " + this.mtuLength);
        int mtu = this.mtuLength;
        // Raw bytes per block are mtuLength minus 16, or minus 20 when a checksum is appended;
        // e.g. mtuLength 247 without a checksum gives 231, so 500 bytes become blocks of 231, 231
        // and 38.
        int chunkSize = mtu - 16;
        if (withChecksum) {
            chunkSize = mtu - 20;
        }
        if (data.length > chunkSize) {
            Logger.debug(tag, "升级数据需要分包 " + data.length + " = " + Logger.toHex(data, false));
            for (int offset = 0; offset < data.length; offset += chunkSize) {
                chunks.add(ByteUtil.copyRange(offset, (data.length - offset > chunkSize ? chunkSize : data.length - offset) + offset, data));
                long value = 0L;
                // Reads the current address as a big-endian 32-bit number, so it needs at least 4
                // bytes, and stores that value plus chunkSize as the next address. Block i
                // therefore starts at the first address plus i times chunkSize, and the address
                // list ends one entry longer than the block list.
                for (int k = 0; k < 4; k++) {
                    value |= (address[k] & 0xffL) << ((3 - k) << 3);
                }
                address = ByteUtil.toBytes(value + chunkSize);
                addresses.add(address);
            }
        } else {
            chunks.add(data);
        }
        ArrayList packets = new ArrayList<>();
        Iterator iterator = chunks.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            int nextIndex = index + 1;
            byte[] chunk = (byte[]) iterator.next();
            byte[] checksum = withChecksum ? ZipUtil.checksum(chunk) : null;
            byte[][] parts = new byte[4][];
            byte[] body = ByteUtil.concat(chunk, new byte[][]{checksum});
            // The length counts the body, one SN byte and the first address; e.g. a 231-byte block
            // with no checksum and a 4-byte address gives 236.
            parts[0] = ByteUtil.lengthBytes(body.length + 1 + ((byte[]) addresses.get(0)).length);
            byte[] chunkAddress = (byte[]) addresses.get(index);
            byte[] magic = {-64, -27};
            parts[1] = new byte[]{nextOpCodeSn()};
            parts[2] = chunkAddress;
            parts[3] = body;
            int size = 2;
            for (int k = 0; k < 4; k++) {
                byte[] part = parts[k];
                if (part != null) {
                    size += part.length;
                }
            }
            // Arrays.copyOf keeps the two magic bytes at the front and zero-fills the rest, which
            // the copy loop then overwrites part by part.
            byte[] packet = Arrays.copyOf(magic, size);
            int position = 2;
            for (int k = 0; k < 4; k++) {
                byte[] part = parts[k];
                if (part != null) {
                    System.arraycopy(part, 0, packet, position, part.length);
                    position += part.length;
                }
            }
            String blockTag = BleConstants.TAG;
            Logger.debug(blockTag, "attachSendFirmwareUpdateBlock opCodeSn " + (this.opCodeSn & 0xff));
            packets.add(packet);
            // Only the last block is kept in sentSnPackets, so checkSnAndRemove succeeds only for
            // the final block's SN.
            if (index == chunks.size() - 1) {
                ConcurrentHashMap snPackets = sentSnPackets;
                snPackets.put(this.opCodeSn, packet);
                Logger.debug(blockTag, "记录最后一条 " + snPackets);
            }
            index = nextIndex;
        }
        // All blocks are filed under the final SN, and the earlier blocks' SNs get no map entry.
        sentPackets.put(this.opCodeSn, packets);
        return packets;
    }

    /**
     * Increments the byte SN, which wraps from 127 to -128 and then up through -1 to 0. Reaching 0
     * clears pendingPackets, which happens once every 256 calls, and the new value is returned.
     */
    public final byte nextOpCodeSn() {
        byte b = (byte) (this.opCodeSn + 1);
        this.opCodeSn = b;
        if (b == 0) {
            pendingPackets.clear();
        }
        return this.opCodeSn;
    }
}
