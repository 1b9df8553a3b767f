/*
 * Converts between the flat AOVideoAd and the nested Ad, whose texts and image sit in a
 * ViewItemsInfo.
 */
package co.vellezo.offerwall.data

fun AOVideoAd.toAd() = Ad().apply {
    // Captures the receiver before apply rebinds this to the new Ad, so the video's fields stay
    // reachable inside.
    val video = this@toAd
    val viewInfo = ViewItemsInfo().apply {
        title = video.title
        subtitle = video.subtitle
        eventNotice = video.eventNotice
        noticeDetail = video.noticeDetail
        eventNoticeImage = video.eventNoticeImage
        titleBar = video.titleBar
        callToAction = video.callToAction
        image = video.image
    }

    id = video.id
    viewItemsInfo = viewInfo
    nextParticipateAt = video.nextParticipateAt
    delayCompleteAt = video.delayCompleteAt
    adDetailVideo = video.adDetailVideo
}

/**
 * Missing viewItemsInfo texts become empty strings, but adDetailVideo must be set, or the !!
 * throws a NullPointerException.
 */
fun Ad.toVideoAd() = AOVideoAd(
    id = id,
    title = viewItemsInfo?.title ?: "",
    subtitle = viewItemsInfo?.subtitle ?: "",
    eventNotice = viewItemsInfo?.eventNotice ?: "",
    noticeDetail = viewItemsInfo?.noticeDetail ?: "",
    eventNoticeImage = viewItemsInfo?.eventNoticeImage,
    titleBar = viewItemsInfo?.titleBar,
    nextParticipateAt = nextParticipateAt,
    delayCompleteAt = delayCompleteAt,
    callToAction = viewItemsInfo?.callToAction ?: "",
    adDetailVideo = adDetailVideo!!,
    image = viewItemsInfo?.image ?: ""
)
