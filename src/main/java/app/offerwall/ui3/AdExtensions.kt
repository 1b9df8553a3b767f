package app.offerwall.ui3

import co.vellezo.offerwall.data.AOAdDetailVideo
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VideoOrientation

// The names under which the tab page's click reads an ad's state and its video.
val Ad.isEnded: Boolean get() = adStatus == Ad.AdStatus.END
val Ad.item: Ad get() = this
val Ad.link: String? get() = viewUrl
val Ad.videoType: String get() = adDetailVideo?.orientation?.name.orEmpty()
val Ad.videoUrl: String? get() = adDetailVideo?.url
val Ad.videoOrientation: VideoOrientation? get() = adDetailVideo?.orientation
val Ad.adVideoResources: List<AOAdDetailVideo>? get() = listOfNotNull(adDetailVideo)
val AOAdDetailVideo.videoOrientation: VideoOrientation get() = orientation

/** The video type that always plays in portrait. */
val OFQ_VIDEO = VideoOrientation.PORTRAIT.name

/** The video of the wanted orientation among the resources, else the one at this URL. */
fun String?.withFallbackVideoOrientation(resources: List<AOAdDetailVideo>, orientation: VideoOrientation?) =
    resources.firstOrNull { it.orientation == orientation } ?: resources.firstOrNull { it.url == this }

/** The SDK's own activity: it hosts the list and the videos it opens. */
typealias BaseActivity = co.vellezo.offerwall.ui.base.BaseActivity
typealias VideoLifecycleHooks = co.vellezo.offerwall.ui.base.BaseActivity
