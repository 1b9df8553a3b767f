/*
 * Round-trips an object through Gson JSON to produce a flat map of its properties.
 */
package com.belnerex.sdk.greenp.v3.model.util

import com.google.gson.Gson

internal inline fun <reified T> T.toMap(): Map<String, String> {
    val gson = Gson()
    return gson.fromJson(gson.toJson(this), Map::class.java) as Map<String, String>
}
