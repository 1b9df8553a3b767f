package app.webbridge

/** Shows a web page's alert message in the help page's dialog. */
class AlertRunnable(val bridge: HelpWebJsBridge, val message: String?) : Runnable {
    override fun run() {
        bridge.activity.showDialog(message ?: "", null)
    }
}
