package co.vellezo.offerwall.data

/** The texts and images of an ad's detail screen. */
data class ViewItemsInfo(
    var title: String? = null,
    var subtitle: String? = null,
    var eventNotice: String? = null,
    var noticeDetail: String? = null,
    var eventNoticeImage: String? = null,
    var titleBar: String? = null,
    var callToAction: String? = null,
    var image: String? = null,
    var callToActionEnabled: Boolean = true
)
