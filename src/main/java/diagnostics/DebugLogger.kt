package diagnostics

import android.util.Log

/** The debug log of the state trackers (to logcat). */
class DebugLogger private constructor() {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    companion object {
        private val instance = DebugLogger()

        @JvmStatic
        fun get(): DebugLogger = instance
    }
}
