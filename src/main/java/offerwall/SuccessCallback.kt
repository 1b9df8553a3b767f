package offerwall

/** The action kept while the host logs the user in, run once the user is set. */
interface SuccessCallback {
    fun success()
}
