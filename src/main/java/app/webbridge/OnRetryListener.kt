package app.webbridge

/** Told when the user asks to try a failed load again. */
fun interface OnRetryListener {
    fun onRetryButtonClick()
}
