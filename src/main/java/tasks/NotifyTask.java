package tasks;

import java.lang.ref.WeakReference;

import app.receiver.ReceiverHost;
import bluetooth2.ConnectionThread;

/** Tells a reading thread's host that reading failed: reason 1 no stream, 2 read error; {@code kind} 2 = receiver. */
public final class NotifyTask implements Runnable {
    public final int reason;
    public final int kind;
    public final ConnectionThread thread;

    public NotifyTask(int reason, int kind, ConnectionThread thread) {
        this.reason = reason;
        this.kind = kind;
        this.thread = thread;
    }

    @Override
    public void run() {
        Object owner = thread.owner;
        Object host = owner instanceof WeakReference ? ((WeakReference<?>) owner).get() : owner;
        if (host instanceof ReceiverHost) {
            ((ReceiverHost) host).onReceiverFailed(reason, kind);
        }
    }
}
