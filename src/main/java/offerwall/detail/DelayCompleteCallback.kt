package offerwall.detail

/** Run when a delayed click was completed: the detail screen loads its ad again. */
class DelayCompleteCallback(val presenter: AdParticipator, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        presenter.loadAd("refresh")
        return Unit
    }
}
