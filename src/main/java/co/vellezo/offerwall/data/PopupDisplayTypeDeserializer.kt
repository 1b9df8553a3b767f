/*
 * Reuses BrandItemAdapter for PopupDisplayType, passing NONE as the fallback enum value.
 */
package co.vellezo.offerwall.data

import app.ui.BrandItemAdapter

class PopupDisplayTypeDeserializer: BrandItemAdapter<PopupDisplayType>(
    fallbackEnumValue = PopupDisplayType.NONE
)
