/*
 * Runs one link-recovery action on a LinkController, chosen by the kind fixed at construction.
 * Kinds 0 and 2 tear the link down: they clear a timer's c flag and the bonded flag, reset the
 * poll, retry and stall timers, and publish a reconnection time-out event. Kind 1 either
 * reconnects or starts an RFCOMM connection, depending on the controller's shared atomic flags.
 * Kind 3 and every other kind clear busy or locked and then restart the transport.
 */
package app.link;

import androidx.recyclerview.widget.i;

import app.bridge.LinkController;
import app.bridge.ValueHolder;
import app.events.ConnectionEvent;
import app.transport.ConnectionId;
import app.transport.ConnectionState;
import app.transport.TransportError;

import events.EventBus;

import linkstate.LinkFlags;

import app.receiver.ReceiverHost;

import app.session.SessionManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class ConnectionResetTask implements Runnable {
    /**
     * Selects the branch in run; 0 to 3 have their own cases, and any other value, negatives
     * included, takes the default branch.
     */
    public final int kind;
    public final LinkController owner;

    public ConnectionResetTask(LinkController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    // Differs from case 2 only in clearing pollTimer's c flag instead of
                    // retryTimer's.
                    LinkController controller = this.owner;
                    ((AtomicBoolean) ((i) controller.pollTimer).c).set(false);
                    ((AtomicBoolean) ((LinkFlags) controller.flags).bonded).getAndSet(false);
                    // All three timers are reset, whichever one ran this task.
                    controller.resetTimer((i) controller.pollTimer, true);
                    controller.resetTimer((i) controller.retryTimer, true);
                    controller.resetTimer((i) controller.stallTimer, true);
                    ReceiverHost host = (ReceiverHost) ((ValueHolder) ((SessionManager) controller.holder).deviceHolder).value;
                    // With no current ReceiverHost, the event carries a null connection id.
                    ConnectionId connectionId = host != null ? host.connectionId : null;
                    TransportError reason = TransportError.RECONNECTION_TIME_OUT;
                    EventBus eventBus = (EventBus) controller.eventBus;
                    // Published last, after flags and timers are reset, with code 1 and
                    // RECONNECTION_TIME_OUT as the reason.
                    eventBus.publish(new ConnectionEvent(connectionId, 1, reason));
                    return;
                }
            case 1:
                {
                    LinkController controller = this.owner;
                    ((AtomicBoolean) ((i) controller.stallTimer).c).set(false);
                    LinkFlags flags = (LinkFlags) controller.flags;
                    // A link still CONNECTED is reconnected. Otherwise a new RFCOMM connection
                    // starts only when enabled, bonded and discovered are all set and busy is
                    // clear; if any of these checks fails, nothing happens.
                    if ((ConnectionState) ((AtomicReference) flags.state).get() == ConnectionState.CONNECTED) {
                        controller.reconnect();
                    } else if (((AtomicBoolean) flags.enabled).get() && ((AtomicBoolean) flags.bonded).get() && ((AtomicBoolean) flags.discovered).get() && !((AtomicBoolean) flags.busy).get()) {
                        controller.startConnection(((SessionManager) controller.holder).connectRfcomm());
                    }
                    return;
                }
            case 2:
                {
                    LinkController controller = this.owner;
                    ((AtomicBoolean) ((i) controller.retryTimer).c).set(false);
                    ((AtomicBoolean) ((LinkFlags) controller.flags).bonded).getAndSet(false);
                    controller.resetTimer((i) controller.pollTimer, true);
                    controller.resetTimer((i) controller.retryTimer, true);
                    controller.resetTimer((i) controller.stallTimer, true);
                    ReceiverHost host = (ReceiverHost) ((ValueHolder) ((SessionManager) controller.holder).deviceHolder).value;
                    ConnectionId connectionId = host != null ? host.connectionId : null;
                    TransportError reason = TransportError.RECONNECTION_TIME_OUT;
                    EventBus eventBus = (EventBus) controller.eventBus;
                    eventBus.publish(new ConnectionEvent(connectionId, 1, reason));
                    return;
                }
            case 3:
                {
                    // Both flags are cleared before restartTransport runs.
                    LinkController controller = this.owner;
                    ((AtomicBoolean) ((LinkFlags) controller.flags).busy).set(false);
                    ((AtomicBoolean) ((i) controller.resumeTimer).c).set(false);
                    controller.restartTransport();
                    return;
                }
            default:
                {
                    // Taken by kind 4 and any unlisted value: locked and idleTimer's c flag are
                    // cleared before restartTransport.
                    LinkController controller = this.owner;
                    ((AtomicBoolean) ((LinkFlags) controller.flags).locked).set(false);
                    ((AtomicBoolean) ((i) controller.idleTimer).c).set(false);
                    controller.restartTransport();
                    return;
                }
        }
    }
}
