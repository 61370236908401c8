// Stand-in for WuQi TWS earbuds' firmware-upgrade side (the 70 07 6E ... 33 frames); no real device is reachable here.
package standin.ota;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device side of the WuQi upgrade the app's state machine (app.upgrade.reconnect) runs. Every
 * frame is 70 07 6E, a 4-byte head (C0 cmd and a 2-byte length from the app; 00 cmd and the
 * length from the device), the body and 33. The device answers:
 * <ul>
 * <li>02 device information: status, sn, then entries (length, field, value): 0 versions, 2 battery
 * of both ears, 3 TWS linked, 4 left ear, 5 both ears at once;</li>
 * <li>E1 where the file's information record is (offset 4 bytes, size 2 bytes);</li>
 * <li>E2 whether the record allows the upgrade (3 = go on to the upgrade mode);</li>
 * <li>E3 upgrade mode: mode, the first part it wants (offset, length) and the check flag (0);</li>
 * <li>E5 each part: result, the next part it wants, 0/0 once it has the whole file, and a delay;</li>
 * <li>E6 the state after the data (0 = good), E8 the sync state of both ears (0 = synced),
 * 03 reboot (result 0).</li>
 * </ul>
 * receive() takes the bytes the app wrote (any split) and returns the frames to send back. With
 * dropOnce set to a command, the first frame of that command gets no answer, so the app must send
 * it again.
 */
public class WuQiOtaDevice {
    public static final byte[] HEAD = {0x70, 0x07, 0x6E};
    public static final byte FOOT = 0x33;

    public int version = 0x0102;
    public int subVersion = 0x0304;
    public int leftBattery = 80;
    public int rightBattery = 78;
    public boolean twsLinked = true;
    public boolean left = true;
    public boolean bothEars = true;
    public int blockSize = 128;
    public int infoRecordSize = 16;
    public int dropOnce = -1;

    /** The firmware as the device received it; its size is set by setFirmwareSize. */
    public byte[] image = new byte[0];
    public boolean rebooted;
    public int resendsSeen;

    private int fileSize;
    private int wantOffset;
    private int wantLength;
    private final List<String> seen = new ArrayList<>();
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    /** The size of the firmware file the app will send (the device learns it from its header in a real device). */
    public void setFirmwareSize(int size) {
        this.fileSize = size;
        this.image = new byte[size];
    }

    public synchronized List<byte[]> receive(byte[] bytes) {
        List<byte[]> replies = new ArrayList<>();
        buffer.write(bytes, 0, bytes.length);
        byte[] data = buffer.toByteArray();
        int start = 0;
        while (true) {
            int at = indexOfHead(data, start);
            if (at < 0) {
                start = Math.max(start, data.length - 2);
                break;
            }
            if (data.length - at < 8) {
                start = at;
                break;
            }
            int cmd = data[at + 4] & 0xFF;
            int length = ((data[at + 5] & 0xFF) << 8) | (data[at + 6] & 0xFF);
            int body = cmd == 0xE5 ? length - 4 : length;
            int end = at + 7 + body;
            if (data.length < end + 1) {
                start = at;
                break;
            }
            if ((data[at + 3] & 0xFF) != 0xC0 || data[end] != FOOT) {
                start = at + 1;
                continue;
            }
            byte[] content = Arrays.copyOfRange(data, at + 7, end);
            start = end + 1;
            String key = cmd + ":" + Arrays.toString(content);
            if (seen.contains(key)) {
                resendsSeen++;
            }
            seen.add(key);
            if (cmd == dropOnce) {
                dropOnce = -1;
                continue;
            }
            byte[] reply = handle(cmd, content);
            if (reply != null) {
                replies.add(reply);
            }
        }
        buffer.reset();
        if (start < data.length) {
            buffer.write(data, start, data.length - start);
        }
        return replies;
    }

    private byte[] handle(int cmd, byte[] body) {
        byte sn = body.length > 0 ? body[0] : 0;
        switch (cmd) {
            case 0x02:
                return reply(0x02, new byte[] {0, sn,
                        5, 0, (byte) (version >> 8), (byte) version, (byte) (subVersion >> 8), (byte) subVersion,
                        3, 2, (byte) leftBattery, (byte) rightBattery,
                        2, 3, (byte) (twsLinked ? 1 : 0),
                        2, 4, (byte) (left ? 1 : 0),
                        2, 5, (byte) (bothEars ? 1 : 0)});
            case 0xE1: {
                int size = Math.min(infoRecordSize, fileSize);
                return reply(0xE1, new byte[] {0, sn, 0, 0, 0, 0, (byte) (size >> 8), (byte) size});
            }
            case 0xE2:
                return reply(0xE2, new byte[] {0, sn, 3});
            case 0xE3:
                wantOffset = 0;
                wantLength = Math.min(blockSize, fileSize);
                byte[] mode = new byte[10];
                mode[0] = 0;
                mode[1] = sn;
                mode[2] = 0;
                putInt(mode, 3, wantOffset);
                mode[7] = (byte) (wantLength >> 8);
                mode[8] = (byte) wantLength;
                mode[9] = 0;
                return reply(0xE3, mode);
            case 0xE5: {
                if (body.length < 1 + wantLength) {
                    return reply(0xE5, new byte[] {0, sn, 1, 0, 0, 0, 0, 0, 0, 0, 0});
                }
                System.arraycopy(body, body.length - wantLength, image, wantOffset, wantLength);
                wantOffset += wantLength;
                wantLength = Math.min(blockSize, fileSize - wantOffset);
                byte[] ack = new byte[11];
                ack[0] = 0;
                ack[1] = sn;
                ack[2] = 0;
                if (wantLength > 0) {
                    putInt(ack, 3, wantOffset);
                    ack[7] = (byte) (wantLength >> 8);
                    ack[8] = (byte) wantLength;
                }
                ack[10] = 10;
                return reply(0xE5, ack);
            }
            case 0xE6:
                return reply(0xE6, new byte[] {0, sn, 0});
            case 0xE7:
                left = !left;
                return reply(0xE7, new byte[] {0, sn, 0});
            case 0xE8:
                return reply(0xE8, new byte[] {0, sn, 0});
            case 0x03:
                rebooted = true;
                return reply(0x03, new byte[] {0, sn});
            default:
                return null;
        }
    }

    private static byte[] reply(int cmd, byte[] body) {
        byte[] frame = new byte[3 + 4 + body.length + 1];
        System.arraycopy(HEAD, 0, frame, 0, 3);
        frame[3] = 0;
        frame[4] = (byte) cmd;
        frame[5] = (byte) (body.length >> 8);
        frame[6] = (byte) body.length;
        System.arraycopy(body, 0, frame, 7, body.length);
        frame[frame.length - 1] = FOOT;
        return frame;
    }

    private static int indexOfHead(byte[] data, int from) {
        for (int i = from; i + 2 < data.length; i++) {
            if (data[i] == HEAD[0] && data[i + 1] == HEAD[1] && data[i + 2] == HEAD[2]) {
                return i;
            }
        }
        return -1;
    }

    private static void putInt(byte[] target, int at, int value) {
        target[at] = (byte) (value >> 24);
        target[at + 1] = (byte) (value >> 16);
        target[at + 2] = (byte) (value >> 8);
        target[at + 3] = (byte) value;
    }
}
