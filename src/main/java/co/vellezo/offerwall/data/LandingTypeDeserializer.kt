package co.vellezo.offerwall.data

import app.ui.BrandItemAdapter as DefaultEnumDeserializer

// Falls back to EXTERNAL when the value cannot be mapped
class LandingTypeDeserializer : DefaultEnumDeserializer<LandingType>(LandingType.EXTERNAL)
