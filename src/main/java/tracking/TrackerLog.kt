package tracking

/** Log tags of the state trackers. */
object TrackerLog {
    const val TAG = "StateTracker"
}
