package co.vellezo.offerwall.data

import json.DefaultEnumDeserializer

// Falls back to EXTERNAL when the value cannot be mapped
class LandingTypeDeserializer : DefaultEnumDeserializer(LandingType.EXTERNAL)
