// Stand-in for Qualcomm (QCC) earbuds' GAIA side over RFCOMM (GAIA v1 frames, the VM upgrade protocol); no real device is reachable here.
package standin.ota;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device side of the GAIA upgrade. Frames: FF, version, flags (bit 0: a checksum byte follows),
 * payload length, vendor 00 0A, command (2 bytes), payload. The device acknowledges each command
 * (command | 0x8000, status 0, value): GET_API_VERSION (0300) with protocol 1 and its API version,
 * REGISTER_NOTIFICATION (4001), UPGRADE_CONNECT (0640), UPGRADE_DISCONNECT (0641), UPGRADE_CONTROL
 * (0642, which carries an upgrade message: opcode, length (2 bytes), data). Its own upgrade messages
 * go out as EVENT_NOTIFICATION (4003) with event 12 (VMU packet).
 *
 * The upgrade: SYNC_REQ (13, the file's identifier: the last 4 bytes of its MD5) is answered by
 * SYNC_CFM (14: resume point, identifier, protocol version 3); START_REQ (01) by START_CFM (02) or,
 * with refuseStartWith set, ERROR_WARN_IND (11) with that code; START_DATA_REQ (15) by
 * DATA_BYTES_REQ (03: count, skip), asked again each blockSize bytes of DATA (04: last flag, bytes);
 * IS_VALIDATION_DONE_REQ (16) after the last DATA checks the bytes (their MD5 against the identifier,
 * their length against expectedLength) and is answered with IS_VALIDATION_DONE_CFM (17, wait 50 ms)
 * validationPolls times, then TRANSFER_COMPLETE_IND (0B), or ERROR_WARN_IND 0x81 when the check fails.
 * TRANSFER_COMPLETE_RES (0C, go on) makes it reboot: rebootPending tells whoever carries the link
 * to drop it. After the reboot SYNC_CFM says resume point 3; IN_PROGRESS_RES (0E) is answered with
 * COMMIT_REQ (0F), COMMIT_CFM (10, go on) commits the image and sends COMPLETE_IND (12). ABORT_REQ
 * (07) drops the upload and answers ABORT_CFM (08).
 *
 * receive() takes the bytes the app wrote (any split) and returns the frames to send back.
 */
public class GaiaOtaDevice {
    public static final int VENDOR = 0x000A;

    public int apiMajor = 2;
    public int apiMinor = 6;
    public int blockSize = 1000;
    public int validationPolls = 1;
    public int refuseStartWith;
    /** The length the upload must have (-1: any). */
    public int expectedLength = -1;

    /** The committed image (null until an upgrade commits). */
    public byte[] image;
    public boolean rebooted;
    public boolean upgraded;
    /** The link has to drop now (the device reboots). */
    public volatile boolean rebootPending;
    public final List<Integer> opcodesReceived = new ArrayList<>();

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private ByteArrayOutputStream upload = new ByteArrayOutputStream();
    private byte[] fileId = new byte[4];
    private int resumePoint;
    private int requested;
    private int polls;
    private boolean lastReceived;

    public synchronized List<byte[]> receive(byte[] bytes) {
        List<byte[]> replies = new ArrayList<>();
        buffer.write(bytes, 0, bytes.length);
        byte[] data = buffer.toByteArray();
        int start = 0;
        while (start < data.length) {
            if ((data[start] & 0xFF) != 0xFF) {
                start++;
                continue;
            }
            if (data.length - start < 8) {
                break;
            }
            int length = data[start + 3] & 0xFF;
            int end = start + 8 + length + ((data[start + 2] & 1) != 0 ? 1 : 0);
            if (data.length < end) {
                break;
            }
            int vendor = ((data[start + 4] & 0xFF) << 8) | (data[start + 5] & 0xFF);
            int command = ((data[start + 6] & 0xFF) << 8) | (data[start + 7] & 0xFF);
            byte[] payload = Arrays.copyOfRange(data, start + 8, start + 8 + length);
            if (vendor == VENDOR) {
                handle(command, payload, replies);
            }
            start = end;
        }
        buffer.reset();
        buffer.write(data, start, data.length - start);
        return replies;
    }

    private void handle(int command, byte[] payload, List<byte[]> replies) {
        switch (command) {
            case 0x0300:
                replies.add(ack(command, 1, apiMajor, apiMinor));
                return;
            case 0x4001:
            case 0x0640:
            case 0x0641:
                replies.add(ack(command));
                return;
            case 0x0642:
                replies.add(ack(command));
                if (payload.length >= 3) {
                    upgradeMessage(payload[0] & 0xFF, Arrays.copyOfRange(payload, 3, payload.length), replies);
                }
                return;
            default:
                // An unknown command is acknowledged as not supported (status 1).
                replies.add(ack(command | 0x10000));
        }
    }

    private void upgradeMessage(int opcode, byte[] data, List<byte[]> replies) {
        opcodesReceived.add(opcode);
        switch (opcode) {
            case 0x13:
                byte[] id = Arrays.copyOf(data, 4);
                if (!Arrays.equals(id, fileId)) {
                    // Another file: the upgrade starts over.
                    fileId = id;
                    resumePoint = 0;
                }
                replies.add(message(0x14, resumePoint, id[0], id[1], id[2], id[3], 3));
                return;
            case 0x01:
                replies.add(refuseStartWith != 0
                        ? message(0x11, refuseStartWith >> 8, refuseStartWith)
                        : message(0x02, 0, 0x0F, 0xA0));
                return;
            case 0x15:
                upload = new ByteArrayOutputStream();
                lastReceived = false;
                polls = 0;
                askData(replies);
                return;
            case 0x04:
                if (data.length == 0 || lastReceived) {
                    return;
                }
                upload.write(data, 1, data.length - 1);
                requested -= data.length - 1;
                if (data[0] == 1) {
                    lastReceived = true;
                } else if (requested <= 0) {
                    askData(replies);
                }
                return;
            case 0x16:
                if (!lastReceived || !valid()) {
                    replies.add(message(0x11, 0x00, 0x81));
                } else if (polls < validationPolls) {
                    polls++;
                    replies.add(message(0x17, 0, 50));
                } else {
                    resumePoint = 2;
                    replies.add(message(0x0B));
                }
                return;
            case 0x0C:
                if (data.length > 0 && data[0] == 1) {
                    resumePoint = 0;
                    replies.add(message(0x08));
                    return;
                }
                // Reboots on the new image; it will ask for the commit once the app is back.
                resumePoint = 3;
                rebooted = true;
                rebootPending = true;
                return;
            case 0x0E:
                replies.add(message(0x0F));
                return;
            case 0x10:
                if (data.length > 0 && data[0] == 0 && resumePoint == 3) {
                    image = upload.toByteArray();
                    upgraded = true;
                    resumePoint = 0;
                    fileId = new byte[4];
                    replies.add(message(0x12));
                }
                return;
            case 0x07:
                resumePoint = 0;
                upload = new ByteArrayOutputStream();
                replies.add(message(0x08));
                return;
            default:
                // ERROR_WARN_RES and the rest need no answer.
        }
    }

    private void askData(List<byte[]> replies) {
        requested = blockSize;
        replies.add(message(0x03, blockSize >> 24, blockSize >> 16, blockSize >> 8, blockSize, 0, 0, 0, 0));
    }

    /** The upload is whole: its length is the expected one and its MD5 ends with the file's identifier. */
    private boolean valid() {
        byte[] bytes = upload.toByteArray();
        if (expectedLength >= 0 && bytes.length != expectedLength) {
            return false;
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(bytes);
            return Arrays.equals(Arrays.copyOfRange(md5, 12, 16), fileId);
        } catch (java.security.NoSuchAlgorithmException e) {
            return false;
        }
    }

    /** An upgrade message of the device in a VMU-packet notification. */
    private static byte[] message(int opcode, int... data) {
        byte[] payload = new byte[4 + data.length];
        payload[0] = 0x12;
        payload[1] = (byte) opcode;
        payload[2] = (byte) (data.length >> 8);
        payload[3] = (byte) data.length;
        for (int i = 0; i < data.length; i++) {
            payload[4 + i] = (byte) data[i];
        }
        return frame(0x4003, payload);
    }

    /** The acknowledgement of command (bit 16 set: status 1, not supported) with value. */
    private static byte[] ack(int command, int... value) {
        byte[] payload = new byte[1 + value.length];
        payload[0] = (byte) ((command & 0x10000) != 0 ? 1 : 0);
        for (int i = 0; i < value.length; i++) {
            payload[1 + i] = (byte) value[i];
        }
        return frame(0x8000 | (command & 0xFFFF), payload);
    }

    private static byte[] frame(int command, byte[] payload) {
        byte[] frame = new byte[8 + payload.length];
        frame[0] = (byte) 0xFF;
        frame[1] = 1;
        frame[3] = (byte) payload.length;
        frame[4] = (byte) (VENDOR >> 8);
        frame[5] = (byte) VENDOR;
        frame[6] = (byte) (command >> 8);
        frame[7] = (byte) command;
        System.arraycopy(payload, 0, frame, 8, payload.length);
        return frame;
    }
}
