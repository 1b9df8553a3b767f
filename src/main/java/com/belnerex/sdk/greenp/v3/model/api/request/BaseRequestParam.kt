/*
 * Base for request objects: appcode, deviceid and app_uid start empty and are filled from an
 * Identity by setRequired, which subclasses extend to fill their own fields.
 */
package com.belnerex.sdk.greenp.v3.model.api.request

import com.belnerex.sdk.greenp.v3.model.entity.Identity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * API 전송객체
 *
 * - 기본 [Identity] 정보
 */
open class BaseRequestParam(
    @Expose
    @SerializedName("appcode")
    var appCode: String = "",
    @Expose
    @SerializedName("deviceid")
    var deviceId: String = "",
    @Expose
    @SerializedName("app_uid")
    var userId: String = ""
) {
    open fun setRequired(id: Identity) {
        appCode = id.appCode
        deviceId = id.deviceId
        userId = id.userId
    }
}
