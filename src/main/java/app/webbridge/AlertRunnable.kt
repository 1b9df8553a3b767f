package app.webbridge

/** Shows a web page's alert message in the help page's dialog, under the page's title if it gives one. */
class AlertRunnable(val bridge: HelpWebJsBridge, val message: String?, val title: String? = null) : Runnable {
    /** The titled alert's form, with the kind of the merged runnable it was. */
    constructor(bridge: HelpWebJsBridge, kind: Int, message: String?, title: String?) : this(bridge, message, title)

    override fun run() {
        if (title == null) {
            bridge.activity.showDialog(message ?: "", null)
        } else {
            val builder = AlertDialogBuilder(bridge.activity)
            builder.title = title
            builder.message = message
            builder.positiveText = "확인"
            builder.create().show()
        }
    }
}
