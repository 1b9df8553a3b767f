package co.vellezo.offerwall.data

import adapter.BrandItemAdapter

class AdListDisplayTypeDeserializer : BrandItemAdapter(AdListDisplayType.NORMAL)
