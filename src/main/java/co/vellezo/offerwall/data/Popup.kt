/*
 * Holds one popup decoded from server JSON by Gson. The display type goes through a fallback
 * deserializer, priority through RandomPriorityAdapter, and visibility is derived from showStatus.
 */
package co.vellezo.offerwall.data

import com.google.gson.annotations.JsonAdapter
import offerwall.VellezoSdk

data class Popup(
    val id: Int,
    val buttonText: String?,
    val campaignId: Int?,
    val landingUrl: String,
    // 알 수 없는 값은 PopupDisplayType.NONE으로 처리
    @JsonAdapter(PopupDisplayTypeDeserializer::class)
    val popupDisplayTypeId: PopupDisplayType,
    val popupImageAlt: String?,
    val popupImage: String?,
    @JsonAdapter(RandomPriorityAdapter::class)
    val priority: Float,
    val showStatus: ShowStatus
) {
    /**
     * Yields true for ShowStatus.ALL alone.
     */
    val isVisible: Boolean
        get() {
            if (showStatus == ShowStatus.TESTER) {
                VellezoSdk
            }

            // TESTER 상태의 팝업은 노출하지 않는다
            return showStatus == ShowStatus.ALL
        }
}
