/*
 * Runnable whose id selects one job on a PluginSession: 0 reports PAUSED when the session is
 * stopped or not ready, 1 notifies the session listener, and any other id drains queued events.
 */
package app.galroto;

import android.support.v4.media.session.p_2;

import java.util.concurrent.ConcurrentLinkedQueue;

import playback.PlaybackState;
import playback.StateEvent;
import pluginevents.QueuedEvent;
import plugins.Plugin;
import plugins.PluginState;

public final class PluginTask implements Runnable {

	public final int id;

	public final PluginSession session;

	public PluginTask(final PluginSession session, final int id) {
		this.id = id;
		this.session = session;
	}

	@Override public final void run() {
		switch (id) {
			case 0: {
				// With stopped=false and ready=true nothing is reported; stopped=false and
				// ready=false reports PAUSED.
				if (session.stopped.get() || !session.ready.get()) {
					StateEvent event = StateEvent.of(PlaybackState.PAUSED);
					session.stateCallback.onState(event);
				}
				break;
			}

			case 1: {
				session.listener.onUpdate(session);
				break;
			}

			default:
				// drain queued events while the plugin is started
				while (true) {
					Plugin plugin = session;
					p_2 queue = plugin.queue;
					// State is rechecked each pass, so draining halts once the plugin leaves
					// STARTED and the remaining events stay queued.
					if (((ConcurrentLinkedQueue) queue.c).isEmpty() || plugin.state.get() != PluginState.STARTED) {
						break;
					}
					QueuedEvent event = (QueuedEvent) ((ConcurrentLinkedQueue) queue.c).poll();
					// poll can return null if another thread empties the queue after the isEmpty
					// check.
					if (event != null) {
						plugin.dispatch(event.type, event.args);
					}
				}
				break;
		}
	}
}
