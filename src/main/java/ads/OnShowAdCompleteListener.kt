package ads

/** Told when an app-open ad has been shown, or when none could be. */
interface OnShowAdCompleteListener {
    fun onShowAdComplete()
}
