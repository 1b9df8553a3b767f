/*
 * Binds BannerDisplayType to BrandItemAdapter, passing NONE as its constructor argument.
 */
package co.vellezo.offerwall.data

import app.ui.BrandItemAdapter

class BannerDisplayTypeDeserializer: BrandItemAdapter<BannerDisplayType>(BannerDisplayType.NONE)
