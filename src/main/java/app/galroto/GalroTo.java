/*
 * Base plugin that stamps outgoing packets with its configured feature number and routes incoming
 * v3 packets to subclass hooks. sendCommand and sendData both wrap a PacketHeader of feature and
 * command in a ResponsePacket. onPacketReceived drops non-v3 packets and packets for another
 * feature, then calls onNotify, onStatus or onError.
 */
package app.galroto;

import android.util.Log;

import com.bumptech.glide.e_2;

import config.PluginConfig;
import packets.ErrorPacket;
import packets.NotifyPacket;
import packets.PacketHeader;
import packets.ResponsePacket;
import packets.StatusPacket;
import packets.V3Packet;
import pluginevents.PluginCallback;
import plugins.Plugin;
import protocol.Packet;

public abstract class GalroTo extends Plugin {

	private final static String TAG = "GalroTo";

	/**
	 * Copied from config at construction; incoming packets must carry this same value to reach any
	 * hook.
	 */
	public final int feature;

	public final PluginConfig config;
	public int sequence;

	public GalroTo(final PluginConfig config, final PluginCallback callback) {
		super(29, callback);
		this.feature = config.feature;
		// Starts at 1 for every new instance.
		this.sequence = 1;
		this.config = config;
	}

	public final void sendCommand(final int command) {
		final PacketHeader packetHeader = new PacketHeader(this.feature, command);
		// An empty payload makes this equivalent to sendData(command, new byte[0]).
		final byte[] payload = new byte[0];
		final ResponsePacket v3Packet = new ResponsePacket(this.vendorId, packetHeader, payload);
		this.send(v3Packet);
	}

	public final void sendData(final int command, final byte[] value) {
		this.send(new ResponsePacket(this.vendorId, new PacketHeader(this.feature, command), value));
	}

	@Override
	public final long getTimeoutMillis() {
		// Ten seconds.
		return 10000L;
	}

	@Override
	public final void onPacketReceived(final Packet packet, final Packet response) {
		if (!(packet instanceof V3Packet)) {
			Log.w(TAG, "[onPacketReceived] Unexpected non v3 packet for feature=" + this.feature);
			return;
		}

		final V3Packet v3Packet = (V3Packet) packet;
		// Null whenever the paired response is not a ResponsePacket, so onStatus and onError must
		// accept a null response.
		final ResponsePacket v3response = (response instanceof ResponsePacket) ? (ResponsePacket) response : null;

		final PacketHeader packetHeader = v3Packet.header;

		// A mismatch is only logged; no hook runs for that packet.
		if (packetHeader.feature != this.feature) {
			final String message = String.format(
					"[onPacketReceived] packet received with feature=%1$s for plugin with feature=%2$s",
					packetHeader.feature, this.feature);
			Log.w(TAG, message);
		} else {
			// dispatch by the ordinal of the packet type: 1 = notify, 2 = status, 3 = error
			switch (packetHeader.type.ordinal()) {
				// Ordinal 0 and any ordinal above 3 match no case and are ignored silently; each
				// cast assumes the packet subclass agrees with the header type.
				case 1:
					final NotifyPacket notifyPacket = (NotifyPacket) v3Packet;
					this.onNotify(notifyPacket);
					break;

				case 2:
					final StatusPacket statusPacket = (StatusPacket) v3Packet;
					this.onStatus(statusPacket, v3response);
					break;

				case 3:
					final ErrorPacket errorPacket = (ErrorPacket) v3Packet;
					// Logged before the hook runs, so the error is recorded even if onError
					// throws.
					Log.w(TAG, String.format(
							"[onPacketReceived->ERROR] error received: feature=%1$d, command=%2$d, status=%3$s, value=%4$d",
							errorPacket.header.feature, errorPacket.header.command, errorPacket.status,
							errorPacket.value));
					this.onError(errorPacket, v3response);
					break;
			}
		}
	}

	public abstract void onError(final ErrorPacket errorPacket, final ResponsePacket responsePacket);

	public abstract void onNotify(final NotifyPacket notifyPacket);

	public abstract void onStatus(final StatusPacket statusPacket, final ResponsePacket responsePacket);
}
