// Stand-in for WorkManager's WorkerWrapper as the stop check reads it (holder.value = the worker's state).
package work;

import java.util.concurrent.atomic.AtomicReference;

public class PendingRequest {
    public final Holder holder = new Holder();

    public static class Holder {
        public volatile Object value;
    }
}
