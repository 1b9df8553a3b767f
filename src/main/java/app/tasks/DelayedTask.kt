package app.tasks

import callbacks.SuccessCallback

/** The detail screen's pending inquiry action (see callbacks.SuccessCallback). */
class DelayedTask(kind: Int) : SuccessCallback(kind)
