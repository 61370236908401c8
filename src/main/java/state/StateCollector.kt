package state

import diagnostics.DebugLogger
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import tracking.TrackerLog

/**
 * Registers a [StateListener] on the task's tracker, starting the tracker for its first
 * listener, and suspends until the producer scope is closed.
 */
class StateCollector(
    private val task: SwitchTimeoutTask
) : suspend (ProducerScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Any?>) {
        val listener = StateListener(task, scope)
        val tracker = task.tracker
        synchronized(tracker.lock) {
            // A duplicate listener is rejected by add, so it gets no initial state and tracking is
            // not restarted.
            if (tracker.listeners.add(listener)) {
                // Only the first listener reads the state and starts tracking; later ones receive
                // the cached currentState.
                if (tracker.listeners.size == 1) {
                    tracker.currentState = tracker.readState()
                    DebugLogger.get().debug(TrackerLog.TAG, tracker.javaClass.simpleName + ": initial state = " + tracker.currentState)
                    tracker.startTracking()
                }
                listener.onStateChanged(tracker.currentState)
            }
        }
        // This suspends until the scope closes, and StateEmitter then runs as the close handler.
        scope.awaitClose(StateEmitter(task, 0, listener))
    }
}
