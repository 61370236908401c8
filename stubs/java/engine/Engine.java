// Stand-in for Qualcomm gaiaclient's feature engine (no registry serves the GAIA client library).
package engine;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.IntConsumer;

/** A feature engine of the GAIA session: started once the GAIA version of the device is known. */
public class Engine {
    public final AtomicReference<EngineState> state = new AtomicReference<>(EngineState.STOPPED);
    /** What starting does with the GAIA version; null does nothing. */
    public volatile IntConsumer onStart;
    public volatile int gaiaVersion;

    public void start(int gaiaVersion) {
        this.gaiaVersion = gaiaVersion;
        IntConsumer action = onStart;
        if (action != null) {
            action.accept(gaiaVersion);
        }
    }
}
