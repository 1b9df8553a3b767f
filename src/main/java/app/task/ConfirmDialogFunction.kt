package app.task

/** The dialogs a web page asks for through the bridge; each answers the page by its callback ids. */
interface ConfirmDialogFunction {
    fun onShowAlert(message: String, callback: String?)
    fun onShowConfirm(
        message: String,
        positiveText: String?,
        negativeText: String?,
        onYesResponseId: String?,
        onNoResponseId: String?
    )
}

typealias DialogWithButtonsFunction = ConfirmDialogFunction
