/*
 * Two shared TransportKey constants, each wrapping one of the UUIDs declared in Uuids.
 */
package app.bluetooth2;

import app.transport.TransportKey;

public abstract class ConnectionRequests {

    public static final TransportKey gaiaRequest = new TransportKey(Uuids.gaiaUuid);

    public static final TransportKey sppRequest = new TransportKey(Uuids.sppUuid);
}
