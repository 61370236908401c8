package state

/**
 * Follows one system state (a constraint: battery, network, storage ...) for its listeners: tracking starts
 * with the first listener and stops after the last one leaves; every change goes to all listeners.
 */
abstract class StateTracker<T> {
    @JvmField
    val lock = Any()

    @JvmField
    val listeners = LinkedHashSet<StateListener>()

    /** The last state read or reported; null before tracking started. */
    @JvmField
    var currentState: T? = null

    /** Reads the state now. */
    abstract fun readState(): T

    /** Starts watching for changes (report them through [setState]). */
    abstract fun startTracking()

    /** Stops watching. */
    abstract fun stopTracking()

    /** Records a new state and tells every listener when it differs from the last one. */
    fun setState(newState: T) {
        val targets: List<StateListener>
        synchronized(lock) {
            if (currentState == newState) return
            currentState = newState
            targets = listeners.toList()
        }
        for (listener in targets) listener.onStateChanged(newState)
    }

    /** Removes [listener]; the last one leaving stops tracking. */
    fun removeListener(listener: StateListener) {
        synchronized(lock) {
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking()
            }
        }
    }
}

/** What a [StateCollector] follows: the tracker of one state. */
class SwitchTimeoutTask(@JvmField val tracker: StateTracker<Any?>)
