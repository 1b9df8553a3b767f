/*
 * AdListDisplayType deserializer that reuses BrandItemAdapter, passing NORMAL as its constructor
 * argument.
 */
package co.vellezo.offerwall.data

import app.ui.BrandItemAdapter

class AdListDisplayTypeDeserializer : BrandItemAdapter<AdListDisplayType>(AdListDisplayType.NORMAL)
