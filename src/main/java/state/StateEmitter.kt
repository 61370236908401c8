package state

/**
 * Runs when a state flow's collector goes away (kind 0): takes the listener off the task's tracker, which stops
 * tracking once no listener is left.
 */
class StateEmitter(
    @JvmField val task: SwitchTimeoutTask,
    @JvmField val kind: Int,
    @JvmField val listener: StateListener
) : () -> Unit {
    override fun invoke() {
        task.tracker.removeListener(listener)
    }
}
