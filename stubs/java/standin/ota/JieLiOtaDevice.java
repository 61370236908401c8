// Stand-in for a JieLi device's firmware-upgrade side (the jl_bt_ota protocol stand-in); no real device is reachable here.
package standin.ota;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * The device side of the JieLi OTA stand-in protocol (see com.jieli.jl_bt_ota.impl.BluetoothOTAManager):
 * frames FE DC BA, cmd, sn, length (2 bytes), payload, EF. On ENTER (size, CRC32) it answers with
 * a result byte and then pulls the file with READ requests of blockSize bytes, reporting PROGRESS
 * after each block; once it has the whole file it checks the CRC and sends RESULT (0 = upgraded).
 *
 * receive() takes what the app wrote and returns the frames the device sends. enterResult refuses
 * the upgrade; corrupt makes the final check fail.
 */
public class JieLiOtaDevice {
    public int blockSize = 512;
    public int enterResult;
    public boolean corrupt;

    public byte[] image;
    public boolean upgraded;
    public boolean cancelled;

    private int size = -1;
    private int crc;
    private ByteArrayOutputStream upload;
    private int sn;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public synchronized List<byte[]> receive(byte[] bytes) {
        List<byte[]> replies = new ArrayList<>();
        buffer.write(bytes, 0, bytes.length);
        byte[] data = buffer.toByteArray();
        int start = 0;
        while (true) {
            int at = -1;
            for (int i = start; i + 2 < data.length; i++) {
                if ((data[i] & 0xFF) == 0xFE && (data[i + 1] & 0xFF) == 0xDC && (data[i + 2] & 0xFF) == 0xBA) {
                    at = i;
                    break;
                }
            }
            if (at < 0 || data.length - at < 8) {
                start = at < 0 ? Math.max(start, data.length - 2) : at;
                break;
            }
            int length = ((data[at + 5] & 0xFF) << 8) | (data[at + 6] & 0xFF);
            int end = at + 7 + length;
            if (data.length < end + 1) {
                start = at;
                break;
            }
            if ((data[end] & 0xFF) != 0xEF) {
                start = at + 1;
                continue;
            }
            byte[] payload = new byte[length];
            System.arraycopy(data, at + 7, payload, 0, length);
            handle(data[at + 3] & 0xFF, payload, replies);
            start = end + 1;
        }
        buffer.reset();
        if (start < data.length) {
            buffer.write(data, start, data.length - start);
        }
        return replies;
    }

    private void handle(int cmd, byte[] payload, List<byte[]> replies) {
        switch (cmd) {
            case 0xE1:
                if (payload.length < 8 || enterResult != 0) {
                    replies.add(frame(0xE1, new byte[] {(byte) (enterResult != 0 ? enterResult : 1)}));
                    return;
                }
                size = getInt(payload, 0);
                crc = getInt(payload, 4);
                upload = new ByteArrayOutputStream();
                upgraded = false;
                cancelled = false;
                replies.add(frame(0xE1, new byte[] {0}));
                requestNext(replies);
                return;
            case 0xE3: {
                if (upload == null || payload.length < 4) {
                    return;
                }
                int offset = getInt(payload, 0);
                if (offset != upload.size()) {
                    requestNext(replies);
                    return;
                }
                upload.write(payload, 4, payload.length - 4);
                replies.add(frame(0xE5, new byte[] {(byte) (size == 0 ? 100 : upload.size() * 100L / size)}));
                requestNext(replies);
                return;
            }
            case 0xE7:
                cancelled = true;
                upload = null;
                return;
            default:
        }
    }

    private void requestNext(List<byte[]> replies) {
        if (upload.size() < size) {
            byte[] read = new byte[6];
            putInt(read, 0, upload.size());
            int length = Math.min(blockSize, size - upload.size());
            read[4] = (byte) (length >> 8);
            read[5] = (byte) length;
            replies.add(frame(0xE3, read));
            return;
        }
        byte[] received = upload.toByteArray();
        CRC32 check = new CRC32();
        check.update(received);
        upload = null;
        if (corrupt || (int) check.getValue() != crc) {
            replies.add(frame(0xE6, new byte[] {2}));
            return;
        }
        image = received;
        upgraded = true;
        replies.add(frame(0xE6, new byte[] {0}));
    }

    private byte[] frame(int cmd, byte[] payload) {
        byte[] frame = new byte[8 + payload.length];
        frame[0] = (byte) 0xFE;
        frame[1] = (byte) 0xDC;
        frame[2] = (byte) 0xBA;
        frame[3] = (byte) cmd;
        frame[4] = (byte) (sn++);
        frame[5] = (byte) (payload.length >> 8);
        frame[6] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 7, payload.length);
        frame[frame.length - 1] = (byte) 0xEF;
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
