package callbacks

/** The list screen's pending inquiry action (see SuccessCallback). */
class IndexedCallback(kind: Int) : SuccessCallback(kind)
