package base

/** The offerwall pager screen as its presenter sees it. */
interface AdListFragmentView {
    fun attachView(value: Any?)
}
