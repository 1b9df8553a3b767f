/*
 * Common base for Gson-parsed responses, carrying the "rst" result and "msg" message fields.
 */
package com.belnerex.sdk.greenp.v3.model.api.response

import com.google.gson.annotations.SerializedName

open class BaseResponse(
    @SerializedName("rst") open var result: String = "",
    @SerializedName("msg") open var message: String = "Not received data yet.")
