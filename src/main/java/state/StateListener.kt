package state

import kotlinx.coroutines.channels.ProducerScope

/** Sends each state of the task's tracker into the collecting flow's channel. */
class StateListener(@JvmField val task: SwitchTimeoutTask, @JvmField val scope: ProducerScope<Any?>) {
    fun onStateChanged(state: Any?) {
        scope.trySend(state)
    }
}
