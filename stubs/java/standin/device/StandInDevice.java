// Stand-in for the companion earbuds / speaker: the device side of the app's "FE cmd ..." BLE protocol and of the JieLi RCSP find-device request, from its own state.
package standin.device;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * A plain stand-in for the device the app controls over BLE: it keeps its own state (battery, name, EQ, key map,
 * listen mode, game mode, codec, LE audio, input source, volume, Wi-Fi ...) and answers each command frame the app
 * writes with the notification frames a device sends back.
 *
 * <p>Frames both ways: {@code FE cmd 00 len(2, big-endian) payload check(2)}, the check bytes being the 16-bit sum
 * of every byte before them, high byte first. A frame with a wrong header, length or check bytes gets no answer.
 * A query has an empty payload; a command with a payload changes the state and is answered with the new state.
 *
 * <p>This class has no Android dependency; the test side joins it to Robolectric's Bluetooth shadows (its
 * advertisement as an LE scan result, GATT writes to {@link #WRITE_UUID} answered as notifications of
 * {@link #NOTIFY_UUID}).
 */
public class StandInDevice {

    /** The GATT service of the command channel and its two characteristics. */
    public static final UUID SERVICE_UUID = UUID.fromString("0000ae00-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000ae01-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000ae02-0000-1000-8000-00805f9b34fb");
    /** Company id put in front of the advert's manufacturer data. */
    public static final int COMPANY_ID = 0xFFFF;

    public static final int CMD_FUNCTION_INFO = 0x02;
    public static final int CMD_BATTERY = 0x03;
    public static final int CMD_KEY_MAP = 0x04;
    public static final int CMD_LISTEN_FUNCTIONS = 0x05;
    public static final int CMD_LISTEN_MODE = 0x06;
    public static final int CMD_EQ = 0x08;
    public static final int CMD_GAME_MODE = 0x09;
    public static final int CMD_NAME = 0x0A;
    public static final int CMD_CODEC = 0x0B;
    public static final int CMD_FIRMWARE = 0x0C;
    public static final int CMD_CODEC_SUPPORT = 0x0D;
    public static final int CMD_SN = 0x10;
    public static final int CMD_WIFI_IP = 0x11;
    public static final int CMD_SPEAKER_FIRMWARE = 0x12;
    public static final int CMD_INPUT_SOURCE = 0x14;
    public static final int CMD_VOLUME = 0x15;
    public static final int CMD_RING = 0x16;
    public static final int CMD_WIFI_CLEAR = 0x17;
    public static final int CMD_WIFI_CONFIG = 0x18;
    public static final int CMD_WIFI_STATUS = 0x19;
    public static final int CMD_RECHARGE_BAN = 0x1D;
    /** The JieLi RCSP find-device command (com.jieli.bluetooth.impl.rcsp.RCSPController). */
    public static final int RCSP_FIND_DEVICE = 0x19;

    /** Wi-Fi states (protocol.ConnectionState codes). */
    public static final int WIFI_NOT_CONNECTED = 0;
    public static final int WIFI_CONNECTED = 2;
    public static final int WIFI_FAILED = 3;

    public final boolean speaker;
    public final int pid;
    public final String bleMac;
    public final String edrMac;

    // ---- state ----
    public String name;
    public String modelName;
    public byte[] firmwareVersion = {1, 0, 0, 0};
    public byte[] caseFirmwareVersion = {1, 0, 0, 0};
    public String serialNumber = "SN0000000001";
    public int leftBattery = 80;
    public int rightBattery = 76;
    public int caseBattery = 55;
    public boolean leftCharging;
    public boolean rightCharging;
    public boolean caseCharging;
    /** Custom EQ gains in dB, -10..10, 10 bands. */
    public final int[] eqGains = new int[10];
    public int eqPreset = 101;
    /** Key map: channel (1 left, 2 right), action (1 click .. 4 long press) -> function code. */
    public final int[][] keyMap = new int[3][5];
    public int listenMode = 1;
    public int listenLevel;
    /** Listen modes this device offers (codes 1..6: hi-fi, ANC, pass-through, FF, FB, heavy). */
    public int[] listenModes = {1, 2, 3};
    public boolean gameMode;
    public boolean leAudio;
    public boolean customUi = true;
    public boolean noiseReduction = true;
    public boolean ancLevel;
    public boolean transparentLevel;
    /** Codec, as ordinals counted from 1: parse mode 1..12 (SBC, AAC, LDAC ...), bit depth 1..4, sample rate 1..7. */
    public int codec = 2;
    public int bitDepth = 1;
    public int sampleRate = 2;
    /** Codec support flags in the order of protocol.ParseFunctionInfo (sbc, aac, ldac ...). */
    public final boolean[] codecSupport = new boolean[14];
    public int inputSource = 1;
    public int volume = 50;
    public boolean muted;
    public boolean ringing;
    public boolean rechargeBan;
    public String wifiSsid = "";
    public String wifiPassword = "";
    public int wifiState = WIFI_NOT_CONNECTED;
    public byte[] wifiIp = {0, 0, 0, 0};
    /** Networks the speaker can join: ssid -> password (any password when the value is null). */
    public final java.util.Map<String, String> networks = new java.util.LinkedHashMap<>();

    /** Every frame received, valid or not, in order. */
    public final List<byte[]> received = new ArrayList<>();

    public StandInDevice(boolean speaker, int pid, String name, String bleMac, String edrMac) {
        this.speaker = speaker;
        this.pid = pid;
        this.name = name;
        this.modelName = name;
        this.bleMac = bleMac;
        this.edrMac = edrMac;
        codecSupport[0] = true;
        codecSupport[1] = true;
        codecSupport[2] = speaker;
        keyMap[1][1] = 1;
        keyMap[1][2] = 2;
        keyMap[1][3] = 3;
        keyMap[1][4] = 7;
        keyMap[2][1] = 1;
        keyMap[2][2] = 2;
        keyMap[2][3] = 3;
        keyMap[2][4] = 6;
        if (speaker) {
            inputSource = 1;
            wifiIp = new byte[] {(byte) 192, (byte) 168, 1, 23};
        }
    }

    /** The earbuds: battery for both buds and the case, ANC modes, key map, codec options. */
    public static StandInDevice earbuds(int pid) {
        return new StandInDevice(false, pid, "Ixvonia Buds", "11:22:33:44:55:66", "11:22:33:44:55:67");
    }

    /** The speaker: one battery, input sources, Wi-Fi. */
    public static StandInDevice speaker(int pid) {
        StandInDevice d = new StandInDevice(true, pid, "Ixvonia Speaker", "22:33:44:55:66:77", "22:33:44:55:66:78");
        d.networks.put("home", "12345678");
        return d;
    }

    // ---- frames ----

    /** The 16-bit sum of the first {@code len} bytes, high byte first. */
    public static byte[] check(byte[] data, int len) {
        int sum = 0;
        for (int i = 0; i < len; i++) {
            sum += data[i] & 0xFF;
        }
        return new byte[] {(byte) (sum >> 8), (byte) sum};
    }

    /** {@code FE cmd 00 len payload check}. */
    public static byte[] frame(int cmd, byte[] payload) {
        byte[] out = new byte[5 + payload.length + 2];
        out[0] = (byte) 0xFE;
        out[1] = (byte) cmd;
        out[3] = (byte) (payload.length >> 8);
        out[4] = (byte) payload.length;
        System.arraycopy(payload, 0, out, 5, payload.length);
        byte[] c = check(out, 5 + payload.length);
        out[out.length - 2] = c[0];
        out[out.length - 1] = c[1];
        return out;
    }

    /** The payload of a well-formed frame, or null when its header, length or check bytes are wrong. */
    public static byte[] payloadOf(byte[] frame) {
        if (frame == null || frame.length < 7 || (frame[0] & 0xFF) != 0xFE) {
            return null;
        }
        int len = ((frame[3] & 0xFF) << 8) | (frame[4] & 0xFF);
        if (frame.length != 5 + len + 2) {
            return null;
        }
        byte[] c = check(frame, 5 + len);
        if (c[0] != frame[5 + len] || c[1] != frame[6 + len]) {
            return null;
        }
        return Arrays.copyOfRange(frame, 5, 5 + len);
    }

    /** Scan record bytes: flags, manufacturer data {@code company(2, LE) pid(2, BE) edrMac(6)}, local name. */
    public byte[] advertisement() {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        int nameLen = Math.min(nameBytes.length, 12);
        byte[] out = new byte[3 + 12 + 2 + nameLen];
        int p = 0;
        out[p++] = 2;
        out[p++] = 0x01;
        out[p++] = 0x06;
        out[p++] = 11;
        out[p++] = (byte) 0xFF;
        out[p++] = (byte) COMPANY_ID;
        out[p++] = (byte) (COMPANY_ID >> 8);
        out[p++] = (byte) (pid >> 8);
        out[p++] = (byte) pid;
        for (byte b : macBytes(edrMac)) {
            out[p++] = b;
        }
        out[p++] = (byte) (nameLen + 1);
        out[p++] = 0x09;
        System.arraycopy(nameBytes, 0, out, p, nameLen);
        return out;
    }

    public static byte[] macBytes(String mac) {
        String[] parts = mac.split(":");
        byte[] out = new byte[6];
        for (int i = 0; i < 6; i++) {
            out[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return out;
    }

    // ---- answers ----

    /** Answers one written frame; an empty list when the frame is refused or needs no answer. */
    public synchronized List<byte[]> handle(byte[] frame) {
        received.add(frame == null ? new byte[0] : frame.clone());
        if (frame != null && frame.length >= 10 && (frame[1] & 0xFF) == 0xDC && (frame[2] & 0xFF) == 0xBA) {
            return rcspAnswer(frame);
        }
        List<byte[]> out = new ArrayList<>();
        byte[] payload = payloadOf(frame);
        if (payload == null) {
            return out;
        }
        int cmd = frame[1] & 0xFF;
        boolean set = payload.length > 0;
        switch (cmd) {
            case CMD_FUNCTION_INFO:
                out.add(frame(cmd, new byte[] {b(customUi), b(noiseReduction), b(gameMode), b(leAudio), b(ancLevel),
                        b(transparentLevel)}));
                break;
            case CMD_BATTERY:
                out.add(frame(cmd, batteryPayload()));
                break;
            case CMD_KEY_MAP:
                if (set && payload.length >= 3) {
                    int ch = payload[0] & 0x7F;
                    int action = payload[1] & 0x7F;
                    if (ch >= 1 && ch <= 2 && action >= 1 && action <= 4) {
                        keyMap[ch][action] = payload[2] & 0x7F;
                    }
                }
                out.add(frame(cmd, keyMapPayload()));
                break;
            case CMD_LISTEN_FUNCTIONS: {
                byte[] p = new byte[listenModes.length * 2];
                for (int i = 0; i < listenModes.length; i++) {
                    p[2 * i] = (byte) listenModes[i];
                    p[2 * i + 1] = (byte) (listenModes[i] == listenMode ? listenLevel : 0);
                }
                out.add(frame(cmd, p));
                break;
            }
            case CMD_LISTEN_MODE:
                if (set) {
                    int mode = payload[0] & 0x7F;
                    for (int m : listenModes) {
                        if (m == mode) {
                            listenMode = mode;
                            listenLevel = payload.length > 1 ? payload[1] & 0x7F : 0;
                        }
                    }
                }
                out.add(frame(cmd, new byte[] {(byte) listenMode, (byte) listenLevel}));
                break;
            case CMD_EQ:
                if (set && payload.length >= 2) {
                    eqPreset = payload[0] & 0xFF;
                    int bands = Math.min(payload[1] & 0xFF, Math.min(eqGains.length, payload.length - 2));
                    for (int i = 0; i < bands; i++) {
                        eqGains[i] = Math.max(-10, Math.min(10, payload[2 + i]));
                    }
                }
                out.add(frame(cmd, eqPayload()));
                break;
            case CMD_GAME_MODE:
                if (set) {
                    gameMode = payload[0] == 1;
                }
                out.add(frame(cmd, new byte[] {b(gameMode)}));
                break;
            case CMD_NAME:
                if (set) {
                    String n = new String(payload, StandardCharsets.UTF_8).trim();
                    if (!n.isEmpty()) {
                        name = n;
                    }
                }
                out.add(frame(cmd, name.getBytes(StandardCharsets.UTF_8)));
                break;
            case CMD_CODEC:
                // On the wire (as the app decodes them): parse mode = ordinal - 1 (0..11); bit depth 0, 1, 2
                // (16, 24, 32 bit; 3 and up = unknown, the 4th ordinal); sample rate 0..5 (6 and up = unknown,
                // the 7th ordinal). The fields keep the ordinals counted from 1.
                if (set && payload.length >= 1) {
                    int c = (payload[0] & 0x7F) + 1;
                    if (c >= 1 && c <= 12 && codecSupport[c - 1]) {
                        codec = c;
                    }
                    if (payload.length >= 2) {
                        int d = payload[1] & 0x7F;
                        bitDepth = d <= 2 ? d + 1 : 4;
                    }
                    if (payload.length >= 3) {
                        int r = payload[2] & 0x7F;
                        sampleRate = r <= 5 ? r + 1 : 7;
                    }
                }
                out.add(frame(cmd, new byte[] {(byte) (codec - 1), (byte) (bitDepth <= 3 ? bitDepth - 1 : 0x7F),
                        (byte) (sampleRate <= 6 ? sampleRate - 1 : 0x7F)}));
                break;
            case CMD_FIRMWARE:
            case CMD_SPEAKER_FIRMWARE:
                out.add(frame(cmd, firmwarePayload()));
                break;
            case CMD_CODEC_SUPPORT: {
                byte[] p = new byte[codecSupport.length];
                for (int i = 0; i < p.length; i++) {
                    p[i] = b(codecSupport[i]);
                }
                out.add(frame(cmd, p));
                break;
            }
            case CMD_SN:
                out.add(frame(cmd, serialNumber.getBytes(StandardCharsets.UTF_8)));
                break;
            case CMD_WIFI_IP:
                if (speaker && wifiState == WIFI_CONNECTED) {
                    out.add(frame(cmd, wifiIp.clone()));
                }
                break;
            case CMD_INPUT_SOURCE:
                if (set && (payload[0] & 0xFF) >= 1 && (payload[0] & 0xFF) <= 8) {
                    inputSource = payload[0] & 0xFF;
                }
                out.add(frame(cmd, new byte[] {(byte) inputSource}));
                break;
            case CMD_VOLUME:
                if (set) {
                    volume = Math.max(0, Math.min(100, payload[0] & 0xFF));
                    muted = volume == 0;
                }
                out.add(frame(cmd, new byte[] {(byte) (muted ? 0 : volume)}));
                break;
            case CMD_RING:
                if (set) {
                    ringing = payload[0] == 1;
                }
                out.add(frame(cmd, new byte[] {b(ringing)}));
                break;
            case CMD_WIFI_CLEAR:
                wifiSsid = "";
                wifiPassword = "";
                wifiState = WIFI_NOT_CONNECTED;
                out.add(frame(cmd, new byte[] {1}));
                break;
            case CMD_WIFI_CONFIG:
                out.addAll(configureWifi(payload));
                break;
            case CMD_WIFI_STATUS:
                out.add(frame(cmd, wifiStatusPayload()));
                break;
            case CMD_RECHARGE_BAN:
                if (set) {
                    rechargeBan = payload[0] == 1;
                }
                out.add(frame(cmd, new byte[] {b(rechargeBan)}));
                break;
            default:
                break;
        }
        return out;
    }

    /** MTU the device reports over the SPP device-manager link. */
    public int sppMtu = 512;

    /**
     * Answers one frame of the SPP device-manager link ({@code type(1) seq(1) command(1) len(1) payload}, type 1
     * request, 2 response): the device-info request (command 39) gets item {@code FF 02 mtu(2)}; other requests get
     * an empty response.
     */
    public synchronized List<byte[]> handleComm(byte[] frame) {
        received.add(frame == null ? new byte[0] : frame.clone());
        List<byte[]> out = new ArrayList<>();
        if (frame == null || frame.length < 4 || frame[0] != 1 || frame.length != 4 + (frame[3] & 0xFF)) {
            return out;
        }
        byte seq = frame[1];
        byte command = frame[2];
        byte[] payload;
        if (command == 39) {
            payload = new byte[] {(byte) 0xFF, 2, (byte) (sppMtu >> 8), (byte) sppMtu};
        } else {
            payload = new byte[0];
        }
        byte[] response = new byte[4 + payload.length];
        response[0] = 2;
        response[1] = seq;
        response[2] = command;
        response[3] = (byte) payload.length;
        System.arraycopy(payload, 0, response, 4, payload.length);
        out.add(response);
        return out;
    }

    /**
     * Answers an RCSP command {@code FE DC BA C0 opCode len(2) sn params EF} with {@code FE DC BA 00 opCode 00 02
     * status sn EF}: find device (params op, timeout(2), way, player) starts (op 1) or stops (op 0) the ringing,
     * status 0; any other command is refused, status 1.
     */
    private List<byte[]> rcspAnswer(byte[] frame) {
        boolean find = (frame[4] & 0xFF) == RCSP_FIND_DEVICE;
        if (find) {
            ringing = frame[8] == 1;
        }
        return List.of(new byte[] {(byte) 0xFE, (byte) 0xDC, (byte) 0xBA, 0, frame[4], 0, 2, b(!find), frame[7],
                (byte) 0xEF});
    }

    private List<byte[]> configureWifi(byte[] payload) {
        List<byte[]> out = new ArrayList<>();
        String ssid = null;
        String password = "";
        if (payload.length >= 1) {
            int ssidLen = payload[0] & 0xFF;
            if (1 + ssidLen <= payload.length) {
                ssid = new String(payload, 1, ssidLen, StandardCharsets.UTF_8);
                int p = 1 + ssidLen;
                if (p < payload.length) {
                    int pwdLen = payload[p] & 0xFF;
                    if (p + 1 + pwdLen <= payload.length) {
                        password = new String(payload, p + 1, pwdLen, StandardCharsets.UTF_8);
                    }
                }
            }
        }
        boolean ok = ssid != null && !ssid.isEmpty() && networks.containsKey(ssid)
                && (networks.get(ssid) == null || networks.get(ssid).equals(password));
        out.add(frame(CMD_WIFI_CONFIG, new byte[] {b(ok)}));
        if (ok) {
            wifiSsid = ssid;
            wifiPassword = password;
            wifiState = WIFI_CONNECTED;
        } else {
            wifiState = WIFI_FAILED;
        }
        out.add(frame(CMD_WIFI_STATUS, wifiStatusPayload()));
        if (ok) {
            out.add(frame(CMD_WIFI_IP, wifiIp.clone()));
        }
        return out;
    }

    private byte[] wifiStatusPayload() {
        byte[] ssid = wifiSsid.getBytes(StandardCharsets.UTF_8);
        byte[] p = new byte[1 + ssid.length];
        p[0] = (byte) wifiState;
        System.arraycopy(ssid, 0, p, 1, ssid.length);
        return p;
    }

    /**
     * One byte per battery (left, right, case): bit 7 = charging, low 7 bits = level. The speaker's one battery
     * (leftBattery) fills both the left and the right byte; its case byte is 0.
     */
    public byte[] batteryPayload() {
        if (speaker) {
            byte battery = level(leftBattery, leftCharging);
            return new byte[] {battery, battery, 0};
        }
        return new byte[] {level(leftBattery, leftCharging), level(rightBattery, rightCharging),
                level(caseBattery, caseCharging)};
    }

    private static byte level(int level, boolean charging) {
        return (byte) ((level & 0x7F) | (charging ? 0x80 : 0));
    }

    /** Triples (channel, action, function) for both ears and the four gestures. */
    public byte[] keyMapPayload() {
        byte[] p = new byte[24];
        int i = 0;
        for (int ch = 1; ch <= 2; ch++) {
            for (int action = 1; action <= 4; action++) {
                p[i++] = (byte) ch;
                p[i++] = (byte) action;
                p[i++] = (byte) keyMap[ch][action];
            }
        }
        return p;
    }

    /** {@code preset, band count, gain...}. */
    public byte[] eqPayload() {
        byte[] p = new byte[2 + eqGains.length];
        p[0] = (byte) eqPreset;
        p[1] = (byte) eqGains.length;
        for (int i = 0; i < eqGains.length; i++) {
            p[2 + i] = (byte) eqGains[i];
        }
        return p;
    }

    /** {@code modelName, firmware version(4), case firmware version(4)}. */
    public byte[] firmwarePayload() {
        byte[] model = modelName.getBytes(StandardCharsets.UTF_8);
        byte[] p = new byte[model.length + 8];
        System.arraycopy(model, 0, p, 0, model.length);
        System.arraycopy(firmwareVersion, 0, p, model.length, 4);
        System.arraycopy(caseFirmwareVersion, 0, p, model.length + 4, 4);
        return p;
    }

    /** "1.0.0.0" style version string of the device firmware. */
    public String firmwareVersionName() {
        return String.format(Locale.US, "%d.%d.%d.%d", firmwareVersion[0] & 0xFF, firmwareVersion[1] & 0xFF,
                firmwareVersion[2] & 0xFF, firmwareVersion[3] & 0xFF);
    }

    private static byte b(boolean v) {
        return (byte) (v ? 1 : 0);
    }
}
