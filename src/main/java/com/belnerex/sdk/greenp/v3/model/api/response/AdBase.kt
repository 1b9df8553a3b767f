package com.belnerex.sdk.greenp.v3.model.api.response

import com.google.gson.annotations.SerializedName

/**
 * Both ids default to empty strings until Gson fills the "ads_idx" and "ads_name" keys.
 */
open class AdBase {
  /** ads id. */
  @SerializedName("ads_idx") open var adIdx = ""
  /** ads title. ex) game title.  */
  @SerializedName("ads_name") open var adName = ""
}
