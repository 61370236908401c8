package dispatch;

import java.io.Closeable;

/** A dispatcher backed by its own threads; closing it stops them. */
public abstract class ExecutorDispatcher extends BaseDispatcher implements Closeable {

    /** Stops the threads; the default has none of its own to stop. */
    @Override
    public void close() {
    }
}
