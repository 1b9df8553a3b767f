@file:JvmName("PopupsKt")

package co.vellezo.offerwall.data

/**
 * 파라미터로 전달된 광고 랜딩 URL을 사용해 [PopupEntity.Ad] 객체를 생성한다.
 */
internal fun Popup.toAdPopupEntity(ad: Ad, landingUrl: String): PopupEntity.Ad = PopupEntity.Ad(
    id = id,
    landingUrl = landingUrl,
    priority = priority,

    // Nullable
    buttonText = buttonText?.takeIf(String::isNotEmpty) ?: "참여하러 가기",
    title = ad.title.orEmpty(),
    subTitle = ad.subtitle4.orEmpty(),
    thumbImage = ad.thumbImage.orEmpty()
)

/**
 * [landingUrl]를 사용해 [PopupEntity.Image] 객체를 생성한다.
 */
internal fun Popup.toImagePopupEntity(landingUrl: String): PopupEntity.Image = PopupEntity.Image(
    id = id,
    landingUrl = landingUrl,
    priority = priority,

    // Nullable
    popupImage = popupImage.orEmpty(),
    popupImageAlt = popupImageAlt.orEmpty()
)
