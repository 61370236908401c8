// Stand-in for an AB-chip earbud's firmware-upgrade side over SPP (the ABOta protocol); no real device is reachable here.
package standin.ota;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * The device side of the ABOta stand-in protocol (see com.galvozo.fota.abota.ABOta): frames AB,
 * cmd, length (2 bytes), payload, check byte (low byte of the sum of the bytes before it). It
 * answers INFO with its version, channel and TWS state; takes START (size, CRC32), DATA (offset,
 * bytes) and END, and checks the image against the CRC before it reports success.
 *
 * receive() takes the bytes the app wrote (any split) and returns the frames to send back.
 * startResult refuses an upgrade (1 same firmware, 2 key mismatch, 4097 refused); dropDataAt makes
 * the device go silent on the DATA frame at that offset (the app then times out).
 */
public class AbOtaDevice {
    public int version = 0x01020300;
    public boolean right;
    public boolean tws = true;
    public boolean twsConnected = true;
    public int startResult;
    public int dropDataAt = -1;

    public byte[] image;
    public boolean upgraded;
    public int framesReceived;

    private int expectedSize = -1;
    private int expectedCrc;
    private ByteArrayOutputStream upload;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public synchronized List<byte[]> receive(byte[] bytes) {
        List<byte[]> replies = new ArrayList<>();
        buffer.write(bytes, 0, bytes.length);
        byte[] data = buffer.toByteArray();
        int start = 0;
        while (start < data.length) {
            if ((data[start] & 0xFF) != 0xAB) {
                start++;
                continue;
            }
            if (data.length - start < 5) {
                break;
            }
            int length = ((data[start + 2] & 0xFF) << 8) | (data[start + 3] & 0xFF);
            int end = start + 4 + length;
            if (data.length <= end) {
                break;
            }
            int sum = 0;
            for (int i = start; i < end; i++) {
                sum += data[i] & 0xFF;
            }
            if ((byte) sum != data[end]) {
                start++;
                continue;
            }
            byte[] payload = new byte[length];
            System.arraycopy(data, start + 4, payload, 0, length);
            framesReceived++;
            byte[] reply = handle(data[start + 1] & 0xFF, payload);
            if (reply != null) {
                replies.add(reply);
            }
            start = end + 1;
        }
        buffer.reset();
        buffer.write(data, start, data.length - start);
        return replies;
    }

    private byte[] handle(int cmd, byte[] payload) {
        switch (cmd) {
            case 0x01: {
                byte[] info = new byte[7];
                putInt(info, 0, version);
                info[4] = (byte) (right ? 1 : 0);
                info[5] = (byte) (tws ? 1 : 0);
                info[6] = (byte) (twsConnected ? 1 : 0);
                return frame(0x81, info);
            }
            case 0x02:
                if (payload.length < 8) {
                    return frame(0x82, result(4097));
                }
                if (startResult != 0) {
                    return frame(0x82, result(startResult));
                }
                expectedSize = getInt(payload, 0);
                expectedCrc = getInt(payload, 4);
                upload = new ByteArrayOutputStream();
                upgraded = false;
                return frame(0x82, result(0));
            case 0x03: {
                if (upload == null || payload.length < 4) {
                    return frame(0x83, result(4097));
                }
                int offset = getInt(payload, 0);
                if (offset == dropDataAt) {
                    dropDataAt = -1;
                    return null;
                }
                if (offset != upload.size()) {
                    return frame(0x83, result(11));
                }
                upload.write(payload, 4, payload.length - 4);
                byte[] ack = new byte[6];
                System.arraycopy(result(0), 0, ack, 0, 2);
                putInt(ack, 2, upload.size());
                return frame(0x83, ack);
            }
            case 0x04: {
                if (upload == null) {
                    return frame(0x84, result(4097));
                }
                byte[] received = upload.toByteArray();
                CRC32 crc = new CRC32();
                crc.update(received);
                if (received.length != expectedSize || (int) crc.getValue() != expectedCrc) {
                    upload = null;
                    return frame(0x84, result(11));
                }
                image = received;
                upgraded = true;
                upload = null;
                version++;
                return frame(0x84, result(0));
            }
            default:
                return null;
        }
    }

    private static byte[] result(int code) {
        return new byte[] {(byte) (code >> 8), (byte) code};
    }

    public static byte[] frame(int cmd, byte[] payload) {
        byte[] frame = new byte[5 + payload.length];
        frame[0] = (byte) 0xAB;
        frame[1] = (byte) cmd;
        frame[2] = (byte) (payload.length >> 8);
        frame[3] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }

    private static void putInt(byte[] target, int at, int value) {
        target[at] = (byte) (value >> 24);
        target[at + 1] = (byte) (value >> 16);
        target[at + 2] = (byte) (value >> 8);
        target[at + 3] = (byte) value;
    }

    private static int getInt(byte[] source, int at) {
        return ((source[at] & 0xFF) << 24) | ((source[at + 1] & 0xFF) << 16) | ((source[at + 2] & 0xFF) << 8) | (source[at + 3] & 0xFF);
    }
}
