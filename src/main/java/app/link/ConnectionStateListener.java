/*
 * Tracks, from playback status events and timeouts, whether the link has been initialised. The
 * first type-2 INITIALISATION event sets the shared initialised flag and restarts the transport.
 * Once it is set, any state outside PlaybackState.IGNORED_STATES, or any timeout, clears it.
 * Unless retryTimer's c flag is already set, that also drops the bonded flag and resets the poll,
 * retry and stall timers. Progress and sync callbacks do nothing.
 */
package app.link;

import androidx.appcompat.widget.c0_2;
import androidx.recyclerview.widget.i;

import app.bridge.LinkController;

import linkstate.LinkFlags;

import app.upgrade.PlaybackState;
import app.upgrade.StateEvent;

import status.StateListener;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ConnectionStateListener implements StateListener {
    public final LinkController owner;

    public ConnectionStateListener(LinkController owner) {
        this.owner = owner;
    }

    @Override
    public final void onStatusEvent(StateEvent status) {
        LinkController owner = this.owner;
        boolean initialised = ((AtomicBoolean) ((LinkFlags) owner.flags).initialised).get();
        PlaybackState state = status.state;
        LinkFlags flags = (LinkFlags) owner.flags;
        // Before initialisation, an event that fails any of these three checks is ignored.
        if (!initialised && status.type == 2 && state == PlaybackState.INITIALISATION) {
            ((AtomicBoolean) flags.initialised).set(true);
            owner.restartTransport();
        } else if (((AtomicBoolean) flags.initialised).get()) {
            if (!Arrays.asList(PlaybackState.IGNORED_STATES).contains(state)) {
                ((AtomicBoolean) flags.initialised).set(false);
                i retryTimer = (i) owner.retryTimer;
                // When retryTimer's c flag is already set, only initialised is cleared and the
                // timers are left alone.
                if (!((AtomicBoolean) retryTimer.c).get()) {
                    ((AtomicBoolean) flags.bonded).getAndSet(false);
                    owner.resetTimer((i) owner.pollTimer, true);
                    owner.resetTimer(retryTimer, true);
                    owner.resetTimer((i) owner.stallTimer, true);
                }
            }
        }
    }

    @Override
    public final int priority() {
        return 2;
    }

    @Override
    public final void onProgress(int percent, int step) {
    }

    @Override
    public final void onTimeout(c0_2 timeout) {
        LinkController owner = this.owner;
        // Applies the same teardown as onStatusEvent to any timeout while initialised; a timeout
        // before initialisation does nothing.
        if (((AtomicBoolean) ((LinkFlags) owner.flags).initialised).get()) {
            LinkFlags flags = (LinkFlags) owner.flags;
            ((AtomicBoolean) flags.initialised).set(false);
            i retryTimer = (i) owner.retryTimer;
            if (!((AtomicBoolean) retryTimer.c).get()) {
                ((AtomicBoolean) flags.bonded).getAndSet(false);
                owner.resetTimer((i) owner.pollTimer, true);
                owner.resetTimer(retryTimer, true);
                owner.resetTimer((i) owner.stallTimer, true);
            }
        }
    }

    @Override
    public final void onSyncChanged(boolean sync) {
    }
}
