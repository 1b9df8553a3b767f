/*
 * Lists the two video orientations; fromValue matches constant names exactly, else falls back to
 * LANDSCAPE.
 */
package co.vellezo.offerwall.data

import com.google.gson.annotations.SerializedName

enum class VideoOrientation {
    @SerializedName("landscape") LANDSCAPE,
    @SerializedName("portrait") PORTRAIT;

    companion object {
        fun fromValue(value: String?): VideoOrientation =
            entries.firstOrNull { it.name == value } ?: LANDSCAPE
    }
}
