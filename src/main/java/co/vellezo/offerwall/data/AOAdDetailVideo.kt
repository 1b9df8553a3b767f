/*
 * Parcelable video details for an ad, whose orientation Gson reads through its own adapter instead
 * of the default mapping.
 */
package co.vellezo.offerwall.data

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import kotlinx.parcelize.Parcelize

@Parcelize
data class AOAdDetailVideo(
    val url: String,
    val aspectRatio: String,
    @JsonAdapter(VideoOrientationDeserializer::class)
    val orientation: VideoOrientation,
    val callToActionEnableWaitTime: Int
) : Parcelable
