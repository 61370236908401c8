/*
 * Reports a reading thread's start or stop to the thread's owner, which is looked up again each
 * time the task runs.
 */
package receiver;

import java.lang.ref.WeakReference;

import app.receiver.ReceiverHost;
import bluetooth2.ConnectionThread;

/** Tells a reading thread's host that reading started (kind 0) or stopped (kind 1). */
public final class ReceiverStateTask implements Runnable {
    public final ConnectionThread thread;
    public final int kind;

    public ReceiverStateTask(ConnectionThread thread, int kind) {
        this.thread = thread;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object owner = thread.owner;
        // The owner is held directly or through a WeakReference. A cleared reference, or an owner
        // that is not a ReceiverHost, makes the run do nothing. Any kind other than 0 is reported
        // as stopped.
        Object host = owner instanceof WeakReference ? ((WeakReference<?>) owner).get() : owner;
        if (host instanceof ReceiverHost) {
            ((ReceiverHost) host).onReceiverStateChanged(kind == 0);
        }
    }
}
