package app.bridge;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The GAIA upgrade session as the device negotiated it: active while the device runs the upgrade
 * protocol, extended when it offers the extended confirmation options, protocolVersion its upgrade
 * protocol version (SILENT_COMMIT needs 4 or higher).
 */
public final class UpgradeSession {
    public final AtomicBoolean active = new AtomicBoolean(false);
    public final AtomicBoolean extended = new AtomicBoolean(false);
    public final AtomicInteger protocolVersion = new AtomicInteger(0);

    public void reset() {
        active.set(false);
        extended.set(false);
        protocolVersion.set(0);
    }
}
