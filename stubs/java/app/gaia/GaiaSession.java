// Stand-in for the Qualcomm GAIA client's session with a GAIA v1/v2 device (the GAIA client library is not served by a registry): the framing, the vendor's commands and acknowledgements, and the device's BASIC and UPGRADE plugins.
package app.gaia;

import android.util.Log;

import androidx.appcompat.widget.c0_2;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import app.capability.PluginConfig;
import app.link.LinkFlags;
import app.registry.PluginRegistry;
import app.rfcomm.GaiaRfcommClient;
import app.ui.listeners.GenericCallbackHandler;
import channels.ChannelHolder;
import plugins.Vendor;

/**
 * One GAIA session over an RFCOMM link. A frame is: 0xFF, version 1, flags 0, payload length (one
 * byte, at most 254), vendor id (2 bytes), command id (2 bytes), payload. The reading thread hands
 * each received frame (vendor, command, payload) to the channel, which gives the vendor's ones to
 * handleData: acknowledgements (command | 0x8000, payload: status, value) and notifications
 * (EVENT_NOTIFICATION, payload: event, data; the upgrade messages come as VMU_PACKET events).
 *
 * The plugins of a device (app.registry.PluginRegistry in the device table,
 * androidx.appcompat.widget.c0_2) outlive the link, so an upgrade goes on after a reconnection.
 */
public final class GaiaSession implements Vendor {
    private static final String TAG = "GaiaSession";

    public static final int VENDOR_QUALCOMM = 0x000A;
    public static final int GET_API_VERSION = 0x0300;
    public static final int UPGRADE_CONNECT = 0x0640;
    public static final int UPGRADE_DISCONNECT = 0x0641;
    public static final int UPGRADE_CONTROL = 0x0642;
    public static final int REGISTER_NOTIFICATION = 0x4001;
    public static final int EVENT_NOTIFICATION = 0x4003;
    public static final int ACKNOWLEDGEMENT = 0x8000;
    public static final int EVENT_VMU_PACKET = 0x12;
    /** The most payload bytes a frame carries. */
    public static final int MAX_PAYLOAD = 254;

    /** The channel the reading thread delivers to (vendor frames, ChannelHolder type 1). */
    public final ChannelHolder channel = new ChannelHolder();
    private final GaiaRfcommClient client;
    private volatile BasicPlugin basic;
    private volatile UpgradePlugin upgrade;

    public GaiaSession(GaiaRfcommClient client) {
        this.client = client;
        ConcurrentHashMap<Integer, Vendor> vendors = new ConcurrentHashMap<>();
        vendors.put(VENDOR_QUALCOMM, this);
        channel.type = 1;
        channel.vendorHandler = new GenericCallbackHandler(-1, vendors);
    }

    /** The link is open: the device's plugins join this session, and the upgrade messages are asked for. */
    public void start() {
        c0_2 devices = (c0_2) LinkFlags.getDeviceHolder().target;
        String key = client.device.address;
        PluginRegistry registry = (PluginRegistry) devices.c.get(key);
        if (registry == null) {
            registry = new PluginRegistry();
            registry.addPlugin(PluginConfig.BASIC, new BasicPlugin());
            registry.addPlugin(PluginConfig.UPGRADE, new UpgradePlugin());
            devices.c.put(key, registry);
        }
        basic = (BasicPlugin) registry.getPlugin(PluginConfig.BASIC);
        upgrade = (UpgradePlugin) registry.getPlugin(PluginConfig.UPGRADE);
        devices.b = key;
        devices.d = upgrade.getScope();
        send(REGISTER_NOTIFICATION, new byte[] {EVENT_VMU_PACKET}, null);
        basic.onConnected(this);
        upgrade.onConnected(this);
    }

    /** The link has ended. */
    public void stop() {
        if (basic != null) {
            basic.onDisconnected(this);
        }
        if (upgrade != null) {
            upgrade.onDisconnected(this);
        }
    }

    /** Sends command with payload to the device; done (may be null) hears whether it went out. */
    public void send(int command, byte[] payload, Consumer<Boolean> done) {
        client.send(frame(VENDOR_QUALCOMM, command, payload), done);
    }

    /** The frame of command with payload. */
    public static byte[] frame(int vendor, int command, byte[] payload) {
        if (payload.length > MAX_PAYLOAD) {
            throw new IllegalArgumentException("GAIA payload of " + payload.length + " bytes");
        }
        byte[] frame = new byte[8 + payload.length];
        frame[0] = (byte) 0xFF;
        frame[1] = 1;
        frame[2] = 0;
        frame[3] = (byte) payload.length;
        frame[4] = (byte) (vendor >> 8);
        frame[5] = (byte) vendor;
        frame[6] = (byte) (command >> 8);
        frame[7] = (byte) command;
        System.arraycopy(payload, 0, frame, 8, payload.length);
        return frame;
    }

    /** A frame of the vendor: vendor (2 bytes), command (2 bytes), payload. */
    @Override
    public void handleData(byte[] data) {
        if (data.length < 4) {
            return;
        }
        int command = ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
        byte[] payload = Arrays.copyOfRange(data, 4, data.length);
        if ((command & ACKNOWLEDGEMENT) != 0) {
            int status = payload.length > 0 ? payload[0] & 0xFF : 0xFF;
            byte[] value = payload.length > 1 ? Arrays.copyOfRange(payload, 1, payload.length) : new byte[0];
            switch (command & ~ACKNOWLEDGEMENT) {
                case GET_API_VERSION:
                    basic.onApiVersion(status, value);
                    return;
                case UPGRADE_CONNECT:
                    upgrade.onUpgradeConnected(status);
                    return;
                default:
                    if (status != 0) {
                        Log.w(TAG, String.format("[handleData] command 0x%04X refused with status %d", command & ~ACKNOWLEDGEMENT, status));
                    }
                    return;
            }
        }
        if (command == EVENT_NOTIFICATION && payload.length > 0 && payload[0] == EVENT_VMU_PACKET) {
            upgrade.onUpgradeMessage(Arrays.copyOfRange(payload, 1, payload.length));
            return;
        }
        Log.w(TAG, String.format("[handleData] unexpected command 0x%04X", command));
    }
}
