/*
 * Fetches the device's API version by sending command 768 when started. On a version reply it
 * parses the reply and records the GAIA version on the session, then publishes that version and
 * the protocol version, posts four payload size events of 254 and starts each engine that is still
 * stopped. A reply handled by onResponse, or a failed send, instead reports an ErrorReason to the
 * adapter, and only packets whose command id is 768 are acted on. The command is never retried.
 */
package app.apiversion;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicReference;

import app.ui.listeners.GenericCallbackHandler;
import app.ui.listeners.ParserCallbackAdapter;

import bluetooth2.LocaleUtil;

import app.plugin.PluginCallback;

import app.errors.ErrorReason;
import core.PayloadSizeType;

import engine.Engine;
import engine.EngineState;

import events.EventBus;
import events.PayloadSizeEvent;
import events.ProtocolVersionEvent;

import protocol.Packet;

import packetv2.V2Packet;
import packetv2.V2Status;

import plugin.V2Plugin;

import session.SessionInfo;

public final class V2ApiVersionFetcher extends V2Plugin {
    /**
     * Receives version errors, and its target must be the SessionInfo that onVersionReceived
     * updates.
     */
    public final ParserCallbackAdapter adapter;

    public V2ApiVersionFetcher(ParserCallbackAdapter adapter, PluginCallback callback){
        super(10, callback);
        this.adapter = adapter;
    }

    @Override
    public final void onFailed(Packet data, ErrorReason reason) {
        // Non-V2 packets are only logged; the adapter hears nothing about them.
        if (!(data instanceof V2Packet)) {
            Log.w("V2ApiVersionFetcher", "[onFailed] Failed to fetch the API, reason=" + reason);
            return;
        }
        if (((V2Packet) data).commandId == 768) {
            adapter.onVersionError(reason);
        }
    }

    @Override
    public final void onStart() {
        sendCommand(768);
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onResponse(V2Packet response, V2Packet command) {
        V2Status resStatus = response.getStatus();
        if (response.commandId == 768) {
            final ErrorReason reason;
            // Maps the response status to an error reason.
            switch (resStatus.ordinal()) {
                // Ordinals 0 to 2 and any above 8 become UNKNOWN; for example ordinal 6 gives
                // AUTHENTICATION, the same as 4.
                case 3:
                    reason = ErrorReason.NOT_SUPPORTED;
                    break;
                case 4:
                case 6:
                    reason = ErrorReason.AUTHENTICATION;
                    break;
                case 5:
                case 8:
                    reason = ErrorReason.NOT_AVAILABLE;
                    break;
                case 7:
                    reason = ErrorReason.MALFORMED_REQUEST;
                    break;
                default:
                    reason = ErrorReason.UNKNOWN;
                    break;
            }
            adapter.onVersionError(reason);
        }
    }

    @Override
    public final boolean canRetry(V2Packet commandPacket) {
        return false;
    }

    @Override
    public final void onVersionReceived(V2Packet response, V2Packet command) {
        if (response.commandId == 768) {
            // V2ApiVersion reads its three numbers from offsets 0 to 2 of the array that subArray
            // returns here.
            final V2ApiVersion version = new V2ApiVersion(LocaleUtil.subArray(1, response.payload));
            final SessionInfo sessionInfo = (SessionInfo) adapter.target;
            ((V2ApiVersionFetcher) sessionInfo.fetcher).release();
            // Read after the session's fetcher has been released; the same value feeds the session
            // field, the info publisher and every engine start.
            final int gaiaVersion = version.gaiaVersion;
            sessionInfo.gaiaVersion = gaiaVersion;
            Integer boxedVersion = gaiaVersion;
            ((EventBus) sessionInfo.infoPublisher).publish(1, boxedVersion);
            final EventBus events = (EventBus) sessionInfo.eventPublisher;
            events.post(new ProtocolVersionEvent(version.protocolVersion));
            // All four payload limits are fixed at 254 whatever the reply contains.
            events.post(new PayloadSizeEvent(PayloadSizeType.MAX_RX_PAYLOAD, 254));
            events.post(new PayloadSizeEvent(PayloadSizeType.MAX_TX_PAYLOAD, 254));
            events.post(new PayloadSizeEvent(PayloadSizeType.OPTIMUM_RX_PAYLOAD, 254));
            events.post(new PayloadSizeEvent(PayloadSizeType.OPTIMUM_TX_PAYLOAD, 254));
            // Engines are the values of a ConcurrentHashMap, whose iteration doesn't throw if
            // engines are added or removed meanwhile.
            for (final Engine engine : (Collection<Engine>) ((ConcurrentHashMap) ((GenericCallbackHandler) sessionInfo.pool).owner).values()) {
                final AtomicReference ref = engine.state;
                // Starts the engine only while it is still stopped.
                do {
                    // compareAndSet moves STOPPED to STARTED for exactly one caller, which alone
                    // starts the engine; if the state has left STOPPED, the loop ends without
                    // starting it.
                    if (ref.compareAndSet(EngineState.STOPPED, EngineState.STARTED)) {
                        engine.start(gaiaVersion);
                        break;
                    }
                } while (ref.get() == EngineState.STOPPED);
            }
        }
    }
}
