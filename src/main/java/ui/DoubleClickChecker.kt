package ui

import android.os.Handler
import android.os.Looper

/** Pending "press again" windows by name (back press, exit), each cleared by a delayed runnable. */
object DoubleClickChecker {
    val handler = Handler(Looper.getMainLooper())
    val pendingRunnables: MutableMap<String, Runnable> = HashMap()
}
