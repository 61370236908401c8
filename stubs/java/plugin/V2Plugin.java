// Stand-in for Qualcomm gaiaclient's GAIA v2 (legacy) plugin base, which no registry serves.
package plugin;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import app.errors.ErrorReason;
import app.plugin.PluginCallback;
import packets.DataPacket;
import packetv2.V2Packet;
import packetv2.V2Status;
import plugins.Plugin;
import plugins.Vendor;
import protocol.Packet;

/**
 * Sends GAIA v2 commands of one feature (through transport) and matches the device's responses, which the
 * reading thread hands over with send(DataPacket), to them. A response is handed
 * on as a packet that carries the command id, the response payload (status byte first) and the response
 * status: SUCCESS goes to onVersionReceived, any other status to onResponse (unless canRetry asks to send
 * the command again); a command that cannot be sent goes to onFailed.
 */
public abstract class V2Plugin extends Plugin implements Vendor {
    /** The vendor id of the GAIA v2 commands. */
    public static final int VENDOR_QTIL = 0x000A;

    public final int feature;
    public final PluginCallback callback;
    private final Map<Integer, V2Packet> pending = new ConcurrentHashMap<>();
    private volatile boolean started;

    protected V2Plugin(int feature, PluginCallback callback) {
        super(VENDOR_QTIL, null);
        this.feature = feature;
        this.callback = callback;
    }

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onFailed(Packet packet, ErrorReason reason);

    public abstract void onResponse(V2Packet response, V2Packet command);

    public abstract boolean canRetry(V2Packet command);

    public abstract void onVersionReceived(V2Packet response, V2Packet command);

    /** Starts the plugin once (runs onStart). */
    public void fetch() {
        if (!started) {
            started = true;
            onStart();
        }
    }

    /** Stops the plugin: forgets the commands waiting for an answer and runs onStop. */
    public void stop() {
        if (started) {
            started = false;
            release();
            onStop();
        }
    }

    /** Forgets the commands waiting for an answer. */
    public void release() {
        pending.clear();
    }

    public void sendCommand(int command) {
        sendCommand(command, new byte[0]);
    }

    public void sendCommand(int command, byte[] payload) {
        V2Packet packet = new V2Packet(VENDOR_QTIL, command, payload);
        pending.put(command, packet);
        transmit(packet);
    }

    /** Writes a packet to the device through transport; without one the command fails with NOT_AVAILABLE. */
    protected void transmit(V2Packet packet) {
        Consumer<byte[]> sink = transport;
        if (sink == null) {
            Log.w("V2Plugin", "[transmit] no transport for command " + packet.commandId);
            pending.remove(packet.commandId);
            onFailed(packet, ErrorReason.NOT_AVAILABLE);
            return;
        }
        sink.accept(packet.getBytes());
    }

    /** A packet the reading thread hands to this plugin (app.events.DispatchRunnable kind 10). */
    @Override
    public void send(DataPacket packet) {
        handleData(packet.getBytes());
    }

    /** A frame from the device: vendor id, command id (bit 15 set for a response), payload. */
    @Override
    public void handleData(byte[] data) {
        DataPacket raw = new DataPacket(data);
        if (raw.vendorId != VENDOR_QTIL) {
            return;
        }
        V2Packet received = new V2Packet(raw.vendorId, raw.commandId, raw.payload);
        if (!received.isAcknowledgement()) {
            return;
        }
        int commandId = received.commandId & ~V2Packet.ACKNOWLEDGMENT_MASK;
        V2Packet command = pending.remove(commandId);
        if (command == null) {
            return;
        }
        final V2Status status = received.getStatus();
        V2Packet response = new V2Packet(raw.vendorId, commandId, raw.payload) {
            @Override
            public V2Status getStatus() {
                return status;
            }
        };
        if (status == V2Status.SUCCESS) {
            onVersionReceived(response, command);
        } else if (canRetry(command)) {
            pending.put(commandId, command);
            transmit(command);
        } else {
            onResponse(response, command);
        }
    }
}
