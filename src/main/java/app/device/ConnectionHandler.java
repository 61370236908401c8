/*
 * A Handler bound to the given Looper, with no behaviour of its own.
 */
package app.device;

import android.os.Handler;
import android.os.Looper;

public final class ConnectionHandler extends Handler {
    public ConnectionHandler(Looper looper) {
        super(looper);
    }
}
