/*
 * Flat, parcelable form of a video ad, converted to and from Ad by the toAd and toVideoAd
 * extensions.
 */
package co.vellezo.offerwall.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AOVideoAd(
    val id: Int,
    val title: String,
    val subtitle: String,
    val eventNotice: String,
    val noticeDetail: String,
    val eventNoticeImage: String?,
    val titleBar: String?,
    val nextParticipateAt: Long,
    val delayCompleteAt: Long,
    val callToAction: String,
    val adDetailVideo: AOAdDetailVideo,
    val image: String
) : Parcelable
