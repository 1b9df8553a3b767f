package co.vellezo.offerwall.data

import adapters.BrandItemAdapter

/**
 * Passes LANDSCAPE to BrandItemAdapter, the same default fromValue uses.
 */
class VideoOrientationDeserializer: BrandItemAdapter<VideoOrientation>(VideoOrientation.LANDSCAPE) {
}
