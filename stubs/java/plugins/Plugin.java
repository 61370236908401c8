// Stand-in for the Qualcomm GAIA client's Plugin base (the GAIA client library is not served by a registry): a
// plugin of one vendor id that sends packets to the device and is handed the packets received for it.
package plugins;

import android.support.v4.media.session.p_2;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import packets.DataPacket;
import packets.PacketHeader;
import packets.V3Packet;
import pluginevents.PluginCallback;
import protocol.Packet;

/**
 * Sends packets through transport. A packet received for the plugin's vendor goes to onPacketReceived with the
 * command it answers (the one sent last with the same feature and command), or null when there is none or it
 * was sent more than getTimeoutMillis() ago. Events wait in queue (c: a ConcurrentLinkedQueue of
 * pluginevents.QueuedEvent) while the plugin is not STARTED; dispatch hands one to the callback.
 */
public abstract class Plugin {
    public final int vendorId;
    public final PluginCallback events;
    public final p_2 queue = new p_2(15);
    public final AtomicReference<PluginState> state = new AtomicReference<>(PluginState.STOPPED);
    /** Where the framed packets go (the link of the connected device); null while there is none. */
    public volatile Consumer<byte[]> transport;
    private final Map<Integer, Packet> sent = new ConcurrentHashMap<>();
    private final Map<Integer, Long> sentAt = new ConcurrentHashMap<>();

    protected Plugin(int vendorId, PluginCallback events) {
        this.vendorId = vendorId;
        this.events = events;
    }

    /** How long a sent command waits for its answer, in ms; 0 waits without a limit. */
    public long getTimeoutMillis() {
        return 0L;
    }

    /** A packet from the device, with the command it answers (null when there is none). */
    public void onPacketReceived(Packet packet, Packet command) {
    }

    /** Sends a packet to the device through transport. */
    public void send(Packet packet) {
        Consumer<byte[]> sink = transport;
        if (sink == null) {
            Log.w("Plugin", "[send] no transport for command " + packet.commandId);
            return;
        }
        sent.put(packet.commandId, packet);
        sentAt.put(packet.commandId, System.currentTimeMillis());
        sink.accept(packet.getBytes());
    }

    /** A packet the channel received for this plugin (app.events.DispatchRunnable kind 10). */
    public void send(DataPacket packet) {
        if (packet.vendorId != vendorId) {
            return;
        }
        V3Packet received = V3Packet.fromBytes(packet.getBytes());
        Packet command = null;
        if (received.header.type != PacketHeader.Type.NOTIFICATION) {
            int key = new PacketHeader(received.header.feature, received.header.command).toCommandId();
            command = sent.remove(key);
            Long at = sentAt.remove(key);
            long timeout = getTimeoutMillis();
            if (at != null && timeout > 0 && System.currentTimeMillis() - at > timeout) {
                command = null;
            }
        }
        onPacketReceived(received, command);
    }

    /** Hands an event to the plugin's callback. */
    public void dispatch(int type, Object[] args) {
        events.onEvent(type, args);
    }
}
