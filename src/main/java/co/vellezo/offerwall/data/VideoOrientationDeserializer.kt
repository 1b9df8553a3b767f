/*
 * Specializes BrandItemAdapter for VideoOrientation, passing LANDSCAPE to its constructor.
 */
package co.vellezo.offerwall.data

import app.ui.BrandItemAdapter

class VideoOrientationDeserializer: BrandItemAdapter<VideoOrientation>(VideoOrientation.LANDSCAPE) {
}
